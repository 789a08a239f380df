/*
 * Holds one PlaytimeConfigStore, exposed as sharedPreferenceRepository, and nothing else.
 */
package io.privonor.core.net

internal class SharedPrefsHolder(val sharedPreferenceRepository: PlaytimeConfigStore)
