/*
 * A click handler that ignores the clicked view and does nothing.
 */
package com.valritix.android.featureshop.gacha

import android.view.View

internal object NoOpClick : Function1<View, Unit> {
  override fun invoke(v: View) {}
}
