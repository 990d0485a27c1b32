/*
 * Opens a time picker on click, starting from the Calendar that the subclass reports. When a time
 * is set, the picker stores hour and minute under the subclass's two preference keys. It then
 * hands the subclass a new Calendar and shows the formatted time on the clicked view. The 24-hour
 * preference only picks the dialog's clock style.
 */
package app.common.core.feature.streamoptions;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import app.common.core.util.TimeUtils;
import app.prefs.PreferenceUtils;

import com.taldezo.deskfit.feature.streamoptions.StreamOptionsFragment;

import org.joda.time.DateTime;

import java.util.Calendar;

/**
 * Opens a time picker at the stored office hours time; the chosen time is stored under the two
 * keys and shown on the clicked button in the fragment's time format.
 */
abstract class OfficeHoursTimeListener implements View.OnClickListener {
    final StreamOptionsFragment fragment;
    private final String hourKey;
    private final String minuteKey;

    OfficeHoursTimeListener(StreamOptionsFragment fragment, String hourKey, String minuteKey) {
        this.fragment = fragment;
        this.hourKey = hourKey;
        this.minuteKey = minuteKey;
    }

    abstract Calendar currentTime();

    abstract void setCurrentTime(Calendar time);

    @Override
    public void onClick(View view) {
        // The listener must be attached to a Button, since the chosen time is written back as its
        // text.
        final Button button = (Button) view;
        Calendar time = currentTime();
        new TimePickerDialog(fragment.requireContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker picker, int hour, int minute) {
                // Preferences are written first, so the stored time is updated even if formatting
                // the label fails later.
                PreferenceUtils.putInt(hourKey, hour);
                PreferenceUtils.putInt(minuteKey, minute);
                // A new Calendar is built rather than the current one mutated, and the subclass
                // stores it on the fragment.
                Calendar chosen = TimeUtils.calendarOf(hour, minute);
                setCurrentTime(chosen);
                button.setText(fragment.timeFormat.print(new DateTime(chosen)));
            }
        }, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE),
                PreferenceUtils.getBoolean("PREF_KEY_USE_24_HOUR_TIME_FORMAT", false)).show();
    }
}
