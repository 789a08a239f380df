/*
 * Offers energy collectibles in a dialog when energy runs low. The presenter is injected and
 * attached in init, collectibles are fetched each time the dialog is shown, and the presenter is
 * cleared and detached on dismiss. A click on either collectible spends an owned one through the
 * presenter, whose onEnergyRefilled closes the dialog; with none owned, the shop callback from
 * setup runs and the dialog closes.
 */
package com.valritix.android.featureroom.events.energy

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.loadFromUrlCenterInside
import com.valritix.android.commonui.extensions.setOnGloballyThrottledClickListener
import com.valritix.android.databinding.LowEnergyLayoutBinding
import com.valritix.android.featurecommon.base.MvpPresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featureroom.di.RoomFeatureComponent
import com.valritix.android.jmodel.event.model.CollectibleModel
import javax.inject.Inject
import org.cocos2dx.lib.R

@Suppress("UNCHECKED_CAST")
class LowEnergyDialog(context: Context) : Dialog(context), LowEnergyContract.View {
    private val binding: LowEnergyLayoutBinding =
        LowEnergyLayoutBinding.inflate(layoutInflater)
    @Inject lateinit var presenter: LowEnergyContract.Presenter
    /**
     * setup must be called before a click on an unowned collectible, since reading an unset
     * lateinit throws.
     */
    private lateinit var onShopRequest: () -> Unit

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        // A transparent window background leaves only the layout's own drawing visible around its
        // content.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        RoomFeatureComponent.get().roomScreenComponent().inject(this)
        (presenter as MvpPresenter<MvpView>).attachView(this)
    }

    fun setup(onShopRequest: () -> Unit) {
        this.onShopRequest = onShopRequest
    }

    override fun show() {
        // The fetch is requested before the dialog appears, so renderMaxEnergy and
        // renderSmallEnergy fill it in once results arrive.
        presenter.fetchCollectibles()

        super.show()
    }

    override fun dismiss() {
        (presenter as MvpPresenter<MvpView>).clearDisposables()
        (presenter as MvpPresenter<MvpView>).detachView()

        super.dismiss()
    }

    override fun renderMaxEnergy(collectibleModel: CollectibleModel) {
        binding.lowEnergyMaxEnergyIcon.loadFromUrlCenterInside(collectibleModel.imageUrl)
        binding.lowEnergyMaxEnergyLabel.text = collectibleModel.name
        binding.lowEnergyMaxEnergyOwned.text = context.getHrString(R.string.amount_owned, collectibleModel.ownedAmount)
        // The listener captures this model, so a click acts on the collectible as last rendered,
        // including its owned amount.
        binding.lowEnergyMaxEnergy.setOnGloballyThrottledClickListener { refillEnergy(collectibleModel) }
    }

    override fun renderSmallEnergy(collectibleModel: CollectibleModel) {
        binding.lowEnergySmallEnergyIcon.loadFromUrlCenterInside(collectibleModel.imageUrl)
        binding.lowEnergySmallEnergyLabel.text = collectibleModel.name
        binding.lowEnergySmallEnergyOwned.text = context.getHrString(R.string.amount_owned, collectibleModel.ownedAmount)
        binding.lowEnergySmallEnergy.setOnGloballyThrottledClickListener { refillEnergy(collectibleModel) }
    }

    private fun refillEnergy(model: CollectibleModel) {
        // An owned amount of zero or less sends the user to the shop instead of spending.
        if (model.ownedAmount > 0) {
            presenter.refillEnergy(model)
        } else {
            onShopRequest()
            dismiss()
        }
    }

    override fun onEnergyRefilled() {
        dismiss()
    }
}
