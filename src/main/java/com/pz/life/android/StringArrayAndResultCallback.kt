/*
 * Callback delivering a nullable string array with an Int result, kept under shrinking.
 */
package com.pz.life.android

import androidx.annotation.Keep

@Suppress("PropertyName")
@Keep
interface StringArrayAndResultCallback {

    fun onStringArrayAndResult(value: Array<String>?, result: Int)
}
