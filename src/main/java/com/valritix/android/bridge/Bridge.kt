/*
 * Base class that delivers Callback results on the Android main thread by posting to a main-Looper
 * Handler, so callbacks always run later and never inline.
 */
package com.valritix.android.bridge

import android.os.Handler
import android.os.Looper
import com.valritix.android.jmodel.callback.Callback

abstract class Bridge {
    private val mHandler = Handler(Looper.getMainLooper())

    protected fun <T> postSuccess(callback: Callback<T>, result: T){
        mHandler.post { callback.onSuccess(result) }
    }

    protected fun <T> postFailure(callback: Callback<T>, message: String) {
        mHandler.post { callback.onFailure(message) }
    }
}
