/*
 * Declares what the common UI Dagger graph exposes: the back-result manager and bitmap helpers.
 */
package com.valritix.android.commonui.di

import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.commonui.utils.BitmapUtils

interface CommonUiApi {
  fun backResultManager(): BackResultManager
  fun bitmapUtils(): BitmapUtils
}
