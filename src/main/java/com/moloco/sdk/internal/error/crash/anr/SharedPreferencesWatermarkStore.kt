/*
 * Stores the ANR watermark as a Long in private SharedPreferences. The preferences are looked up
 * again on each access, and a write happens only when it moves the watermark forward.
 */
package com.moloco.sdk.internal.error.crash.anr

import android.content.Context
import android.content.SharedPreferences

/** [WatermarkStore] backed by a private SharedPreferences file. */
internal class SharedPreferencesWatermarkStore(
    private val context: Context,
) : WatermarkStore {
    private val prefs: SharedPreferences
        get() = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override fun getWatermark(): Long = prefs.getLong(KEY_WATERMARK_MS, 0L)

    override fun setWatermark(timestampMs: Long) {
        // Lower or equal timestamps are ignored, so a stale scan cannot rewind the watermark.
        if (timestampMs > getWatermark()) {
            prefs.edit().putLong(KEY_WATERMARK_MS, timestampMs).apply()
        }
    }

    private companion object {
        const val PREFS_NAME = "moloco_crash_reporting"
        const val KEY_WATERMARK_MS = "anr_watermark_ms"
    }
}
