/*
 * Shows a dialog that blocks under-aged users and cannot be cancelled, so its okay button is the
 * only way to close it. The button only dismisses the dialog and uses a throttled listener. The
 * window is transparent, full width and centred, with its layout applied once the window exists in
 * onStart.
 */
package com.valritix.android.featurelogin.onboarding

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.DialogUnderAgedBlockViewBinding

class UserUnderAgedDialogFragment : DialogFragment() {

    private lateinit var binding: DialogUnderAgedBlockViewBinding

    init {
        // This turns off both back-press and outside-tap dismissal.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogUnderAgedBlockViewBinding.inflate(
            inflater,
            container,
            false
        )

        // Clearing the window background leaves only the inflated layout visible.
        dialog?.window?.decorView?.setBackgroundResource(org.cocos2dx.lib.R.color.transparent)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The throttled listener limits how often fast repeated taps reach dismiss.
        binding.buttonOkay.setOnThrottledClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        positionDialog()
    }

    private fun positionDialog() {
        dialog?.window?.apply {
            // The width fills the screen and the height wraps the content.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }

    companion object {
        private const val tag = "UserUnderAgedDialogFragment"
        /**
         * The tag is not checked first, so each call adds a new instance.
         */
        fun show(fragmentManager: FragmentManager) {
            val dialog = UserUnderAgedDialogFragment()
            dialog.show(fragmentManager, tag)
        }
    }
}
