/*
 * Builds a dialog with a title and a message, each made visible when set, and any number of text
 * buttons and text inputs appended at runtime. Each text button runs its DialogTextAction and then
 * dismisses the dialog. Inputs go into their own container in the order they are added, so
 * getEditTextInput reads them back by that index.
 */
package com.valritix.android.commonui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import com.valritix.android.commonui.R
import com.valritix.android.commonui.databinding.MultipleActionDialogBinding
import com.valritix.android.commonui.extensions.addForegroundRipple
import com.valritix.android.commonui.extensions.setOnThrottledClickListener

class MultipleActionsDialog(context: Context) : Dialog(context, R.style.ActionDialogTheme) {

  private val binding: MultipleActionDialogBinding = MultipleActionDialogBinding.inflate(
    layoutInflater
  )

  init {
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(binding.root)
  }

  fun setTitleText(resId: Int) {
    binding.title.setText(resId)
    binding.title.visibility = View.VISIBLE
  }

  fun setMessageText(resId: Int) {
    binding.message.setText(resId)
    binding.message.visibility = View.VISIBLE
  }

  fun setMessageText(messageText: String) {
    binding.message.text = messageText
    binding.message.visibility = View.VISIBLE
  }

  fun addTextAction(dialogTextAction: DialogTextAction) {
    val textView = TextView(context)

    val paddingVertical = context.resources.getDimensionPixelSize(R.dimen.multiple_action_dialog_button_vertical_padding)
    val paddingHorizontal = context.resources.getDimensionPixelSize(R.dimen.multiple_action_dialog_button_horizontal_padding)
    // Horizontal padding is passed as left and right and vertical padding as top and bottom.
    textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
    textView.gravity = Gravity.CENTER

    // A nonzero textRes wins and is formatted with args: "Delete %1$s" with args ["photo"] gives
    // "Delete photo". Otherwise the literal text is used.
    val actionText = if (dialogTextAction.textRes != 0) {
      val unformattedText = context.getText(dialogTextAction.textRes).toString()
      unformattedText.format(*dialogTextAction.args)
    } else {
      dialogTextAction.text
    }
    textView.text = actionText
    // The action runs before dismiss, so it can still read the dialog's inputs.
    textView.setOnThrottledClickListener {
      dialogTextAction.action.invoke()
      dismiss()
    }
    textView.setBackgroundResource(dialogTextAction.backgroundResource)
    textView.setTextColor(context.resources.getColor(dialogTextAction.textColor))
    // Added before the margin is set so that the container assigns layout params; the cast below
    // relies on them being MarginLayoutParams.
    binding.textActionsContainer.addView(textView)

    (textView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = paddingHorizontal
    // Assigning the same params again requests a new layout, so the changed top margin takes
    // effect.
    textView.layoutParams = textView.layoutParams

    textView.addForegroundRipple()
  }

  fun addEditTextAction(dialogEditTextAction: DialogEditTextAction) {
    // textActionsContainer is passed only to build layout params; attachToRoot is false, and the
    // view is added to editTextActionsContainer below.
    val editText = LayoutInflater.from(context)
      .inflate(R.layout.action_edit_text, binding.textActionsContainer, false) as EditText

    editText.hint = dialogEditTextAction.text

    binding.editTextActionsContainer.addView(editText)
  }

  fun getEditTextInput(position: Int): String {
    // Returns an empty string when position is out of range, for example position 2 when there are
    // two inputs.
    for (i in 0 until binding.editTextActionsContainer.childCount) {
      if (i == position) {
        val editText = binding.editTextActionsContainer.getChildAt(i) as EditText
        return editText.text.toString()
      }
    }
    return ""
  }
}
