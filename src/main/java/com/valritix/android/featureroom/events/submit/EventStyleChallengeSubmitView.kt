/*
 * A frame layout that lets the user pick a style-challenge theme and submit an outfit for it,
 * handing data work to an injected presenter. Attaching to the window hides the room UI, attaches
 * this view to the presenter and starts its subscriptions and first fetch. Detaching undoes these
 * steps. A caller runs setup with an entity id, and the presenter answers through themesFetched.
 * Tapping a theme banner switches to the avatar layout and ties the edit and submit buttons to
 * that theme's index.
 */
package com.valritix.android.featureroom.events.submit

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.EventStyleChallengeSubmitLayoutBinding
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecommon.notification.InAppNotifications
import com.valritix.android.featureroom.di.RoomFeatureComponent
import com.valritix.android.featureroom.events.view.DismissFrameLayout
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.event.model.ThemeModel
import com.hr.models.AvatarFullBodyBridgeImage
import com.hr.models.ClosetSubmitOutfitRoute
import com.hr.models.IsFront
import com.hr.models.MessageCheckToastInAppNotification
import com.hr.models.Outfit
import com.hr.models.UrlImage
import com.hr.models.UserId
import com.hr.navigation.NavigationModule
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.cocos2dx.lib.R
import javax.inject.Inject

class EventStyleChallengeSubmitView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : DismissFrameLayout(context, attrs, defStyle), EventStyleChallengeSubmitContract.View {

    @Inject
    lateinit var presenter: EventStyleChallengeSubmitContract.Presenter

    /**
     * Binds to children this view already holds, so the first access must come after those
     * children exist.
     */
    private val binding by lazy { EventStyleChallengeSubmitLayoutBinding.bind(this) }

    init {
        // Injection runs in init so the presenter is set before onAttachedToWindow or setup can
        // use it.
        RoomFeatureComponent.get().roomScreenComponent().inject(this)
    }

    /**
     * Stays empty until setup runs; the banner listeners built in themesFetched read it when
     * tapped.
     */
    private var entityId: String = ""

