/*
 * Time ranges for filtering the stream, each carrying a readable label string.
 */
package app.action.model;

public enum StreamPeriod {

    TODAY("Today"),
    YESTERDAY("Yesterday"),
    THIS_WEEK("This Week"),
    THIS_MONTH("This Month"),
    THIS_YEAR("This Year"),
    ALL_TIME("All Time");

    public final String label;

    StreamPeriod(String label) {
        this.label = label;
    }
}
