/*
 * Holds one gallery image: the URL that ImageViewGridAdapter loads into a cell, and a description
 * that the grid adapter does not read.
 */
package zalnebex.kombanz.Model;

public class ImageUrlModel {
    private String ImageUrl;
    private String ImageDescription;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public String getImageDescription() {
        return ImageDescription;
    }

    public void setImageDescription(String ImageDescription) {
        this.ImageDescription = ImageDescription;
    }
}
