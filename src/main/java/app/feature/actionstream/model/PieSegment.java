package app.feature.actionstream.model;

/**
 * Pie chart data for one timeline item: the percent shown in the chart
 * and the index of the stream period shown beside it.
 */
public final class PieSegment {
    /**
     * Expected within 0 to 100; the chart draws this and 100 minus it.
     */
    public final double percent;
    /**
     * Used as an index into the stream period values, so it must be in range.
     */
    public final int periodIndex;

    public PieSegment(double percent, int periodIndex) {
        this.percent = percent;
        this.periodIndex = periodIndex;
    }
}
