/*
 * Binds the shared office-hours time listener to the start time. It passes its parent the two
 * preference keys for the start hour and minute, and reads and writes the fragment's
 * officeHoursStartDate field.
 */
package app.common.core.feature.streamoptions;

import com.taldezo.deskfit.feature.streamoptions.StreamOptionsFragment;

import java.util.Calendar;

/**
 * Picks the start of the office hours.
 */
public final class StartTimeClickListener extends OfficeHoursTimeListener {
    public StartTimeClickListener(StreamOptionsFragment fragment) {
        super(fragment, "PREF_KEY_OFFICE_HOURS_START_HOUR", "PREF_KEY_OFFICE_HOURS_START_MINUTE");
    }

    @Override
    Calendar currentTime() {
        return fragment.officeHoursStartDate;
    }

    @Override
    void setCurrentTime(Calendar time) {
        fragment.officeHoursStartDate = time;
    }
}
