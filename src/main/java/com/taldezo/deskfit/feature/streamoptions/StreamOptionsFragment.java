/*
 * Shows and edits the action stream settings: whether the stream is on, how often actions repeat
 * (15, 30 or 60 minutes), which weekdays count as office days, and an optional office-hours window
 * with start and end times. onViewCreated copies each stored value from PreferenceUtils into the
 * views and only then attaches listeners. The listeners defined here write the new value back and
 * ask the Koin-provided ActionScheduler to reschedule. Views are reached through findCachedView,
 * whose map is emptied in onDestroyView, so view work must run while the view exists. The view
 * model and scheduler are created lazily; the office-hours times and time format are read once in
 * the constructor.
 */
package com.taldezo.deskfit.feature.streamoptions;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.action.ActionViewModel;
import app.action.ViewIds;
import app.action.databinding.StreamOptionsBinding;
import app.feature.actionstream.ActionScheduler;
import app.common.core.feature.streamoptions.ActionStreamSwitchListener;
import app.common.core.feature.streamoptions.EndTimeClickListener;
import app.common.core.feature.streamoptions.StartTimeClickListener;
import app.action.data.DateFormats;
import app.common.core.util.TimeUtils;

import com.taldezo.deskfit.R;
import com.taldezo.deskfit.feature.settings.SettingsFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.prefs.PreferenceUtils;

import org.joda.time.DateTime;
import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.ext.android.FragmentExtKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;
import org.koin.core.qualifier.Qualifier;

import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.joda.time.format.DateTimeFormatter;

public final class StreamOptionsFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, KoinComponent {
    /**
     * Chosen once in the constructor from PREF_KEY_USE_24_HOUR_TIME_FORMAT, so a change to that
     * preference shows only in a new fragment instance.
     */
    public final DateTimeFormatter timeFormat;
    /**
     * Resolved on the first getValue call, from onCreate or onCreateView, through Koin's fragment
     * view-model lookup.
     */
    public final Lazy viewModel$delegate;
    /**
     * Resolved on first use through getScheduler, from the global Koin container.
     */
    public final Lazy actionScheduler$delegate;
    /**
     * Maps a view id to its looked-up view; created on demand and emptied when the view is
     * destroyed.
     */
    public HashMap viewCache;

