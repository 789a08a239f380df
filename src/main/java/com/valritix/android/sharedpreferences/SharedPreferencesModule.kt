/*
 * Provides SharedPreferencesManager through shank's new, its block fetching the instance from
 * CommonComponent.
 */
package com.valritix.android.sharedpreferences

import com.valritix.android.di.CommonComponent
import life.shank.new

object SharedPreferencesModule {
    val sharedPreferencesManager = new<SharedPreferencesManager> {
        CommonComponent.get().sharedPreferencesManager()
    }
}
