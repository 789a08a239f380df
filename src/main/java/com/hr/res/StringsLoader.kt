/*
 * Turns a Strings value into text without callers handling a Context.
 */
package com.hr.res

import com.hr.models.strings.Strings

interface StringsLoader {
    fun getString(string: Strings): String
}
