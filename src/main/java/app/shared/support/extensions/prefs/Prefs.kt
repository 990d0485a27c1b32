package app.shared.support.extensions.prefs

import app.prefs.PreferenceUtils

/**
 * Stores a boolean, int or long preference under key.
 */
fun setPreference(key: String, value: Any) {
    when (value) {
        is Boolean -> PreferenceUtils.putBoolean(key, value)
        is Int -> PreferenceUtils.putInt(key, value)
        is Long -> PreferenceUtils.putLong(key, value)
        else -> throw IllegalArgumentException("Unsupported preference type for $key")
    }
}
