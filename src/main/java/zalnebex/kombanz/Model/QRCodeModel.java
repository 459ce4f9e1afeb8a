/*
 * Holds one QR entry as plain values: a date number, a path and a description, each set through
 * its setter.
 */
package zalnebex.kombanz.Model;

public class QRCodeModel {
    private int QRDate;
    private String QRPath;
    private String QRDescription;

    public void setQRDate(int QRDate) {
        this.QRDate = QRDate;
    }

    public String getQRPath() {
        return QRPath;
    }

    public void setQRPath(String QRPath) {
        this.QRPath = QRPath;
    }

    public String getQRDescription() {
        return QRDescription;
    }

    public void setQRDescription(String QRDescription) {
        this.QRDescription = QRDescription;
    }
}
