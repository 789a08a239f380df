/*
 * Shows a dialog that lists a user's outfit items in a grid, driven by a view model's state
 * stream. onCreate subscribes render to the scoped view model's states and asks the view model to
 * initialize with the user taken from the arguments. onViewCreated binds the custom content view,
 * the close button and the list. render dismisses the dialog on error and otherwise fills the
 * title and the items. Tapping an item opens its item dialog, and tapping its shop entry routes by
 * the item's first shop link.
 */
package com.valritix.android.outfitinspector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.OutfitInspectorDialogBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.gameitemdialog.GameItemDialog
import com.valritix.android.featureshop.gacha.GachaDialog
import com.hr.models.ItemCollectionIdShopRoute
import com.hr.models.ShopPageLinkCategory
import com.hr.models.User
import com.hr.navigation.NavigationModule
import com.hr.outfitinspector.OutfitInspectorDisplayItem
import com.hr.outfitinspector.OutfitInspectorViewModel
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class OutfitInspectorDialog : BaseDialogFragment(), AutoScoped {

    /**
     * The User is read lazily from the arguments that show sets, and requireArguments throws if
     * the dialog was created without them.
     */
    private val user: User by lazy { requireArguments().getSerializable(ARG_USER) as User }
    /**
     * The adapter is created on first use, which is in onViewCreated, and its two callbacks point
     * at this dialog's item and shop handlers.
     */
    private val adapter: OutfitInspectorAdapter by lazy {
        OutfitInspectorAdapter(
            this::onItemClicked,
            this::onItemShopClicked
        )
    }

    private lateinit var binding: OutfitInspectorDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each state emitted by the scoped view model is passed to render for as long as this
        // fragment's collection runs.
        OutfitInspectorModule
            .viewModel
            .collectStatesOn(this) { _, state ->
                render(state)
            }

        // Initialization goes through onReadyFor, so the user is handed over once the scoped view
        // model is available for this fragment.
        viewModel { it.initialize(user) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // contentView finds the view registered under VIEW_CONTENT in onCreateView.
        binding = OutfitInspectorDialogBinding.bind(contentView)

        with(binding.closeButton) {
            setOnThrottledClickListener { dismiss() }
        }

        with(binding.outfitList) {
            adapter = this@OutfitInspectorDialog.adapter
            // Four items are shown in each row of the grid.
            layoutManager = GridLayoutManager(requireContext(), 4)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = dialog {
        // The layout is registered under VIEW_CONTENT so that contentView can look it up later.
        custom(R.layout.outfit_inspector_dialog, VIEW_CONTENT)
        hideDefaultPadding()
    }

    private fun render(state: OutfitInspectorViewModel.State) {
        // An error state closes the dialog instead of rendering anything.
        if (state.loadingState == OutfitInspectorViewModel.LoadingState.Error) {
            dismiss()
            return
        }

        with(binding.closeButton) {
            setOnThrottledClickListener { dismiss() }
        }

        // The title is only set and made visible when the username is non-empty. Otherwise it
        // keeps whatever the layout gives it.
        if (state.username.isNotEmpty) {
            binding.title.text = getHrString(org.cocos2dx.lib.R.string.whats_he_wearing, state.username.value)
            binding.title.isVisible = true
        }

        // The grid's contents are replaced with the state's item list.
        adapter.submitList(state.items)
    }

    private fun viewModel(block: (OutfitInspectorViewModel) -> Unit) {
        OutfitInspectorModule.viewModel.onReadyFor(this) { viewModel -> block(viewModel) }
    }

    private fun onItemClicked(item: OutfitInspectorDisplayItem) {
        GameItemDialog.show(
            requireActivity().supportFragmentManager,
            item.clothingItem.toShoppableGameItem()
        )
    }

    private fun onItemShopClicked(item: OutfitInspectorDisplayItem) {
        // Only the first shop link is used. An item with no links does nothing, and the dialog
        // stays open.
        item.links.firstOrNull()?.let { shopPageLink ->
            dismiss()
            // For categories other than ItemCollection and Gacha, the dialog is dismissed and
            // nothing else happens.
            when (shopPageLink.category) {
                ShopPageLinkCategory.ItemCollection -> {
                    NavigationModule.router().push(ItemCollectionIdShopRoute(shopPageLink.linkId.value))
                }
                ShopPageLinkCategory.Gacha -> {
                    GachaDialog.show(
                        requireActivity().supportFragmentManager,
                        shopPageLink.linkId.value
                    )
                }
                else -> { /* No-op; do nothing */ }
            }
        }
    }

    /**
     * The non-null assertion throws if this is read before the content view has been created.
     */
    private val contentView: View get() = viewWith(VIEW_CONTENT)!!

    companion object {
        private const val ARG_USER = "ARG_USER"
        private const val VIEW_CONTENT = "VIEW_CONTENT"

        /**
         * The user travels in the fragment arguments, so the lazy user property can read it back.
         */
        fun show(fragmentManager: FragmentManager, user: User) {
            OutfitInspectorDialog().apply {
                arguments = bundleOf(ARG_USER to user)
            }.show(fragmentManager, "OutfitInspectorDialog")
        }
    }
}
