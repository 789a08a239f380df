package com.valritix.android.account

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.helpshift.Helpshift
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.DialogFirstTimeSafetyMsgDialogBinding
import com.valritix.android.sharedpreferences.SharedPreferencesModule
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

/**
 * The safety message shown the first time the user posts, chats or speaks in a place; confirming
 * it marks that place's message as seen, so it is not shown there again.
 */
class FirstTimeSafetyDialogFragment : DialogFragment(), AutoScoped {
    enum class Type { POST, PRIVATE_CHAT, VIRTUAL_WORLD, VOICE_SPEAKER, VOICE_HOST }

    private lateinit var binding: DialogFirstTimeSafetyMsgDialogBinding

    private val type by lazy { requireArguments().getSerializable(ARG_TYPE) as Type }

    init {
        isCancelable = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AccountModule.accountViewModel.collectStatesOn(this) { _, state ->
            if (state is AccountViewModel.State.OpenCommunityGuidelines) {
                Helpshift.showSingleFAQ(requireActivity(), "4", state.config)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFirstTimeSafetyMsgDialogBinding.inflate(inflater, container, false)
        dialog?.window?.decorView?.setBackgroundResource(org.cocos2dx.lib.R.color.transparent)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.setText(org.cocos2dx.lib.R.string.safety_message_title)
        binding.tvSubtitle.setText(
            when (type) {
                Type.POST -> org.cocos2dx.lib.R.string.safety_message_post
                Type.PRIVATE_CHAT -> org.cocos2dx.lib.R.string.safety_message_private_chat
                Type.VIRTUAL_WORLD -> org.cocos2dx.lib.R.string.safety_message_virtual_world
                Type.VOICE_SPEAKER, Type.VOICE_HOST -> org.cocos2dx.lib.R.string.safety_message_voice
            }
        )
        binding.tvDontAllowList.setText(org.cocos2dx.lib.R.string.safety_message_not_allowed)
        binding.tvPostGuidelines.setText(org.cocos2dx.lib.R.string.safety_message_guidelines)
        binding.tvReadGuideLines.setText(org.cocos2dx.lib.R.string.safety_message_read_guidelines)
        binding.tvReadGuideLines.setOnThrottledClickListener {
            AccountModule.accountViewModel.onReadyFor(this) { it.openCommunityGuidelines() }
        }
        binding.actionButton.text = getString(org.cocos2dx.lib.R.string.i_understand)
        binding.actionButton.setOnThrottledClickListener {
            markShown()
            dismiss()
        }
    }

    private fun markShown() {
        val preferences = SharedPreferencesModule.sharedPreferencesManager()
        when (type) {
            Type.POST -> preferences.setWarningMessageShownInPostCreation()
            Type.PRIVATE_CHAT -> preferences.setWarningMessageShownInPrivateChat()
            Type.VIRTUAL_WORLD -> preferences.setWarningMessageShownInVW()
            Type.VOICE_SPEAKER -> preferences.setWarningMessageShownForVoiceChatSpeaker()
            Type.VOICE_HOST -> preferences.setWarningMessageShownForVoiceChatHost()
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
        private const val ARG_TYPE = "ARG_TYPE"

        /** Shows the message for the given place, unless one is already up in this manager. */
        fun show(fragmentManager: FragmentManager, type: Type) {
            val tag = "FirstTimeSafetyDialogFragment"
            if (fragmentManager.findFragmentByTag(tag) != null) {
                return
            }
            FirstTimeSafetyDialogFragment().apply {
                arguments = bundleOf(ARG_TYPE to type)
            }.show(fragmentManager, tag)
        }
    }
}
