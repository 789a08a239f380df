/*
 * Reports fixed build facts as constants through static methods: debug flag off, version code 834,
 * version name, and application id.
 */
package com.valritix.android.info

import androidx.annotation.Keep

class AppInfoProvider {
    companion object {
        @Keep
        @JvmStatic
        fun isDebug(): Boolean {
            return false
        }

        @Keep
        @JvmStatic
        fun getVersionCode(): Int {
            return 834
        }

        @Keep
        @JvmStatic
        fun getVersionName(): String {
            return "1.49.2"
        }

        @Keep
        @JvmStatic
        fun getAppId(): String {
            return "com.pz.life.android"
        }
    }
}
