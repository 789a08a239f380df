/*
 * Supplies the Android Context that the common UI graph needs from outside.
 */
package com.valritix.android.commonui.di

import android.content.Context

interface CommonUiDependencies {
  fun context(): Context
}
