/*
 * Shortens counts to at most one decimal with a k, M, B, T, P or E suffix; values under 1000 stay
 * plain digits.
 */
package com.valritix.android.commonui.utils

import java.text.DecimalFormat

fun Int.toTruncatedString(): String = this.toLong().asHumanReadable()

fun Long.toTruncatedString(): String = asHumanReadable()

fun Long.asHumanReadable(): String {
    if (this < 1000) return "" + this
    // exp counts powers of 1000, so 1500 gives exp 1 and "1.5k".
    var exp = (Math.log(this.toDouble()) / Math.log(1000.0)).toInt()
    var formattedNumber = DecimalFormat("0.#").format(this / Math.pow(1000.0, exp.toDouble()))
    // Rounding can reach 1000, as 999999 gives "1000" at exp 1, so it moves up to "1M".
    if (DecimalFormat("0.#").parse(formattedNumber).toDouble() >= 1000) {
        exp++
        formattedNumber = DecimalFormat("0.#").format(this / Math.pow(1000.0, exp.toDouble()))
    }

    return String.format("%s%c", formattedNumber, "kMBTPE"[exp - 1])
}
