/*
 * Callback delivering a nullable string together with an Int result, kept under shrinking.
 */
package com.pz.life.android

import androidx.annotation.Keep

@Suppress("PropertyName")
@Keep
interface StringAndResultCallback {

    fun onStringAndResult(value: String?, result: Int)
}
