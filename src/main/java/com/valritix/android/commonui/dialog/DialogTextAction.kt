/*
 * Describes one MultipleActionsDialog button: its background, text colour, click handler and
 * label. A nonzero textRes is used as a format string with args; a textRes of 0 makes the dialog
 * use text instead.
 */
package com.valritix.android.commonui.dialog

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.valritix.android.commonui.R

data class DialogTextAction(
  @DrawableRes val backgroundResource: Int,
  @ColorRes val textColor: Int,
  val action: () -> Any,
  @StringRes val textRes: Int = 0,
  val text: String = "",
  val args: Array<Any> = arrayOf()
) {
  companion object {
    val CANCEL = DialogTextAction(R.color.whitefish, R.color.black, {}, R.string.cancel)
  }
}
