/*
 * Holds a period's first and last day as strings set once in the constructor; they are never
 * parsed or checked.
 */
package obrevia.com.quickrecord.bean;

/**
 * One pay period: first and last day, "yyyy-MM-dd".
 */
public class KeyValueForDate {
    private String startDate;
    private String endDate;

    public KeyValueForDate(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
