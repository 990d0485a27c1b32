package app.common.core.feature.streamoptions;

import android.widget.CompoundButton;

import app.prefs.PreferenceUtils;

import com.taldezo.deskfit.feature.streamoptions.StreamOptionsFragment;

/**
 * Stores the stream on/off choice and enables or disables the options panel to match; turning
 * the stream on schedules the job again, as the office-hours switch does.
 */
public final class ActionStreamSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final StreamOptionsFragment fragment;

    public ActionStreamSwitchListener(StreamOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The choice is stored whether the stream is turned on or off.
        PreferenceUtils.putBoolean("PREF_KEY_ACTION_STREAM_ON", isChecked);
        if (isChecked) {
            StreamOptionsFragment.enableActionStream(fragment);
            // The office-hours flag defaults to false when it was never stored.
            StreamOptionsFragment.updateScheduler(fragment, PreferenceUtils.getBoolean("PREF_KEY_OFFICE_HOURS_ON", false));
        } else {
            // Turning the stream off does not call updateScheduler here.
            StreamOptionsFragment.disableActionStream(fragment);
        }
    }
}
