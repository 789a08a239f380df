/*
 * Builds localized strings and plurals from Android resources and feeds any arguments through
 * LocalizationParser. The Resources versions do the real work, and the Context, Fragment and View
 * versions just pass their arguments on. When arguments are given, the parser is built on the
 * resolved text, insertText is called once for each argument in order, and the parse result
 * becomes the returned string.
 */
package com.valritix.android.commonui.extensions

import com.hr.models.Amount
import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.valritix.android.commonui.locale.parser.LocalizationParser

fun Resources.getHrString(@StringRes stringRes: Int, vararg arguments: Any): String {
    // With no arguments, the parser is skipped and the resource text comes back as it is stored.
    if (arguments.isEmpty()) return getString(stringRes)
    return LocalizationParser(getString(stringRes)).run {
        arguments.forEach {
            // Each argument goes through toString, so a number 3 and the text "3" are inserted the
            // same way.
            insertText(it.toString())
        }
        parse().toString()
    }
}

fun Resources.getHrPlural(@PluralsRes pluralRes: Int, amount: Int, vararg arguments: Any): String {
    // amount picks the plural form, for example "one" or "other". It is not passed to the parser
    // unless it is also given among the arguments.
    if (arguments.isEmpty()) return getQuantityString(pluralRes, amount)
    return LocalizationParser(getQuantityString(pluralRes, amount)).run {
        arguments.forEach {
            insertText(it.toString())
        }
        parse().toString()
    }
}

fun Context.getHrPlural(@PluralsRes pluralRes: Int, amount: Int, vararg arguments: Any): String {
    return resources.getHrPlural(pluralRes, amount, *arguments)
}

fun Context.getHrString(@StringRes stringRes: Int, vararg arguments: Any): String {
    return resources.getHrString(stringRes, *arguments)
}

fun Fragment.getHrString(@StringRes stringRes: Int, vararg arguments: Any): String {
    return resources.getHrString(stringRes, *arguments)
}

fun Fragment.getHrPlural(@PluralsRes pluralRes: Int, amount: Int, vararg arguments: Any): String {
    return resources.getHrPlural(pluralRes, amount, *arguments)
}

fun View.getHrString(@StringRes stringRes: Int, vararg arguments: Any): String {
    return resources.getHrString(stringRes, *arguments)
}

/** The plural for an item amount, as for its count. */
fun Context.getHrPlural(@PluralsRes pluralRes: Int, amount: Amount, vararg arguments: Any): String =
    getHrPlural(pluralRes, amount.value, *arguments)
