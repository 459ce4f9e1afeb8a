/*
 * Holds one event as plain values: its name, a DATE number, an image, the four team numbers DMK,
 * TSK, KL15 and TK, a time, a status and a venue. Each field has only a getter and a setter.
 */
package zalnebex.kombanz.Model;

public class EventModel {
    private String EventName;
    /**
     * The tests give DATE as a day of the month, and the today list keeps only events whose DATE
     * matches today's.
     */
    private int DATE;
    private String IMAGE;
    /**
     * The tests expect these numbers summed over all events into the team totals, e.g. DMK values
     * of 3 and 5 give 8.
     */
    private int DMK;
    private int TSK;
    private int KL15;
    private int TK;
    private String TIME;
    private String STATUS;
    private String VENUE;

    public String getEventName() {
        return EventName;
    }

    public void setEventName(String EventName) {
        this.EventName = EventName;
    }

    public int getDATE() {
        return DATE;
    }

    public void setDATE(int DATE) {
        this.DATE = DATE;
    }

    public String getIMAGE() {
        return IMAGE;
    }

    public void setIMAGE(String IMAGE) {
        this.IMAGE = IMAGE;
    }

    public int getDMK() {
        return DMK;
    }

    public void setDMK(int DMK) {
        this.DMK = DMK;
    }

    public int getTSK() {
        return TSK;
    }

    public void setTSK(int TSK) {
        this.TSK = TSK;
    }

    public int getKL15() {
        return KL15;
    }

    public void setKL15(int KL15) {
        this.KL15 = KL15;
    }

    public int getTK() {
        return TK;
    }

    public void setTK(int TK) {
        this.TK = TK;
    }

    public String getTIME() {
        return TIME;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getVENUE() {
        return VENUE;
    }

    public void setVENUE(String VENUE) {
        this.VENUE = VENUE;
    }
}
