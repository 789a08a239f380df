/*
 * A linear layout that inflates its warning layout into itself and lets callers replace the
 * warning text through setWarningMessage.
 */
package com.valritix.android.udc

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.databinding.ViewContestWarningBinding

class ContestWarningView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: ViewContestWarningBinding = ViewContestWarningBinding.inflate(
        layoutInflater,
        this@ContestWarningView,
        true
    )

    /**
     * Overwrites the shown text each time it is called.
     */
    fun setWarningMessage(warning: String) {
        binding.contestWarningText.text = warning
    }
}
