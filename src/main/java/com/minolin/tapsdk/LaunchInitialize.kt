/*
 * Passes the SDK start-up arguments to MinoLin.initializeOnMainThread, after swapping the supplied
 * context for its application context.
 */
package com.minolin.tapsdk

import android.content.Context
import com.minolin.tapsdk.callback.TRErrorCallback
import com.minolin.tapsdk.callback.TRQQDataCallback
import com.minolin.tapsdk.callback.TRRewardCallback
import com.minolin.tapsdk.callback.TRSdkReadyCallback

internal fun launchInitialize(
    apiToken: String,
    userIdentifier: String,
    context: Context,
    rewardCallback: TRRewardCallback?,
    errorCallback: TRErrorCallback,
    sdkReadyCallback: TRSdkReadyCallback,
    qqDataCallback: TRQQDataCallback?,
    options: TapInitOptions?,
) {
    // Shadowing the parameter means every later use gets the application context, so an Activity
    // passed in is not handed on.
    val context = context.applicationContext
    with(MinoLin) {
        initializeOnMainThread(apiToken, userIdentifier, context, rewardCallback, errorCallback, sdkReadyCallback, qqDataCallback, options)
    }
}