    @Suppress("UNCHECKED_CAST")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Hide the room UI while this view is shown
        GlobalScope.launch { BridgeModule.roomBridge().showUi(false) }
        // The contract type is cast to reach the base lifecycle calls; the cast throws if the
        // injected presenter is not a BasePresenter.
        val basePresenter = presenter as BasePresenter<MvpView>
        basePresenter.attachView(this)
        basePresenter.subscribeToEvents()
        basePresenter.fetchInitialData()
    }

    @Suppress("UNCHECKED_CAST")
    @SuppressLint("RestrictedApi")
    override fun onDetachedFromWindow() {
        // The presenter lets go of this view and its subscriptions before the room UI is shown
        // again and the view is detached.
        val basePresenter = presenter as BasePresenter<MvpView>
        basePresenter.detachView()
        basePresenter.clearDisposables()
        // Launched on GlobalScope, so the call is not cancelled along with this view.
        GlobalScope.launch { BridgeModule.roomBridge().showUi(true) }
        super.onDetachedFromWindow()
    }

    /**
     * Each call resets to the theme list, even if the avatar layout was showing.
     */
    fun setup(entityId: String) {
        with(binding) {
            styleSubmitThemeLayout.visibility = View.VISIBLE
            styleSubmitAvatarLayout.visibility = View.GONE
        }

        this.entityId = entityId

        presenter.showNpcMessage(entityId, context.getString(R.string.which_theme_to_style_look_for))
        presenter.fetchTheme()
    }

    override fun themesFetched(themes: EventStyleChallengeSubmitPresenter.ThemeData) {
        // If there is no current theme, the next theme moves into the first slot and the second
        // slot stays empty with index -1. For example, with current NULL and next at index 3, the
        // first banner submits for index 3 and the second banner is not set up.
        val currentTheme = if (themes.currentTheme != ThemeModel.NULL) themes.currentTheme else themes.nextTheme
        val currentThemeIndex = if (themes.currentTheme != ThemeModel.NULL) themes.currentThemeIndex else themes.nextThemeIndex

        val nextTheme = if (themes.currentTheme != ThemeModel.NULL) themes.nextTheme else ThemeModel.NULL
        val nextThemeIndex = if (themes.currentTheme != ThemeModel.NULL) themes.nextThemeIndex else -1

        with(binding) {
            if (currentTheme != ThemeModel.NULL) {
                styleSubmitTheme.root.setup(currentTheme)
                styleSubmitTheme.themeViewBanner.setOnThrottledClickListener {
                    showSubmitAvatarLayout(entityId, currentTheme, currentThemeIndex)
                }

                // Exactly one of the two messages is visible, chosen by whether the theme already
                // has an entry submission.
                styleSubmitEnteredMessage.visibility = if (currentTheme.entrySubmission.isNotEmpty()) View.VISIBLE else View.GONE
                styleSubmitNotEnteredMessage.visibility = if (currentTheme.entrySubmission.isEmpty()) View.VISIBLE else View.GONE
            }

            // This method only ever makes the second banner visible and never hides it.
            if (nextTheme != ThemeModel.NULL) {
                styleSubmitNextTheme.root.visibility = View.VISIBLE
                styleSubmitNextTheme.root.setup(nextTheme)
                styleSubmitNextTheme.themeViewBanner.setOnThrottledClickListener {
                    showSubmitAvatarLayout(entityId, nextTheme, nextThemeIndex)
                }

                styleSubmitNextThemeEnteredMessage.visibility = if (nextTheme.entrySubmission.isNotEmpty()) View.VISIBLE else View.GONE
                styleSubmitNextThemeNotEnteredMessage.visibility = if (nextTheme.entrySubmission.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Each call sets new click listeners, which replace the old ones, so edit and submit always
     * use the most recently chosen theme index.
     */
    private fun showSubmitAvatarLayout(entityId: String, currentTheme: ThemeModel, currentThemeIndex: Int) {
        presenter.showNpcMessage(entityId, context.getString(R.string.want_to_change_look))
        with(binding) {
            styleSubmitThemeLayout.visibility = View.GONE
            styleSubmitAvatarLayout.visibility = View.VISIBLE

            val avatarBackgroundUrl = currentTheme.avatarBgImageUrl
            // With no URL, the background keeps whatever image it showed before.
            avatarBackgroundUrl?.let {
                styleSubmitAvatarBackground.load(UrlImage(it))
            }

            presenter.loadOutfit(currentTheme.entrySubmission)

            styleSubmitAvatarEditAvatar.setOnThrottledClickListener {
                NavigationModule.router().push(ClosetSubmitOutfitRoute(currentThemeIndex))
            }

            styleSubmitAvatarSubmit.setOnThrottledClickListener {
                presenter.submitOutfit(currentThemeIndex)
            }
        }
    }

    override fun onOutfitLoaded(outfit: Array<ClothingModel>) {
        with(binding) {
            // The avatar is drawn facing front under the fixed id "Event", using the loaded
            // clothing mapped to an Outfit.
            styleSubmitAvatarAvatar.load(AvatarFullBodyBridgeImage(UserId("Event"), Outfit(outfit.map { it.toClothing() }), IsFront(true)))
        }
    }

    override fun onDismiss() {
        NavigationModule.router().pop()
    }

    /**
     * Passes an outfit edited elsewhere on to the presenter.
     */
    fun outfitChanged(newOutfit: Outfit) {
        presenter.outfitChanged(newOutfit)
    }

    override fun outfitSubmitted() {
        InAppNotifications.show(MessageCheckToastInAppNotification(context.getString(R.string.successfully_submitted_entry)))
    }

    fun showRoomLayer() {
        presenter.showRoomLayer()
    }
}
