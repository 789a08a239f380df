/*
 * Shows the available room layout templates in a three-column grid, lets the user pick one and
 * hands the chosen layout name back to the previous screen. The presenter delivers templates
 * through renderLayouts into the adapter. A tap in the adapter, or a name passed in the fragment
 * arguments, goes through onLayoutSelected, which updates the adapter's selection, the preview
 * image and label, and enables Done. Done reads the adapter's current selection, pushes it through
 * backResultManager and navigates up, while Cancel navigates up without pushing anything.
 */
package com.valritix.android.featureroom.layout

import android.content.Intent
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.setEnabled
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.commonui.view.recyclerview.EqualSpacingDecorator
import com.valritix.android.commonui.view.recyclerview.ScrollControlGridLayoutManager
import com.valritix.android.databinding.RoomLayoutFragmentBinding
import com.valritix.android.featurecommon.base.BaseFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featureroom.di.RoomFeatureComponent
import com.valritix.android.featureroom.extensions.getLayoutDisplayName
import com.valritix.android.featureroom.extensions.getPreviewImageFromLayout
import com.valritix.android.jmodel.room.model.RoomProfileModel
import com.valritix.android.jmodel.room.model.RoomTemplateModel
import javax.inject.Inject

class RoomLayoutFragment : BaseFragment(), RoomLayoutContract.View {

    private lateinit var binding: RoomLayoutFragmentBinding

    /**
     * Evaluated once on first access; a missing argument or missing arguments bundle yields an
     * empty string, which initViews treats as "no preselection".
     */
    private val selectedLayoutName: String by lazy {
        arguments?.getString(NavigationKeys.Room.selectedRoomLayout).orEmpty()
    }

    @Inject
    lateinit var presenter: RoomLayoutContract.Presenter

    @Inject
    lateinit var backResultManager: BackResultManager

    @Suppress("UNCHECKED_CAST")
    override fun getPresenter(): BasePresenter<MvpView> = presenter as BasePresenter<MvpView>

    override fun getLayoutResource() = com.pz.life.android.R.layout.room_layout_fragment

    /**
     * Built at construction, before binding exists, so its callback onLayoutSelected only works
     * once initViews has assigned binding.
     */
    private val adapter = RoomLayoutAdapter(::onLayoutSelected)

    override fun inject() {
        RoomFeatureComponent.get().roomScreenComponent().inject(this)
    }

    override fun initViews() {
        // Binds to the view already inflated from getLayoutResource, so initViews must run after
        // the view is created.
        binding = RoomLayoutFragmentBinding.bind(requireView())
        binding.roomLayouts.adapter = adapter
        binding.roomLayouts.layoutManager = ScrollControlGridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)
        binding.roomLayouts.addItemDecoration(EqualSpacingDecorator(CommonShankModule.resourceUtils().getDimension(org.cocos2dx.lib.R.dimen.room_layout_item_spacing)))
        // Done stays disabled and gray until a layout is selected, so it stays that way when no
        // name was passed in.
        binding.doneButton.setEnabled(false, org.cocos2dx.lib.R.color.gray_3)
        // The preselection is applied before any templates are rendered, so the adapter receives
        // the selected name ahead of its items.
        if (selectedLayoutName.isNotEmpty()) {
            onLayoutSelected(selectedLayoutName)
        }
        binding.cancelButton.setOnThrottledClickListener { findNavController().navigateUp() }
        binding.doneButton.setOnThrottledClickListener {
            returnResult()
        }
    }

    private fun returnResult() {
        val resultData = Intent().apply {
            // Reads the adapter's selection, not selectedLayoutName, so a later tap replaces the
            // name passed in.
            putExtra("roomLayout", adapter.selectedLayoutName)
        }
        // The result is pushed before navigateUp so it is already recorded when the previous
        // screen comes back.
        backResultManager.pushResult(7000, 7001, resultData)
        findNavController().navigateUp()
    }

    private fun onLayoutSelected(layout: String) {
        binding.doneButton.setEnabled(true, getThemeColorRes(com.applovin.sdk.R.attr.colorPrimary))
        adapter.setSelectedItem(layout)
        binding.selectedLayoutImage.imageView.setImageResource(RoomProfileModel.getPreviewImageFromLayout(layout))
        binding.selectedLayoutText.setText(RoomProfileModel.getLayoutDisplayName(layout))
    }

    override fun renderLayouts(layouts: List<RoomTemplateModel>) {
        adapter.setItems(layouts)
    }
}
