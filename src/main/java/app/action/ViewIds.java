/*
 * Gives the layout view ids of R.id a home in this package, one int constant per id, each field
 * named exactly like its R.id entry so callers can swap the prefix without renaming anything; the
 * class holds no state and no logic.
 */
package app.action;

import com.taldezo.deskfit.R;

/** The view ids of R.id, under the names the screens and adapters use. */
public final class ViewIds {
    /**
     * The private constructor keeps the class from being instantiated; it is only a holder of
     * static constants.
     */
    private ViewIds() {}

    /**
     * Each constant is initialized from the matching R.id field when the class initializes, so it
     * always carries the same int the layouts use and can be passed straight to findViewById.
     */
    public static final int action_description = R.id.action_description;
    public static final int ad_frame = R.id.ad_frame;
    public static final int btn_action_option_delete = R.id.btn_action_option_delete;
    public static final int btn_action_option_play = R.id.btn_action_option_play;
    public static final int btn_time_window_end_time = R.id.btn_time_window_end_time;
    public static final int btn_time_window_start_time = R.id.btn_time_window_start_time;
    public static final int chart_half_pie = R.id.chart_half_pie;
    /**
     * The seven day checkbox ids are separate constants, one per weekday, rather than an array;
     * code that handles all days must name each one.
     */
    public static final int check_day_fri = R.id.check_day_fri;
    public static final int check_day_mon = R.id.check_day_mon;
    public static final int check_day_sat = R.id.check_day_sat;
    public static final int check_day_sun = R.id.check_day_sun;
    public static final int check_day_thu = R.id.check_day_thu;
    public static final int check_day_tue = R.id.check_day_tue;
    public static final int check_day_wed = R.id.check_day_wed;
    public static final int fab_action_set = R.id.fab_action_set;
    public static final int fab_action_stream = R.id.fab_action_stream;
    public static final int fab_add_action = R.id.fab_add_action;
    public static final int fab_stream_options = R.id.fab_stream_options;
    public static final int img_no_content = R.id.img_no_content;
    public static final int input_action_description = R.id.input_action_description;
    public static final int layout_active_stream_options_panel = R.id.layout_active_stream_options_panel;
    public static final int layout_office_hours_picker_panel = R.id.layout_office_hours_picker_panel;
    public static final int ob_button_back = R.id.ob_button_back;
    public static final int ob_button_next = R.id.ob_button_next;
    public static final int ob_pager = R.id.ob_pager;
    public static final int ob_pager_indicator = R.id.ob_pager_indicator;
    public static final int rad_group_action_frequency = R.id.rad_group_action_frequency;
    /**
     * These are only the ids of the three radio buttons inside the frequency group; the minute
     * value each stands for is not stored here and must come from elsewhere.
     */
    public static final int radio_minutes_15 = R.id.radio_minutes_15;
    public static final int radio_minutes_30 = R.id.radio_minutes_30;
    public static final int radio_minutes_60 = R.id.radio_minutes_60;
    public static final int rv_action_set = R.id.rv_action_set;
    public static final int rv_action_stream = R.id.rv_action_stream;
    public static final int spin_stream_period_filter = R.id.spin_stream_period_filter;
    public static final int switch_action_stream = R.id.switch_action_stream;
    public static final int switch_office_hours = R.id.switch_office_hours;
    public static final int text_item_pie_period = R.id.text_item_pie_period;
    public static final int text_no_content = R.id.text_no_content;
    public static final int text_timeline_action_status = R.id.text_timeline_action_status;
    public static final int text_timeline_date = R.id.text_timeline_date;
    public static final int text_timeline_title = R.id.text_timeline_title;
    public static final int timeline_node = R.id.timeline_node;
}
