/*
 * Detects whether the SDK runs inside a Unity or React Native host by probing for classes at
 * runtime. It reports the platform name and a version read from the matching bridge. Unity is
 * checked before React, and any failure to find or read a version yields "3.5.3".
 */
package com.minolin.tapsdk.utils

object PlatformUtils {
    private const val TAG = "TRLog_Vers"

    internal fun devPlatform(): String {
        return when {
            isUnity() -> "unity"
            isReact() -> "react"
            else -> "android"
        }
    }

    internal fun devVersion(): String {
        return when {
            isUnity() -> unityBridgeVersion()
            isReact() -> reactBridgeVersion()
            else -> "3.5.3"
        }
    }

    internal fun isUnity(): Boolean = try {
        Class.forName("com.unity3d.player.UnityPlayer")
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    /**
     * Either of two bridge classes counts as React. The second is tried only when the first is
     * absent.
     */
    internal fun isReact(): Boolean = try {
        Class.forName("com.minolin.tapsdk.ReactNativeBridgeVersion")
        true
    } catch (e: ClassNotFoundException) {
        // Fall back to the bridge's package class
        try {
            Class.forName("com.minolin.tapsdk.TapsdkPackage")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }


    internal fun reactBridgeVersion(): String {
        return try {
            val clazz =
                Class.forName("com.minolin.tapsdk.ReactNativeBridgeVersion")
            val verField = clazz.getField("VERSION")
            verField.isAccessible = true
            // The field is static, so no instance is passed. A null value falls back to "3.5.3",
            // and a non-String value makes the cast throw, which the catch below handles.
            val version = verField[null]
            version as String? ?: "3.5.3"
        } catch (e: Exception) {
            LogUtils.e(TAG, "reactBridgeVersion(): $e")
            "3.5.3"
        }
    }

    internal fun unityBridgeVersion(): String {
        return try {
            val verField = com.minolin.ktunitybridge.BuildConfig::class.java
                .getField("TAP_UNITY_BRIDGE_VERSION")
            verField.isAccessible = true
            verField[null] as String? ?: "3.5.3"
        } catch (e: Exception) {
            LogUtils.e(TAG, "unityBridgeVersion(): $e")
            "3.5.3"
        }
    }
}
