/*
 * Reads and writes one private SharedPreferences file that getPreferences opens. Until
 * getPreferences runs, reads return the default or null and writes are silently dropped.
 */
package com.pz.life.android

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

@Suppress("unused")
internal object PreferencesPlugin : UnityPlugin() {

    private var preferences: SharedPreferences? = null

    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        preferences?.getBoolean(key, defaultValue) ?: defaultValue

    fun getPreferences(name: String) {
        preferences = application.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    fun getString(key: String): String? = preferences?.getString(key, null)

    fun getStringArray(key: String): Array<String>? = preferences?.getStringSet(key, null)?.toTypedArray()

    fun setBoolean(key: String, value: Boolean) {
        // edit without commit=true applies asynchronously, but later reads through the same object
        // see the new value at once.
        preferences?.edit {
            putBoolean(key, value)
        }
    }

    fun setString(key: String, value: String) {
        preferences?.edit {
            putString(key, value)
        }
    }

    fun setStringArray(key: String, value: Array<String>) {
        preferences?.edit {
            // Stored as a string set, so duplicates collapse and the order read back is not
            // guaranteed.
            putStringSet(key, value.toSet())
        }
    }
}
