/*
 * A dialog with a title, a message and one action button, filled by one of three setup overloads
 * before it is shown. The first two setups make the button only dismiss the dialog. The third runs
 * the caller's action instead, leaves dismissal to that action, and sets whether the dialog can be
 * cancelled.
 */
package com.valritix.android.commonui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import com.valritix.android.commonui.R
import com.valritix.android.commonui.databinding.MessageDialogBinding
import com.valritix.android.commonui.extensions.setOnThrottledClickListener

class MessageDialog(context: Context) : Dialog(context, R.style.MessageDialogTheme) {

  private val binding = MessageDialogBinding.inflate(layoutInflater)

  init {
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(binding.root)
  }

  fun setup(title: String, message: String) {
    binding.messageDialogTitle.text = title
    binding.messageDialogText.text = message

    binding.messageDialogActionButton.setOnThrottledClickListener {
      dismiss()
    }
  }

  // Used when no title needs to be displayed
  fun setup(message: String) {
    // Hides the title view instead of setting empty text, so no blank gap is left above the
    // message.
    binding.messageDialogTitle.visibility = View.GONE
    binding.messageDialogText.text = message

    binding.messageDialogActionButton.setOnThrottledClickListener {
      dismiss()
    }
  }

  fun setup(title: String, message: String, actionText: String, action: () -> Unit, cancelable: Boolean) {
    binding.messageDialogTitle.text = title
    binding.messageDialogText.text = message
    binding.messageDialogActionButton.text = actionText

    // Does not dismiss: the dialog stays open until the action or its caller closes it.
    binding.messageDialogActionButton.setOnThrottledClickListener {
      action.invoke()
    }

    // With false, neither back press nor touches outside the dialog close it.
    setCanceledOnTouchOutside(cancelable)
    setCancelable(cancelable)
  }
}
