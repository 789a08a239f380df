/*
 * Single-method callback delivering an Int result, preserved by @Keep under shrinking.
 */
package com.pz.life.android

import androidx.annotation.Keep

@Keep
interface ResultCallback {

    fun onResult(result: Int)
}
