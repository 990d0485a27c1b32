/*
 * Binds the shared office-hours time picker to the end time: its stored finish-hour and
 * finish-minute keys and the fragment's officeHoursEndDate.
 */
package app.common.core.feature.streamoptions;

import com.taldezo.deskfit.feature.streamoptions.StreamOptionsFragment;

import java.util.Calendar;

/**
 * Picks the end of the office hours.
 */
public final class EndTimeClickListener extends OfficeHoursTimeListener {
    public EndTimeClickListener(StreamOptionsFragment fragment) {
        super(fragment, "PREF_KEY_OFFICE_HOURS_FINISH_HOUR", "PREF_KEY_OFFICE_HOURS_FINISH_MINUTE");
    }

    @Override
    Calendar currentTime() {
        // Must not be null when clicked, since the picker reads its hour and minute.
        return fragment.officeHoursEndDate;
    }

    @Override
    void setCurrentTime(Calendar time) {
        fragment.officeHoursEndDate = time;
    }
}
