/*
 * Preview dialog that hides other dialogs and the activity's fragments while it is shown, then
 * restores them when its view is destroyed. show puts the variant in the arguments. onViewCreated
 * emits visibility true, waits for layout, and converts the measured size with cocosSize. It
 * passes that size and the theme background colour to the scoped PreviewViewModel once the model
 * is ready. onDestroyView reverses this, then in a background coroutine dismisses the avatar
 * editor layer, shows the room layer and emits visibility false, in that order.
 */
package com.hr.ui.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.FragmentManager
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.extensions.cocosSize
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.EmptyFragmentBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.main.MainActivity
import com.hr.models.PreviewVariant
import com.hr.preview.PreviewViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R

class PreviewDialog : BaseDialogFragment(), AutoScoped {

    companion object {
        fun show(variant: PreviewVariant, fragmentManager: FragmentManager) {
            val previewDialog = PreviewDialog()
            // The "variant" key must match the key read by the lazy variant property.
            previewDialog.arguments = bundleOf(
                    "variant" to variant
            )
            previewDialog.show(fragmentManager, "PreviewDialog")
        }
    }

    private lateinit var binding: EmptyFragmentBinding

    /**
     * Read lazily because the arguments are attached after construction. It throws if the
     * arguments are absent or hold a different type.
     */
    private val variant by lazy { requireArguments().getSerializable("variant") as PreviewVariant }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // This dialog's own view is still null here, so the hide pass changes only dialogs that
        // were already showing.
        requireActivity().supportFragmentManager.hideDialogs()
        binding = EmptyFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PreviewModule.previewVisibilityChanges().tryEmit(true)
        (activity as MainActivity).hideFragments()
        binding.fragmentRoot.setOnThrottledClickListener {
            dismiss()
        }
        // Deferred until measurement so measuredWidth and measuredHeight reflect the real layout,
        // not zero.
        binding.root.doOnPreDraw {
            val width = it.measuredWidth.cocosSize(requireContext())
            val height = it.measuredHeight.cocosSize(requireContext())
            viewModel {
                init(variant, width.toFloat() to height.toFloat(), getThemeColor(R.attr.colorBackground))
            }
        }
    }

    override fun onDestroyView() {
        (activity as MainActivity).showFragments()
        // Each await suspends until the previous bridge call completes, so the room layer returns
        // only after the editor layer is dismissed. Visibility false is emitted last.
        GlobalScope.launch(Dispatchers.Default) {
            BridgeModule.avatarEditorBridge().dismissAvatarEditorLayer().await()
            BridgeModule.roomBridge().showRoomLayer().await()
            PreviewModule.previewVisibilityChanges().tryEmit(false)
        }
        requireActivity().supportFragmentManager.showDialogs()
        super.onDestroyView()
    }

    private fun viewModel(block: PreviewViewModel.() -> Unit) {
        PreviewModule.viewModel.onReadyFor(this) {
            block(it)
        }
    }

}
