/*
 * Delegates each lookup to the Strings.getString(Context) extension, using the Context held since
 * construction.
 */
package com.hr.res

import android.content.Context
import com.hr.extensions.getString
import com.hr.models.strings.Strings

class StringsLoaderImpl(private val context: Context) : StringsLoader {
    override fun getString(string: Strings): String = string.getString(context)
}
