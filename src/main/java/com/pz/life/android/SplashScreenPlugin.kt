/*
 * Holds a hook that finish invokes; the call does nothing while onFinish is null.
 */
package com.pz.life.android

@Suppress("unused")
internal object SplashScreenPlugin : UnityPlugin() {

    var onFinish: (() -> Unit)? = null

    fun finish() {
        onFinish?.invoke()
    }
}
