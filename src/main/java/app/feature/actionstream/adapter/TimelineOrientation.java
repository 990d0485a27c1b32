package app.feature.actionstream.adapter;

/**
 * Orientation of the action stream timeline.
 */
public enum TimelineOrientation {
    /**
     * Horizontal selects the horizontal item layout; any other value uses the vertical list
     * layout.
     */
    VERTICAL,
    HORIZONTAL
}
