/*
 * Reads login values from a private SharedPreferences file. The user id and session token keys
 * embed the current environment value, which is read again on every access. A null environment
 * becomes the text "null" inside those keys.
 */
package com.pz.life.android

import android.content.Context
import android.content.SharedPreferences

private const val PLAYER_PREFS_NAME = "com.pz.life.android.v2.playerprefs"

class UnityPlayerPreferences(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PLAYER_PREFS_NAME, Context.MODE_PRIVATE)

    val environment: String?
        get() = preferences.getString("Highrise.RemoteEnvironment", null)

    val localUserId: String?
        get() = preferences.getString("Highrise.${environment}.Login.UserId", null)

    val sessionToken: String?
        get() = preferences.getString("Highrise.${environment}.Login.SessionToken", null)
}