    // Looks views up by id once and keeps them until the view is destroyed.
    public View findCachedView(int id) {
        View root;
        // The map is created on first lookup, so it stays null until the view is first used.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // The int id is autoboxed to an Integer key for the map.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            root = this.getView();
            // Before onCreateView or after onDestroyView there is no root, so null is returned and
            // nothing is cached. Every caller in this class casts and dereferences the result, so
            // those calls need a live view.
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            // A null result from findViewById is stored as well, but get then returns null again,
            // so the id is looked up afresh on the next call.
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Start and end of the office-hours window, built in the constructor from stored hour and
     * minute, with defaults of 9:00 and 17:00.
     */
    public Calendar officeHoursStartDate;
    public Calendar officeHoursEndDate;

    /**
     * Called by the office-hours switch listener after the preference is saved: on means
     * scheduleDelayedActions, off means scheduleStandardAction.
     */
    public static final void updateScheduler(StreamOptionsFragment fragment, boolean officeHoursOn) {
        ActionScheduler scheduler = fragment.getScheduler();
        if (officeHoursOn) {
            scheduler.scheduleDelayedActions();
        } else {
            scheduler.scheduleStandardAction();
        }

    }

    /**
     * New click listeners replace any earlier ones each time this runs. Both time buttons then
     * show the stored times printed with timeFormat; with the defaults, the start button shows
     * 9:00 in that format.
     */
    public final void showOfficeHoursPicker() {
        ((Button)this.findCachedView(ViewIds.btn_time_window_start_time)).setOnClickListener(new StartTimeClickListener(this));
        ((Button)this.findCachedView(ViewIds.btn_time_window_end_time)).setOnClickListener(new EndTimeClickListener(this));
        Button timeButton = (Button)this.findCachedView(ViewIds.btn_time_window_start_time);
        Calendar date = this.officeHoursStartDate;
        timeButton.setText(this.timeFormat.print(new DateTime(date)));
        timeButton = (Button)this.findCachedView(ViewIds.btn_time_window_end_time);
        date = this.officeHoursEndDate;
        timeButton.setText(this.timeFormat.print(new DateTime(date)));
        Switch officeHoursSwitch = (Switch)this.findCachedView(ViewIds.switch_office_hours);
        officeHoursSwitch.setText(this.getString(R.string.on));
        officeHoursSwitch = (Switch)this.findCachedView(ViewIds.switch_office_hours);
        // Calling this from the switch listener while the switch is already checked does not fire
        // the listener again, because CompoundButton notifies only on an actual change of state.
        officeHoursSwitch.setChecked(true);
        LinearLayout pickerPanel = (LinearLayout)this.findCachedView(ViewIds.layout_office_hours_picker_panel);
        // 0 is View.VISIBLE; hideOfficeHoursPicker uses 8, View.GONE, so the hidden panel also
        // takes no layout space.
        pickerPanel.setVisibility(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_stream_options, container, false);
        StreamOptionsBinding binding = (StreamOptionsBinding)inflated;
        // Reading the delegate here makes sure the view model exists before the view is returned.
        ActionViewModel viewModel = (ActionViewModel)this.viewModel$delegate.getValue();
        return binding.h;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache keeps views from the old hierarchy from being handed out after the
        // view is recreated.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        new LinearLayoutManager(this.getActivity());
        // Each day box takes its stored value before its listener is attached, so filling it in
        // does not write the preference or reschedule.
        CheckBox dayBox = (CheckBox)this.findCachedView(ViewIds.check_day_mon);
        this.bindDayCheckBox(dayBox, "PREF_KEY_OFFICE_DAYS_MON", true);
        dayBox = (CheckBox)this.findCachedView(ViewIds.check_day_tue);
        this.bindDayCheckBox(dayBox, "PREF_KEY_OFFICE_DAYS_TUE", true);
        dayBox = (CheckBox)this.findCachedView(ViewIds.check_day_wed);
        this.bindDayCheckBox(dayBox, "PREF_KEY_OFFICE_DAYS_WED", true);
        dayBox = (CheckBox)this.findCachedView(ViewIds.check_day_thu);
        this.bindDayCheckBox(dayBox, "PREF_KEY_OFFICE_DAYS_THU", true);
        dayBox = (CheckBox)this.findCachedView(ViewIds.check_day_fri);
        this.bindDayCheckBox(dayBox, "PREF_KEY_OFFICE_DAYS_FRI", true);
        dayBox = (CheckBox)this.findCachedView(ViewIds.check_day_sat);
        // Weekdays default to checked and the weekend to unchecked when no value has been stored.
        this.bindDayCheckBox(dayBox, "PREF_KEY_OFFICE_DAYS_SAT", false);
        dayBox = (CheckBox)this.findCachedView(ViewIds.check_day_sun);
        this.bindDayCheckBox(dayBox, "PREF_KEY_OFFICE_DAYS_SUN", false);
        Log.d("PFA", "Using PREF_KEY_ACTION_FREQUENCY");
        // The stored frequency in minutes; 15 is used when nothing is stored.
        long frequency = PreferenceUtils.getLong("PREF_KEY_ACTION_FREQUENCY", PreferenceUtils.getLong("PREF_KEY_ACTION_FREQUENCY", 15L));

        RadioButton radioButton;
        boolean streamOn;
        // Only the values 15, 30 and 60 check a radio button. A stored 45, for example, fails all
        // three tests and leaves the buttons as the layout set them.
        if (frequency == 15L) {
            radioButton = (RadioButton)this.findCachedView(ViewIds.radio_minutes_15);
            radioButton.setChecked(true);
            radioButton = (RadioButton)this.findCachedView(ViewIds.radio_minutes_30);
            radioButton.setChecked(false);
            radioButton = (RadioButton)this.findCachedView(ViewIds.radio_minutes_60);
            radioButton.setChecked(false);
        } else if (frequency != 30L) {
            if (frequency == 60L) {
                radioButton = (RadioButton)this.findCachedView(ViewIds.radio_minutes_15);
                radioButton.setChecked(false);
                radioButton = (RadioButton)this.findCachedView(ViewIds.radio_minutes_30);
                radioButton.setChecked(false);
                radioButton = (RadioButton)this.findCachedView(ViewIds.radio_minutes_60);
                radioButton.setChecked(true);
            }
        } else {
            radioButton = (RadioButton)this.findCachedView(ViewIds.radio_minutes_15);
            radioButton.setChecked(false);
            radioButton = (RadioButton)this.findCachedView(ViewIds.radio_minutes_30);
            radioButton.setChecked(true);
            radioButton = (RadioButton)this.findCachedView(ViewIds.radio_minutes_60);
            radioButton.setChecked(false);
        }

        Switch streamSwitch = (Switch)this.findCachedView(ViewIds.switch_action_stream);
        streamOn = PreferenceUtils.getBoolean("PREF_KEY_ACTION_STREAM_ON", true);
        // The switch is set before ActionStreamSwitchListener is attached, so restoring its state
        // does not run that listener.
        streamSwitch.setChecked(streamOn);
        boolean streamEnabled = PreferenceUtils.getBoolean("PREF_KEY_ACTION_STREAM_ON", true);
        // The panel state follows the stored flag: on means enabled child views and "on" text, off
        // means disabled children and "off" text.
        if (true == streamEnabled) {
            this.enableStreamOptionsPanel();
        } else {
            this.disableStreamOptionsPanel();
        }

        ((Switch)this.findCachedView(ViewIds.switch_action_stream)).setOnCheckedChangeListener(new ActionStreamSwitchListener(this));
        RadioGroup frequencyGroup = (RadioGroup)this.findCachedView(ViewIds.rad_group_action_frequency);
        // Attached only after the radio buttons above are set, so restoring the stored frequency
        // does not trigger a reschedule.
        frequencyGroup.setOnCheckedChangeListener(this);
        // Runs last, so the office-hours panel is set up and its listener attached once the rest
        // of the screen is filled in.
        this.setupOfficeHours();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        ActionScheduler scheduler;
        switch(checkedId) {
            case R.id.radio_minutes_30:
                // Each case stores the new minutes, then reads the value back (15 if absent) and
                // passes it to scheduleJob in minutes. Choosing 30 therefore schedules with 30
                // minutes.
                PreferenceUtils.putLong("PREF_KEY_ACTION_FREQUENCY", 30L);
                scheduler = this.getScheduler();
                Log.d("PFA", "Using PREF_KEY_ACTION_FREQUENCY");
                ActionScheduler.scheduleJob(scheduler, PreferenceUtils.getLong("PREF_KEY_ACTION_FREQUENCY", 15L), TimeUnit.MINUTES, false, 4);
                break;
            case R.id.radio_minutes_60:
                PreferenceUtils.putLong("PREF_KEY_ACTION_FREQUENCY", 60L);
                scheduler = this.getScheduler();
                Log.d("PFA", "Using PREF_KEY_ACTION_FREQUENCY");
                ActionScheduler.scheduleJob(scheduler, PreferenceUtils.getLong("PREF_KEY_ACTION_FREQUENCY", 15L), TimeUnit.MINUTES, false, 4);
                break;
            case R.id.radio_minutes_15:
                PreferenceUtils.putLong("PREF_KEY_ACTION_FREQUENCY", 15L);
                scheduler = this.getScheduler();
                Log.d("PFA", "Using PREF_KEY_ACTION_FREQUENCY");
                ActionScheduler.scheduleJob(scheduler, PreferenceUtils.getLong("PREF_KEY_ACTION_FREQUENCY", 15L), TimeUnit.MINUTES, false, 4);
        }

    }

    // Static accessors used by the view listeners.
    public static final ActionScheduler getActionScheduler(StreamOptionsFragment fragment) {
        return fragment.getScheduler();
    }

    public static final void disableActionStream(StreamOptionsFragment fragment) {
        fragment.disableStreamOptionsPanel();
    }

    public static final void enableActionStream(StreamOptionsFragment fragment) {
        fragment.enableStreamOptionsPanel();
    }

    public static final void disableOfficeHours(StreamOptionsFragment fragment) {
        fragment.hideOfficeHoursPicker();
    }

    public static final void enableOfficeHours(StreamOptionsFragment fragment) {
        fragment.showOfficeHoursPicker();
    }

    // Enables or disables every view below the given group, recursively.
    public final void setChildrenEnabled(boolean enabled, ViewGroup group) {
        // Each child is enabled or disabled and, if it is itself a group, its children too, so a
        // whole nested panel changes state in one call.
        int childCount = group.getChildCount();
        if (childCount >= 0) {
            // The loop runs from 0 up to childCount; with no children it does nothing.
            for(int index = 0; index != childCount; ++index) {
                View child = group.getChildAt(index);
                if (child != null) {
                    child.setEnabled(enabled);
                    if (child instanceof ViewGroup) {
                        this.setChildrenEnabled(enabled, (ViewGroup)child);
                    }
                }
            }
        }
    }

    /**
     * The first call creates the scheduler through the lazy delegate; later calls return the same
     * instance.
     */
    public final ActionScheduler getScheduler() {
        return (ActionScheduler)this.actionScheduler$delegate.getValue();
    }

    public final void disableStreamOptionsPanel() {
        Switch streamSwitch = (Switch)this.findCachedView(ViewIds.switch_action_stream);
        streamSwitch.setText(this.getString(R.string.off));
        LinearLayout optionsPanel = (LinearLayout)this.findCachedView(ViewIds.layout_active_stream_options_panel);
        // The panel remains visible; only its children stop taking input.
        this.setChildrenEnabled(false, optionsPanel);
    }

    public final void enableStreamOptionsPanel() {
        Switch streamSwitch = (Switch)this.findCachedView(ViewIds.switch_action_stream);
        streamSwitch.setText(this.getString(R.string.on));
        LinearLayout optionsPanel = (LinearLayout)this.findCachedView(ViewIds.layout_active_stream_options_panel);
        this.setChildrenEnabled(true, optionsPanel);
    }

    public final void setupOfficeHours() {
        boolean defaultOn = false;
        // Office hours are off when nothing is stored. The panel is shown or hidden before the
        // listener below is attached, so the setChecked(true) inside showOfficeHoursPicker does
        // not save the preference or reschedule.
        if (PreferenceUtils.getBoolean("PREF_KEY_OFFICE_HOURS_ON", defaultOn)) {
            this.showOfficeHoursPicker();
        } else {
            this.hideOfficeHoursPicker();
        }

        ((Switch)this.findCachedView(ViewIds.switch_office_hours)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // The new state is saved first, then the panel is updated, then the scheduler is
                // switched between delayed and standard actions to match.
                PreferenceUtils.putBoolean("PREF_KEY_OFFICE_HOURS_ON", isChecked);
                if (true == isChecked) {
                    enableOfficeHours(StreamOptionsFragment.this);
                } else {
                    disableOfficeHours(StreamOptionsFragment.this);
                }

                updateScheduler(StreamOptionsFragment.this, isChecked);
            }
        });
    }

    public final void hideOfficeHoursPicker() {
        Switch officeHoursSwitch = (Switch)this.findCachedView(ViewIds.switch_office_hours);
        officeHoursSwitch.setText(this.getString(R.string.off));
        LinearLayout pickerPanel = (LinearLayout)this.findCachedView(ViewIds.layout_office_hours_picker_panel);
        pickerPanel.setVisibility(8);
    }

    /**
     * The box takes its stored value, or defaultChecked if none, before its listener is attached.
     * Each later toggle saves the new value and reschedules, using the frequency from
     * SettingsFragment.getActionFrequency.
     */
    public final void bindDayCheckBox(CheckBox dayBox, final String prefKey, boolean defaultChecked) {
        boolean checked = PreferenceUtils.getBoolean(prefKey, defaultChecked);
        dayBox.setChecked(checked);
        dayBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                PreferenceUtils.putBoolean(prefKey, isChecked);
                ActionScheduler.scheduleJob(getActionScheduler(StreamOptionsFragment.this), SettingsFragment.getActionFrequency(), TimeUnit.MINUTES, false, 4);
            }
        });
    }

    @Override
    public Koin getKoin() {
        // Koin lookups in this fragment go to the application-wide container held by
        // GlobalContext.
        return GlobalContext.INSTANCE.get();
    }

    public StreamOptionsFragment() {
        // NONE mode does no locking, so the delegates below must be read from one thread, or their
        // initializers may run more than once.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
        this.viewModel$delegate = LazyKt.lazy(mode, new Function0() {
            @Override
            public Object invoke() {
                Fragment fragment = StreamOptionsFragment.this;
                Qualifier qualifier = null;
                Function0 parameters = null;
                // No qualifier or parameters are passed; the view model belongs to this fragment,
                // which acts as both store owner and state-registry owner.
                return FragmentExtKt.getViewModel(fragment, qualifier, null, () -> ViewModelOwner.Companion.from(fragment, fragment), Reflection.getOrCreateKotlinClass(ActionViewModel.class), parameters);
            }
        });
        this.actionScheduler$delegate = LazyKt.lazy(mode, new Function0() {
            @Override
            public final Object invoke() {
                Koin koin = StreamOptionsFragment.this.getKoin();
                Qualifier qualifier = null;
                Function0 parameters = null;
                return koin.get(Reflection.getOrCreateKotlinClass(ActionScheduler.class), qualifier, parameters);
            }
        });
        // Hours and minutes come from separate keys; with none stored the window runs from 9:00 to
        // 17:00.
        this.officeHoursStartDate = TimeUtils.calendarOf(PreferenceUtils.getInt("PREF_KEY_OFFICE_HOURS_START_HOUR", 9), PreferenceUtils.getInt("PREF_KEY_OFFICE_HOURS_START_MINUTE", 0));
        this.officeHoursEndDate = TimeUtils.calendarOf(PreferenceUtils.getInt("PREF_KEY_OFFICE_HOURS_FINISH_HOUR", 17), PreferenceUtils.getInt("PREF_KEY_OFFICE_HOURS_FINISH_MINUTE", 0));
        boolean use24HourDefault = false;
        // The 24-hour format is used only when the preference is true; otherwise the AM/PM format
        // applies, which is also the default.
        if (PreferenceUtils.getBoolean("PREF_KEY_USE_24_HOUR_TIME_FORMAT", use24HourDefault)) {
            this.timeFormat = DateFormats.time24;
        } else {
            this.timeFormat = DateFormats.timeAmPm;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reading the delegate creates the view model if needed. Its unitEvent is then set to
        // Unit.INSTANCE each time the fragment is created.
        super.onCreate(savedInstanceState);
        new h.g.a.a(this);
        ((ActionViewModel)this.viewModel$delegate.getValue()).unitEvent.setValue(Unit.INSTANCE);
    }
}
