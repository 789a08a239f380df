/*
 * Collects the content, colors, actions and dismissal flags for a bottom sheet into an immutable
 * PrivonorBottomSheetParam. Because the constructor is private, instances come only from Builder.
 * Each setter overwrites one or a few private fields and returns the same Builder for chaining,
 * and build copies the current fields into a new object. Neither the setters nor build check their
 * input, so an unset title or image stays null and a repeated call replaces the earlier value.
 */
package io.privonor.utils.widget.bottomsheet

import android.graphics.Color
import android.net.Uri
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

class PrivonorBottomSheetParam private constructor(
    val title: String?,
    val description: String?,
    val primaryActionTitle: String?,
    val primaryAction: () -> Unit,
    val secondaryActionTitle: String?,
    val secondaryAction: () -> Unit,
    val imageURI: Uri?,
    val imageResource: Int?,
    val primaryColor: Int,
    val dismissOnPrimary: Boolean,
    val dismissOnSecondary: Boolean,
    val cancelable: Boolean,
    val onDismiss: (() -> Unit)?
) {
    class Builder {
        private var title: String? = null
        private var description: String? = null
        private var primaryActionTitle: String? = null
        private var secondaryActionTitle: String? = null
        private var imageUri: Uri? = null
        private var imageResource: Int? = null
        /**
         * Starts false, but setSecondaryAction defaults its dismiss argument to true, so calling
         * setSecondaryAction("Later") alone turns this on.
         */
        private var dismissOnSecondary: Boolean = false
        private var onDismiss: (() -> Unit)? = null

        /**
         * Both actions default to empty lambdas, so consumers can invoke them without a null check
         * even when no button title was set.
         */
        private var primaryAction: () -> Unit = {}
        private var secondaryAction: () -> Unit = {}

        @ColorInt
        private var primaryColor: Int = Color.BLACK

        private var dismissOnPrimary: Boolean = true
        private var cancelable: Boolean = true

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setDescription(description: String): Builder {
            this.description = description
            return this
        }

        /**
         * Sets the title, dismissal flag and callback together; calling it again replaces all
         * three.
         */
        fun setPrimaryAction(title: String, dismiss: Boolean = true, action: () -> Unit = {}): Builder {
            primaryActionTitle = title
            dismissOnPrimary = dismiss
            primaryAction = action
            return this
        }

        fun setSecondaryAction(title: String, dismiss: Boolean = true, action: () -> Unit = {}): Builder {
            secondaryActionTitle = title
            dismissOnSecondary = dismiss
            secondaryAction = action
            return this
        }

        fun setImageUri(uri: Uri): Builder {
            this.imageUri = uri
            return this
        }

        /**
         * Stored independently of imageUri; build keeps both when both are set.
         */
        fun setImageResource(@DrawableRes resId: Int): Builder {
            this.imageResource = resId
            return this
        }

        fun setPrimaryColor(@ColorInt color: Int): Builder {
            this.primaryColor = color
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setOnDismiss(listener: () -> Unit): Builder {
            onDismiss = listener
            return this
        }

        /**
         * Each call creates a new param from the Builder's current state, so one Builder can
         * produce several params.
         */
        fun build(): PrivonorBottomSheetParam {
            return PrivonorBottomSheetParam(
                title = title,
                description = description,
                primaryActionTitle = primaryActionTitle,
                primaryAction = primaryAction,
                secondaryActionTitle = secondaryActionTitle,
                secondaryAction = secondaryAction,
                imageURI = imageUri,
                imageResource = imageResource,
                primaryColor = primaryColor,
                dismissOnPrimary = dismissOnPrimary,
                dismissOnSecondary = dismissOnSecondary,
                cancelable = cancelable,
                onDismiss = onDismiss
            )
        }
    }
}
