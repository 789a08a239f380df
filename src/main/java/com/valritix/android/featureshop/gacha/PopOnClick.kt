/*
 * Calls pop on the shared navigation router on every click and ignores the clicked view.
 */
package com.valritix.android.featureshop.gacha

import android.view.View
import com.hr.navigation.NavigationModule

internal object PopOnClick : Function1<View, Unit> {
  override fun invoke(v: View) {
    NavigationModule.router().pop()
  }
}
