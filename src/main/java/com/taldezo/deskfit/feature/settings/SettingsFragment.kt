/*
 * Hosts the settings screen and the getters that the rest of the app uses to read settings. The
 * fragment loads the preference tree, attaches click handlers, and keeps the TTS-settings entry
 * enabled or disabled as the TTS switch changes. It sends changes to the activity's shared view
 * model. The file-level getters read the app-wide preferences object with fixed defaults. The
 * companion exposes those getters and also wipes stored actions, preferences, scheduled work and
 * the notification channel.
 */
package com.taldezo.deskfit.feature.settings

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import app.action.ActionViewModel
import app.action.data.ActionRepository
import app.action.data.ClearActionsTransaction
import app.feature.actionstream.ActionScheduler
import app.prefs.PreferenceUtils
import app.settings.listeners.FeedbackClickListener
import app.settings.listeners.ResetDataClickListener
import app.settings.listeners.RingtonePickerClickListener
import com.taldezo.deskfit.DeskFitActivity
import com.taldezo.deskfit.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SettingsFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener, KoinComponent {

    /**
     * Assigned in onStart, so it must not be read before onStart runs.
     */
    lateinit var preferences: SharedPreferences

    // The activity's view model, so that the drawer hears the events posted here.
    val viewModel by sharedViewModel<ActionViewModel>()

    private val dataManager by inject<ActionScheduler>()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)
        // The default of true here means a fresh install shows this entry enabled.
        findPreference<Preference>("PREF_KEY_LAUNCH_TTS_SETTINGS")?.let {
            if (PreferenceUtils.getBoolean("PREF_KEY_TTS_ON", true)) enablePreference(it) else disablePreference(it)
        }
        findPreference<Preference>("PREF_KEY_NOTIFICATION_SOUND")?.onPreferenceClickListener =
            RingtonePickerClickListener(this)
        findPreference<Preference>("PREF_KEY_FEEDBACK")?.onPreferenceClickListener =
            FeedbackClickListener(this)
        findPreference<Preference>("PREF_KEY_RESET")?.onPreferenceClickListener =
            ResetDataClickListener(this)
    }

    private fun disablePreference(it: Preference) {
        it.shouldDisableView = true
        it.isEnabled = false
        it.summary = it.context.getString(R.string.disabled)
    }

    private fun enablePreference(it: Preference) {
        it.shouldDisableView = false
        it.isEnabled = true
        it.summary = it.context.getString(R.string.tts_pref_summary)
        // Only the enabled state attaches a handler, and a disabled preference does not deliver
        // clicks, so disablePreference leaves the old listener in place.
        it.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            openTtsSettings(this@SettingsFragment)
            true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results tagged 111 are handled, and only when they carry an Intent; anything else
        // is ignored.
        if (requestCode == 111 && data != null) {
            // The ringtone picker returns a null URI when "Silent" is chosen, stored as an empty
            // sound.
            val uri = data.getParcelableExtra<Uri?>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)

            uri.let {
                // A picked URI is stored as its string form, and "Silent" (null) is stored as "".
                // The write uses apply, so a read right after this may still see the old value.
                val uriString = it?.toString() ?: ""
                with(preferences.edit()) {
                    putString("PREF_KEY_CURRENT_NOTIFICATION_SOUND", uriString)
                    apply()   //note: apply happens in background and is not immediate
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tells the activity, through its shared view model, that the settings screen was opened.
        viewModel.unitEvent.post(Unit)

        // super.onCreate has already built the tree through onCreatePreferences, so this lookup
        // can find the entry.
        val versionPreference = findPreference<Preference>("PREF_KEY_VERSION")
        versionPreference?.let {
            val version = try {
                val pInfo = requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0)
                // Formatting with "%s" turns a null versionName into the text "null". A lookup
                // failure leaves the summary empty.
                String.format("%s", pInfo.versionName)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                ""
            }
            it.summary = version
        }
    }


    override fun onResume() {
        super.onResume()
        // The listener is active only from onResume to onPause, so changes made while paused are
        // not reflected here.
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onStart() {
        super.onStart()
        preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == "PREF_KEY_TTS_ON") {
            val preference = findPreference<Preference>("PREF_KEY_LAUNCH_TTS_SETTINGS")
            preference?.let {
                // The fallback is false here, unlike the true used when the screen is built, but
                // the key was just changed so a value is normally present.
                val ttsEnabled = preferences.getBoolean(key, false)
                if (ttsEnabled) {
                    enablePreference(it)
                } else {
                    disablePreference(it)
                }
                // Sends the new TTS state to the activity after updating the entry.
                viewModel.booleanEvent.post(ttsEnabled)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        preferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    companion object {

        @JvmStatic
        fun isTtsEnabled(): Boolean = getPreferenceValueTtsAllowed()

        @JvmStatic
        fun isSpeechEnabled(): Boolean = getPreferenceValueSpeechAllowed()

        @JvmStatic
        fun is24HourTimeFormat(): Boolean = getPreferenceValueTimeFormatPicker()

        @JvmStatic
        fun getActionFrequency(): Long = getPreferenceValueActionFrequency()

        @JvmStatic
        fun resetApp(fragment: SettingsFragment) {
            val actionRepository = ActionRepository()
            // The repository's realm is closed straight after the clearing transaction so no open
            // instance is left behind.
            actionRepository.realm.executeTransaction(ClearActionsTransaction.INSTANCE)
            actionRepository.realm.close()

            // This is the file-level preferences object from PreferenceUtils, not the fragment's
            // field, which the companion cannot reach.
            preferences.edit().clear().apply()

            fragment.dataManager.cancelActions()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager =
                    fragment.activity?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                notificationManager.deleteNotificationChannel("deskfit_notification_channel")
            }

            val intent = Intent(fragment.activity, DeskFitActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            fragment.startActivity(intent)
            fragment.requireActivity().finish()

        }


        private fun openTtsSettings(fragment: SettingsFragment) {
            // Checks again before launching, which also requires PREF_KEY_TTS_AVAILABLE. A device
            // marked as having no TTS engine does nothing on click.
            if (getPreferenceValueTtsAllowed()) {
                val intent = Intent()
                intent.action = "com.android.settings.TTS_SETTINGS"
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                try {
                    fragment.context?.startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(
                        fragment.context,
                        R.string.tts_engine_problem_info_msg,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}

/** The app's one preferences object (set up by App.onCreate). */
private val preferences: SharedPreferences
    get() = PreferenceUtils.getSharedPreferences()

/**
 * True only when both the user switch and the availability flag are true, and each defaults to
 * true when unset.
 */
fun getPreferenceValueTtsAllowed(): Boolean {
    return preferences.getBoolean("PREF_KEY_TTS_ON", true) && preferences.getBoolean("PREF_KEY_TTS_AVAILABLE", true)
}

fun getPreferenceValueActionFrequency(): Long {
    Log.d("PFA", "Using PREF_KEY_ACTION_FREQUENCY")
    // Falls back to 15 when no value was ever stored.
    return preferences.getLong("PREF_KEY_ACTION_FREQUENCY", 15)
}

fun getPreferenceValueSpeechAllowed(): Boolean {
    // Speech needs its own switch and the TTS conditions above, so turning TTS off also silences
    // speech.
    return preferences.getBoolean("PREF_KEY_SPEECH_ON", true) && getPreferenceValueTtsAllowed()
}


fun getPreferenceValueTimeFormatPicker(): Boolean {
    // Defaults to false, so the 24-hour format is used only after the user turns it on.
    return preferences.getBoolean("PREF_KEY_USE_24_HOUR_TIME_FORMAT", false)
}
