/*
 * Shows a dialog for one outfit passed in through the arguments bundle, with its name,
 * description, image and a three-column grid of its clothing items. In onCreate it subscribes to
 * the scoped view model's states and starts the model with the outfit once it is ready. A state
 * that arrives before the view binding exists is held in a one-slot buffer and replayed from
 * onViewCreated. Tapping the dialog root or the close button dismisses the dialog.
 */
package com.hr.ui.nft

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.NftOutfitDialogBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.extensions.load
import com.hr.models.NftOutfit
import com.hr.nft.NftOutfitViewModel
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class NftOutfitDialogFragment : BaseDialogFragment(), AutoScoped {

    private lateinit var binding: NftOutfitDialogBinding

    /**
     * Holds only the latest Loaded state that arrived before the binding was inflated; a newer one
     * overwrites it.
     */
    private var pendingLoaded: NftOutfitViewModel.State.Loaded? = null

    /**
     * Reads back the outfit that show stored under ARG_OUTFIT; the cast throws if the arguments
     * lack that entry.
     */
    private val outfit: NftOutfit by lazy { requireArguments().getSerializable("ARG_OUTFIT") as NftOutfit }

    private val adapter: NftOutfitItemsAdapter by lazy {
        NftOutfitItemsAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NftOutfitDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection starts in onCreate, before onCreateView, so a state can arrive while there is
        // no binding yet; renderLoaded buffers that case.
        NftModule.outfitViewModel.collectStatesOn(this) { _, state -> renderState(state) }
        NftModule.outfitViewModel.onReadyFor(this) { it.init(outfit) }
    }

    private fun renderState(state: NftOutfitViewModel.State) {
        when (state) {
            NftOutfitViewModel.State.Idle -> Unit
            is NftOutfitViewModel.State.Loaded -> renderLoaded(state)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.outfitList.adapter = adapter
        binding.outfitList.layoutManager = GridLayoutManager(context, 3)
        binding.dialogRoot.setOnThrottledClickListener {
            dismiss()
        }
        binding.closeButton.setOnThrottledClickListener {
            dismiss()
        }
        // Replays the buffered state and clears the slot first, so the same state is not rendered
        // twice.
        pendingLoaded?.let {
            pendingLoaded = null
            renderLoaded(it)
        }
    }

    private fun renderLoaded(state: NftOutfitViewModel.State.Loaded) {
        if (!::binding.isInitialized) {
            pendingLoaded = state
            return
        }
        val nftOutfit = state.outfit
        binding.outfitName.text = nftOutfit.name
        binding.outfitDescription.text = nftOutfit.description
        binding.outfitImage.load(state.outfitImage)
        adapter.submitList(state.outfitItems)
    }

    companion object {
        /**
         * Stores the outfit under ARG_OUTFIT, the key the lazy outfit property reads back, and
         * shows the dialog with the class name as its tag.
         */
        fun show(fragmentManager: FragmentManager, nftOutfit: NftOutfit) {
            NftOutfitDialogFragment().apply {
                arguments = bundleOf("ARG_OUTFIT" to nftOutfit)
            }.show(fragmentManager, "NftOutfitDialogFragment")
        }
    }
}
