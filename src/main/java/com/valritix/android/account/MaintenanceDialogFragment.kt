package com.valritix.android.account

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.valritix.android.commonui.extensions.goToURL
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.DialogMaintenanceViewBinding

/**
 * Tells the user that the game is down for maintenance; closed by its close icon, and its link
 * opens the game's Twitter page for news.
 */
class MaintenanceDialogFragment : DialogFragment() {

    private lateinit var binding: DialogMaintenanceViewBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogMaintenanceViewBinding.inflate(inflater, container, false)
        dialog?.window?.decorView?.setBackgroundResource(org.cocos2dx.lib.R.color.transparent)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeIcon.setOnThrottledClickListener { dismiss() }
        binding.btnHighriseTwitter.setOnThrottledClickListener {
            requireContext().goToURL(getString(org.cocos2dx.lib.R.string.highrise_twitter))
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }

    companion object {
        private const val tag = "MaintenanceDialogFragment"

        /** Shows the notice once: a second maintenance alert while it is up adds nothing. */
        fun show(fragmentManager: FragmentManager) {
            if (fragmentManager.findFragmentByTag(tag) != null) {
                return
            }
            MaintenanceDialogFragment().show(fragmentManager, tag)
        }
    }
}
