/*
 * Carries the settings for one notification: title, description, image by URL or drawable
 * resource, display duration and primary color. Only the nested Builder can create it. Each setter
 * stores one value and returns the same Builder so calls chain, and build copies whatever was set.
 */
package io.privonor.utils.widget.notification

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

class PrivonorNotificationParam private constructor(
    val title: String?,
    val description: String?,
    val imageURL: String?,
    val duration: Long?,
    @DrawableRes val imageResource: Int?,
    @ColorInt val primaryColor: Int?
) {
    class Builder {
        @DrawableRes
        private var imageResource: Int? = null
        private var imageURL: String? = null
        private var description: String? = null
        private var title: String? = null
        private var primaryColor: Int? = null
        private var duration: Long? = null

        fun setDescription(description: String): Builder {
            this.description = description
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setPrimaryColor(@ColorInt color: Int): Builder {
            this.primaryColor = color
            return this
        }

        fun setDuration(duration: Long): Builder {
            this.duration = duration
            return this
        }

        fun setImageResource(@DrawableRes imageResource: Int): Builder {
            this.imageResource = imageResource
            return this
        }

        /**
         * Unlike the other setters, this one takes a nullable value, so passing null clears a URL
         * set earlier.
         */
        fun setImageURL(url: String?): Builder {
            this.imageURL = url
            return this
        }

        /**
         * Every field left unset reaches the instance as null, and build does no validation, so an
         * empty Builder yields an object with all six fields null.
         */
        fun build(): PrivonorNotificationParam =
            PrivonorNotificationParam(
                title = this.title,
                description = this.description,
                imageURL = this.imageURL,
                duration = this.duration,
                imageResource = this.imageResource,
                primaryColor = this.primaryColor
            )
    }
}
