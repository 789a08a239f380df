/*
 * Callback for a single nullable string; the plugins pass null on failure.
 */
package com.pz.life.android

import androidx.annotation.Keep

@Keep
interface StringCallback {

    fun onString(value: String?)
}
