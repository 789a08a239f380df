/*
 * Models the picture at the top of a dialog as a parcelable sealed hierarchy, so the choice can be
 * written to a Parcel along with the dialog. Each variant carries a DialogAction and builds its
 * own view when the caller invokes inflate with the dialog's inflater and container. The alert
 * variants share one layout and differ only in tints. Image inflates any given layout, and
 * UserImage loads an avatar.
 */
package com.valritix.android.featurecommon.dialog

import android.content.res.ColorStateList
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.featurecommon.ImageLoader
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.jmodel.DialogAction
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.models.AvatarBridgeImage
import com.pz.life.android.R
import kotlinx.parcelize.Parcelize

sealed class DialogImage : Parcelable {
    abstract val action: DialogAction

    /**
     * Every variant inflates with attachToRoot false, so the caller must add the returned view to
     * container itself.
     */
    abstract fun inflate(inflater: LayoutInflater, container: ViewGroup): View

    @Parcelize
    data class AlertImage(override val action: DialogAction) : DialogImage() {
        /**
         * The cast requires base_dialog_alert_image to have an ImageView root, otherwise a
         * ClassCastException is thrown.
         */
        override fun inflate(inflater: LayoutInflater, container: ViewGroup): View =
            (inflater.inflate(
                R.layout.base_dialog_alert_image,
                container,
                false
            ) as ImageView).apply {
                imageTintList =
                    ColorStateList.valueOf(container.getThemeColor(org.cocos2dx.lib.R.attr.colorOnPrimary))
                backgroundTintList =
                    ColorStateList.valueOf(container.getThemeColor(com.applovin.sdk.R.attr.colorPrimary))
            }
    }

    @Parcelize
    data class DestructiveAlertImage(override val action: DialogAction) : DialogImage() {
        /**
         * Uses the same layout as AlertImage, with destructive tints instead.
         */
        override fun inflate(inflater: LayoutInflater, container: ViewGroup): View =
            (inflater.inflate(
                R.layout.base_dialog_alert_image,
                container,
                false
            ) as ImageView).apply {
                imageTintList =
                    ColorStateList.valueOf(container.getThemeColor(org.cocos2dx.lib.R.attr.colorOnDestructive))
                backgroundTintList =
                    ColorStateList.valueOf(container.getThemeColor(org.cocos2dx.lib.R.attr.colorDestructive))
            }
    }

    @Parcelize
    data class Image(@LayoutRes val layoutResId: Int, override val action: DialogAction) :
        DialogImage() {
        /**
         * There is no cast or tint here, so the layout's root may be any View.
         */
        override fun inflate(inflater: LayoutInflater, container: ViewGroup): View =
            inflater.inflate(layoutResId, container, false)
    }

    @Parcelize
    data class UserImage(val userModel: UserModel?, override val action: DialogAction) :
        DialogImage() {
        override fun inflate(inflater: LayoutInflater, container: ViewGroup): View =
            (inflater.inflate(
                R.layout.base_dialog_user_image,
                container,
                false
            ) as ImageView).apply {
                // A null userModel returns the inflated view without loading an avatar.
                userModel?.let {
                    // The 32 dp corner radius is converted to pixels before loading.
                    load(
                        AvatarBridgeImage(userModel.toUser()),
                        ImageLoader.Transformation.RoundedCorners(DesignUtils.dp2px(32f))
                    )
                }
            }
    }
}
