package app.shared.support.extensions.prefs

import app.prefs.PreferenceUtils

/**
 * Stores a boolean preference under key.
 */
fun setPreference(key: String, value: Boolean) {
    // Written with apply, so no completion or failure comes back to the caller.
    PreferenceUtils.putBoolean(key, value)
}
