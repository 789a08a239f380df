/*
 * A dialog with a transparent window background that shows a progress layout. It cannot be
 * cancelled by the user, and its text line is hidden each time it is shown.
 */
package com.valritix.android.commonui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import com.valritix.android.commonui.databinding.ProgressDialogBinding

class ProgressBarDialog(context: Context) : Dialog(context) {

  private val binding: ProgressDialogBinding = ProgressDialogBinding.inflate(layoutInflater)

  init {
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(binding.root)
    // Back press and outside touches cannot dismiss it, so the owner must call dismiss.
    setCancelable(false)
    // Replaces the default window background so that only the layout's own content is drawn.
    window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
  }

  override fun show() {
    // Hide the progress text
    binding.progressDialogText.visibility = View.GONE
    super.show()
  }

}
