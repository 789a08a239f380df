/*
 * Presents gold and normal whistle choices. A whistle the user owns starts party time; one the
 * user doesn't own sends them to the shop. Construction injects the presenter and attaches this
 * dialog as its view. `show` triggers the fetch, and `dismiss` clears subscriptions, detaches the
 * view, and then runs the dismiss listener. Each rendered model binds its own click handler, so a
 * whistle is clickable only after its data has arrived.
 */
package com.valritix.android.featureroom.events.partytime

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.Toast
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.loadFromUrlCenterInside
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.PartyTimeWhistleDialogLayoutBinding
import com.valritix.android.featurecommon.base.MvpPresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featureroom.di.RoomFeatureComponent
import com.valritix.android.jmodel.event.model.CollectibleModel
import org.cocos2dx.lib.R
import javax.inject.Inject

class PartyTimeWhistleDialog(
    context: Context,
    private val onOpenShopRequest: () -> Unit
) : Dialog(context), PartyTimeWhistleContract.View {

    private val binding: PartyTimeWhistleDialogLayoutBinding
    /**
     * The no-op default lets `dismiss` call the listener even if none was set.
     */
    private var dismissListener: () -> Unit = {}
    @Inject
    lateinit var presenter: PartyTimeWhistleContract.Presenter

    init {
        binding = PartyTimeWhistleDialogLayoutBinding.inflate(layoutInflater)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Injection must come before `attachView`, because `presenter` is `lateinit` until this
        // fills it.
        RoomFeatureComponent.get().roomScreenComponent().inject(this)
        (presenter as MvpPresenter<MvpView>).attachView(this)
    }

    fun setDismissLisnter(dismissListener: () -> Unit) {
        this.dismissListener = dismissListener
    }

    override fun show() {
        // The fetch starts before showing; the whistles render whenever their results arrive.
        presenter.fetchCollectibles()
        super.show()
    }

    override fun dismiss() {
        (presenter as MvpPresenter<MvpView>).clearDisposables()
        (presenter as MvpPresenter<MvpView>).detachView()
        // The listener runs after the presenter is detached, so it sees a dialog that no longer
        // receives results.
        dismissListener()
        super.dismiss()
    }

    override fun renderGoldWhistle(goldWhistle: CollectibleModel) {
        binding.partyTimeWhistleGoldIcon.loadFromUrlCenterInside(goldWhistle.imageUrl)
        binding.partyTimeWhistleGoldLabel.setText(goldWhistle.subtitle)
        // `ownedAmount` is formatted into the `amount_owned` string.
        binding.partyTimeWhistleGoldOwned.text = context.getHrString(R.string.amount_owned, goldWhistle.ownedAmount)
        // The click handler captures this exact model, so a later render replaces it with fresh
        // data.
        binding.partyTimeWhistleGold.setOnThrottledClickListener {
            onCollectibleClicked(goldWhistle)
        }
    }

    override fun renderNormalWhistle(normalWhistle: CollectibleModel) {
        binding.partyTimeWhistleNormalIcon.loadFromUrlCenterInside(normalWhistle.imageUrl)
        binding.partyTimeWhistleNormalLabel.setText(normalWhistle.subtitle)
        binding.partyTimeWhistleNormalOwned.text = context.getHrString(R.string.amount_owned, normalWhistle.ownedAmount)
        binding.partyTimeWhistleNormal.setOnThrottledClickListener {
            onCollectibleClicked(normalWhistle)
        }
    }

    private fun onCollectibleClicked(model: CollectibleModel) {
        when {
            // With `ownedAmount` 0 the shop path runs; with 1 or more a start request is sent. The
            // dialog stays open until `partyTimeStarted` closes it.
            model.ownedAmount > 0 -> presenter.startPartyTime(model)
            else -> {
                // The shop callback runs first; `dismiss` then also fires `dismissListener`.
                onOpenShopRequest()
                dismiss()
            }
        }
    }

    override fun partyTimeStarted() {
        dismiss()
    }

    override fun onError(message: String?) {
        // Errors only show a toast and leave the dialog open, so the user can pick again.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
