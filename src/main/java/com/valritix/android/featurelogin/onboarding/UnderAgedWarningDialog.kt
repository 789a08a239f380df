/*
 * Shows a warning dialog that cannot be cancelled, so the confirm button is its only exit. That
 * button hands a reset of the onboarding view model to onReadyFor and then dismisses the dialog.
 * The dialog is drawn on a transparent window, full width and centred. show skips the call when a
 * dialog with this tag is already attached.
 */
package com.valritix.android.featurelogin.onboarding

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.valritix.android.databinding.DialogUnderAgedWarrningBinding
import com.valritix.android.featurelogin.LoginModule
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor

class UnderAgedWarningDialog : DialogFragment(), ParentScoped {

    private lateinit var binding: DialogUnderAgedWarrningBinding

    init {
        // With this off, a back press or a tap outside does not close the dialog, which leaves the
        // confirm button as the only way out.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogUnderAgedWarrningBinding.inflate(
            inflater,
            container,
            false
        )

        // A transparent window background lets only the inflated layout show.
        dialog?.window?.decorView?.setBackgroundResource(org.cocos2dx.lib.R.color.transparent)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.confirmButton.setOnClickListener {
            // The reset is passed to onReadyFor with this fragment as scope, instead of being
            // called on the view model directly.
            LoginModule.onboardingViewModel.onReadyFor(this) { viewModel ->
                viewModel.reset()
            }
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so its size and gravity are applied here.
        positionDialog()
    }

    private fun positionDialog() {
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }
    companion object {
        private const val tag = "UnderAgedWarningDialog"
        fun show(fragmentManager: FragmentManager) {
            // Repeated calls while the dialog is attached do nothing, so at most one copy is
            // shown.
            if (fragmentManager.findFragmentByTag(tag) != null) {
                return
            }
            val dialog = UnderAgedWarningDialog()
            dialog.show(fragmentManager, tag)
        }
    }
}
