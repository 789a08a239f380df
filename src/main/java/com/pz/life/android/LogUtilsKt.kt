/*
 * Routes plugin log messages: debug output goes to logcat, while info, warnings and errors go to
 * the Unity AndroidLogger object. When the Unity player class cannot be loaded, those messages
 * fall back to logcat at the matching level.
 */
@file:JvmName("LogUtilsKt")

package com.pz.life.android

import android.util.Log
import com.unity3d.player.UnityPlayer

/**
 * NoClassDefFoundError is caught so that messages still reach logcat when UnityPlayer is not on
 * the classpath.
 */
internal fun log(tag: String = TAG, logLevel: LogLevel = LogLevel.DEBUG, message: () -> String) {
    when (logLevel) {
        LogLevel.DEBUG -> Log.d(tag, message())
        LogLevel.INFO -> {
            try {
                UnityPlayer.UnitySendMessage(ANDROID_LOGGER, ON_INFO_LOG, message())
            } catch (e: NoClassDefFoundError) {
                Log.i(tag, message())
            }
        }
        LogLevel.WARN -> {
            try {
                UnityPlayer.UnitySendMessage(ANDROID_LOGGER, ON_WARN_LOG, message())
            } catch (e: NoClassDefFoundError) {
                Log.w(tag, message())
            }
        }
        LogLevel.ERROR -> {
            try {
                UnityPlayer.UnitySendMessage(ANDROID_LOGGER, ON_ERROR_LOG, message())
            } catch (e: NoClassDefFoundError) {
                Log.e(tag, message())
            }
        }
    }
}

/**
 * Shorthands that fix the level and keep the default tag unless one is given.
 */
internal fun logError(tag: String = TAG, message: () -> String) =
    log(tag = tag, logLevel = LogLevel.ERROR, message = message)

internal fun logInfo(tag: String = TAG, message: () -> String) =
    log(tag = tag, logLevel = LogLevel.INFO, message = message)

internal fun logWarn(tag: String = TAG, message: () -> String) =
    log(tag = tag, logLevel = LogLevel.WARN, message = message)

/**
 * Default logcat tag for all the helpers above.
 */
private const val TAG = "HighriseAndroidPlugin"
private const val ANDROID_LOGGER = "AndroidLogger"
private const val ON_INFO_LOG = "OnInfoLog"
private const val ON_WARN_LOG = "OnWarnLog"
private const val ON_ERROR_LOG = "OnErrorLog"
