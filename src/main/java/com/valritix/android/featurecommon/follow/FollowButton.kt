/*
 * A Material button that shows and toggles the follow relationship with one user. setup stores the
 * user state, style and listener and sends clicks to the presenter. The presenter reports results
 * back through followStatusChanged, which updates the stored model, picks one of four statuses and
 * renders it. The presenter is injected and attached when the view joins a window and detached
 * when it leaves. setup has to run before any status callback arrives, because the lateinit fields
 * are read there.
 */
package com.valritix.android.featurecommon.follow

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.applovin.sdk.R.attr.colorPrimary
import com.google.android.material.button.MaterialButton
import com.valritix.android.commonui.extensions.doNotInEditMode
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.extensions.setBackgroundTintFromTheme
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.di.CommonFeatureComponent
import com.valritix.android.featurecommon.follow.FollowButton.FollowStatus.*
import com.valritix.android.jmodel.user.model.UserStatusModel
import org.cocos2dx.lib.R

class FollowButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    MaterialButton(context, attrs, defStyleAttr), FollowContract.View {
    /**
     * Filled by injection in onAttachedToWindow, which is skipped in edit mode.
     */
    lateinit var presenter: FollowContract.Presenter

    private lateinit var style: Style
    private lateinit var userStatusModel: UserStatusModel
    private lateinit var onFollowStatusChangedListener: (FollowStatus) -> Unit

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        doNotInEditMode {
            // The presenter is typed by its contract interface, so it is cast to BasePresenter to
            // reach attachView.
            CommonFeatureComponent.get().commonScreenComponent().inject(this)
            (presenter as BasePresenter<FollowContract.View>).attachView(this)
        }
    }

    /**
     * Pending presenter subscriptions are cleared first, then the view is detached, and only then
     * is the superclass called.
     */
    override fun onDetachedFromWindow() {
        (presenter as BasePresenter<FollowContract.View>).clearDisposables()
        (presenter as BasePresenter<FollowContract.View>).detachView()
        super.onDetachedFromWindow()
    }

    /**
     * Renders the model's current state straight away. The click handler captures this same model
     * object, which showFollowStatus updates in place, so each click works from the latest
     * following and pending flags.
     */
    fun setup(userStatusModel: UserStatusModel, style: Style, onFollowStatusChangedListener: (FollowStatus) -> Unit = {}) {
        this.userStatusModel = userStatusModel
        this.style = style
        this.onFollowStatusChangedListener = onFollowStatusChangedListener

        setOnThrottledClickListener {
            presenter.changeFollowState(userStatusModel)
        }

        showFollowStatus(userStatusModel.isFollowing, userStatusModel.isFollower, userStatusModel.isWaitingForRequest)
    }

    /**
     * Writes the new following and pending flags back into the shared model so the next click
     * computes the right action; isFollower is not stored. requestSent true gives REQUESTED;
     * otherwise following with follower gives FRIENDS, following without follower gives FOLLOWING,
     * and not following gives FOLLOW.
     */
    private fun showFollowStatus(following: Boolean, follower: Boolean, requestSent: Boolean) {
        userStatusModel.isFollowing = following
        userStatusModel.isWaitingForRequest = requestSent

        val followStatus = when {
            following && follower && !requestSent -> FollowStatus.FRIENDS
            following && !follower && !requestSent -> FollowStatus.FOLLOWING
            !following && !requestSent -> FollowStatus.FOLLOW
            requestSent -> FollowStatus.REQUESTED
            else -> {
                error("No known follow state: $following, $follower, $requestSent")
            }
        }

        // Rendering is queued on the view's message queue, so the listener below learns the new
        // status before the button is redrawn.
        post {
            renderFollowButton(followStatus, style)
        }

        onFollowStatusChangedListener.invoke(followStatus)
    }

    override fun followStatusChanged(following: Boolean, follower: Boolean, requestSent: Boolean) {
        showFollowStatus(following, follower, requestSent)
    }

    private fun renderFollowButton(followStatus: FollowStatus, style: Style) {
        // The squared style keeps one background and changes its tint, icon and text per status;
        // the rounded style removes the icon and swaps the whole background drawable per status.
        when (style) {
            Style.SQUARED_BUTTON -> {
                background = ContextCompat.getDrawable(context, R.drawable.surface_radius_5_background)
                when (followStatus) {
                    FOLLOW -> {
                        setBackgroundTintFromTheme(colorPrimary)
                        setDrawableStart(R.drawable.icon_follow, R.color.eel)
                        setTextColor(getThemeColor(R.attr.colorOnPrimary))
                        text = context.getString(R.string.follow)
                    }
                    FOLLOWING -> {
                        setBackgroundTint(R.color.gray_1)
                        setDrawableStart(
                            R.drawable.icon_followed,
                            getThemeColorRes(colorPrimary)
                        )
                        setTextColor(
                            ContextCompat.getColor(
                                context,
                                getThemeColorRes(colorPrimary)
                            )
                        )
                        text = context.getString(R.string.following)
                    }
                    FRIENDS -> {
                        setBackgroundTint(R.color.gray_1)
                        // In the squared style, friends shows no icon, unlike following and
                        // requested.
                        setDrawableStart(null, null)
                        setTextColor(
                            ContextCompat.getColor(
                                context,
                                getThemeColorRes(colorPrimary)
                            )
                        )
                        text = context.getString(R.string.friends)
                    }
                    REQUESTED -> {
                        setBackgroundTint(R.color.gray_1)
                        setDrawableStart(
                            R.drawable.icon_followed,
                            getThemeColorRes(colorPrimary)
                        )
                        setTextColor(
                            ContextCompat.getColor(
                                context,
                                getThemeColorRes(colorPrimary)
                            )
                        )
                        text = context.getString(R.string.requested)
                    }
                }
            }
            Style.ROUNDED_LABEL -> {
                setDrawableStart(null, null)
                when (followStatus) {
                    FOLLOW -> {
                        background = ContextCompat.getDrawable(context, R.drawable.primary_radius_18_background)
                        setTextColor(getThemeColor(R.attr.colorOnPrimary))
                        text = context.getString(R.string.follow)
                    }
                    FOLLOWING -> {
                        background = ContextCompat.getDrawable(context, R.drawable.white_radius_18_grey_4_outline_background)
                        setTextColor(ContextCompat.getColor(context, R.color.black))
                        text = context.getString(R.string.following)
                    }
                    FRIENDS -> {
                        background = ContextCompat.getDrawable(context, R.drawable.white_radius_18_grey_4_outline_background)
                        setTextColor(ContextCompat.getColor(context, R.color.black))
                        text = context.getString(R.string.friends)
                    }
                    REQUESTED -> {
                        background = ContextCompat.getDrawable(context, R.drawable.white_radius_18_grey_4_outline_background)
                        setTextColor(ContextCompat.getColor(context, R.color.black))
                        text = context.getString(R.string.requested)
                    }
                }
            }
        }
    }

    /**
     * A null icon clears the icon, and a null tint leaves the current icon tint as it is.
     */
    private fun setDrawableStart(@DrawableRes startIcon: Int?, @ColorRes startIconTint: Int?) {
        if (startIcon != null) {
            setIconResource(startIcon)
            startIconTint?.let { setIconTintResource(it) }
        } else {
            icon = null
        }
    }

    /**
     * Chosen in setup and read again on every render.
     */
    enum class Style {
        SQUARED_BUTTON,
        ROUNDED_LABEL
    }

    /**
     * Derived from the three relationship flags and passed to the listener given to setup.
     */
    enum class FollowStatus {
        FOLLOW,
        FOLLOWING,
        FRIENDS,
        REQUESTED
    }
}
