/*
 * Resolves the neutral color from the bonito color resource through ContextCompat each time it is
 * read.
 */
package com.hr.res

import android.content.Context
import androidx.core.content.ContextCompat
import org.cocos2dx.lib.R

class ColorsProviderImpl(private val context: Context) : ColorsProvider {
    override val neutralColor: Int
        get() = ContextCompat.getColor(context, R.color.bonito)
}
