package com.valritix.android.commonui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.animation.CycleInterpolator
import androidx.appcompat.widget.AppCompatEditText

/**
 * A field for a numeric PIN of six digits (enter_a_six_digit_pin): every change is reported with the PIN so far and
 * whether it is complete. A wrong PIN can be shown by shaking the field.
 */
class PinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val defaultBackground: Drawable? = background
    private var onPinEntered: ((String, Boolean) -> Unit)? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        filters = arrayOf(InputFilter.LengthFilter(PIN_LENGTH))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val pin = s?.toString().orEmpty()
                onPinEntered?.invoke(pin, pin.length == PIN_LENGTH)
            }
        })
    }

    fun setOnPinEnteredCallback(callback: (String, Boolean) -> Unit) {
        onPinEntered = callback
    }

    fun toggleShakeAnimation() {
        animate().translationX(SHAKE_PX).setInterpolator(CycleInterpolator(3f)).setDuration(400)
            .withEndAction { translationX = 0f }.start()
    }

    fun setDefaultBackground() {
        background = defaultBackground
    }

    fun clearBackground() {
        background = null
    }

    private companion object {
        const val PIN_LENGTH = 6
        const val SHAKE_PX = 24f
    }
}
