/*
 * Turns the app's Image models into Glide requests that fill an ImageView, and maps game items to
 * those models. load unwraps the model into a type Glide accepts, then chains cache strategy,
 * transformations, transition, an optional thumbnail request and a placeholder. It adds a listener
 * only when a callback is given, then starts the load. The two GameItemImage overloads do the same
 * mapping for GameItemModel and GameItem, choosing a bundled drawable, a bridge image model or a
 * URL image by item type and, for currency-like types, by ImageMode.
 */
package com.valritix.android.featurecommon

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.valritix.android.commonui.extensions.activity
import com.valritix.android.jmodel.media.model.BitmapImage
import com.hr.models.BridgeImage
import com.hr.models.Image
import com.hr.models.ResourceImage
import com.hr.models.UriImage
import com.hr.models.UrlImage
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.inbox.model.GameItemType
import com.hr.models.CollectibleBridgeImage
import com.hr.models.CustomCurrencyImage
import com.hr.models.Direction
import com.hr.models.FurnitureBridgeImage
import com.hr.models.GameItem
import com.hr.models.GameItemClothingBridgeImage
import com.hr.models.GameItemId
import com.hr.models.GameItemType as HrGameItemType
import com.hr.models.ImageMode
import com.hr.models.IsAccountBound
import com.hr.models.PetBridgeImage
import com.hr.models.ShowFullAvatar
import com.hr.models.StateName
import com.hr.models.Url
import org.cocos2dx.lib.R

object ImageLoader {

    /**
     * App-level names for Glide's bitmap transformations, mapped one to one in
     * applyTransformation.
     */
    sealed class Transformation {
        object CenterCrop : Transformation()
        object CircleCrop : Transformation()
        object CenterInside : Transformation()
        object FitCenter : Transformation()
        /**
         * Radius is in pixels and is passed unchanged to Glide's RoundedCorners.
         */
        data class RoundedCorners(val radiusPx: Int) : Transformation()
    }

    fun load(
        imageView: ImageView,
        image: Image?,
        transformations: List<Transformation>,
        thumbnailImage: Image?,
        thumbnailTransformations: List<Transformation>,
        imagePlaceholder: Drawable?,
        onLoaded: ((Drawable) -> Unit)?,
        skipDiskCache: Boolean,
        transitionOptions: DrawableTransitionOptions?
    ) {
        val activity = imageView.activity
        // Returns without loading when the view has no activity or its activity is destroyed:
        // activity?.isDestroyed is then null or true, and both differ from false. Glide refuses to
        // start loads for a destroyed activity.
        if (activity?.isDestroyed != false) return

        // Image types not listed in unwrapToGlideModel become a null model, so no image data is
        // fetched for them.
        var request = Glide.with(imageView)
            .load(unwrapToGlideModel(image))
            .setupCacheStrategy(image, skipDiskCache)
            .applyTransformation(transformations)
            .applyTransition(transitionOptions)
            .loadThumbnail(imageView, thumbnailImage, thumbnailTransformations, skipDiskCache)
            .loadPlaceholder(imagePlaceholder)

        if (onLoaded != null) {
            // The listener only observes: both callbacks return false, so Glide still sets the
            // resource or runs its usual failure handling, and onLoaded runs only for a non-null
            // drawable of the main request.
            request = request.listener(
                object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (resource != null) onLoaded.invoke(resource)
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                }
            )
        }

        // into ties the request to the view, replacing any request Glide previously started for
        // it.
        request.into(imageView)
    }

    /**
     * Unwraps each model to the value Glide can load; a BridgeImage stays itself, so a ModelLoader
     * for that type, such as BridgeImageModelLoader, can serve it.
     */
    private fun unwrapToGlideModel(image: Image?): Any? {
        return when (image) {
            is UrlImage -> image.url
            is UriImage -> image.uri
            is BitmapImage -> image.bitmap
            is ResourceImage -> image.resId
            is BridgeImage -> image
            else -> null
        }
    }

    /**
     * skipDiskCache wins over the model type. Example: a BridgeImage with skipDiskCache false
     * caches only the decoded resource, and the same model with true caches nothing on disk; other
     * models leave the choice to Glide's AUTOMATIC strategy.
     */
    private fun <T : Drawable> RequestBuilder<T>.setupCacheStrategy(
        image: Image?,
        skipDiskCache: Boolean
    ): RequestBuilder<T> {
        return when {
            skipDiskCache -> diskCacheStrategy(DiskCacheStrategy.NONE)
            image is BridgeImage -> diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            else -> diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        }
    }

    private fun <T : Drawable> RequestBuilder<T>.applyTransformation(transformations: List<Transformation>): RequestBuilder<T> {
        // The list is spread into transform, keeping its order.
        return transform(
            *transformations.map {
                // The when is exhaustive over the sealed class, so a new Transformation subtype
                // does not compile until it is mapped here.
                when (it) {
                    Transformation.CenterCrop -> CenterCrop()
                    Transformation.CircleCrop -> CircleCrop()
                    Transformation.CenterInside -> CenterInside()
                    Transformation.FitCenter -> FitCenter()
                    is Transformation.RoundedCorners -> RoundedCorners(it.radiusPx)
                }
            }.toTypedArray()
        )
    }

    /**
     * Builds a second request for the thumbnail with its own cache strategy and transformations,
     * but no placeholder, transition or listener; Glide can show it while the main image is still
     * loading. It is fixed to Drawable because Glide.with(view).load yields a Drawable builder.
     */
    private fun RequestBuilder<Drawable>.loadThumbnail(
        view: ImageView,
        thumbnailImage: Image?,
        thumbnailTransformations: List<Transformation>,
        skipDiskCache: Boolean
    ): RequestBuilder<Drawable> {
        if (thumbnailImage != null) {
            val thumbnailRequest = Glide.with(view)
                .load(unwrapToGlideModel(thumbnailImage))
                .setupCacheStrategy(thumbnailImage, skipDiskCache)
                .applyTransformation(thumbnailTransformations)

            return this.thumbnail(thumbnailRequest)
        }
        return this
    }

    /**
     * A null placeholder leaves the builder unchanged; the same holds for a null transition below.
     */
    private fun <T : Drawable> RequestBuilder<T>.loadPlaceholder(imagePlaceholder: Drawable?): RequestBuilder<T> {
        if (imagePlaceholder != null) {
            return placeholder(imagePlaceholder)
        }
        return this
    }

    private fun <T : Drawable> RequestBuilder<T>.applyTransition(transitionOptions: DrawableTransitionOptions?): RequestBuilder<T> {
        if (transitionOptions != null) {
            return transition(transitionOptions)
        }
        return this
    }
}

/**
 * Maps a GameItemModel to an Image for display. imageMode only matters for currency-like types, picking
 * a single, inventory or pack drawable. Returns null when no image can be formed (unknown gift
 * box, missing URL).
 */
fun GameItemImage(
    gameItem: GameItemModel,
    showFullAvatar: Boolean = false,
    imageMode: ImageMode = ImageMode.Single
): Image? = when (gameItem.type) {
    // Clothing becomes a bridge image keyed by the item id, carrying the full-avatar flag and the
    // item's account-bound state.
    GameItemType.GameItemType_Clothing -> GameItemClothingBridgeImage(
        GameItemId(gameItem.gameItemId),
        ShowFullAvatar(showFullAvatar),
        IsAccountBound(gameItem.isAccountBound())
    )

    // Currency-like types choose a drawable by imageMode; Dual uses the inventory art.
    GameItemType.GameItemType_Gold -> ResourceImage(
        when (imageMode) {
            ImageMode.Single -> R.drawable.gold_single
            ImageMode.Dual -> R.drawable.gold_inventory
            ImageMode.Pack -> R.drawable.gold_pack
        }
    )

    GameItemType.GameItemType_Bubbles -> ResourceImage(
        when (imageMode) {
            ImageMode.Single -> R.drawable.bubbles_single
            ImageMode.Dual -> R.drawable.bubbles_inventory
            ImageMode.Pack -> R.drawable.bubbles_pack
        }
    )

    // Grab has no pack drawable, so Dual and Pack share the inventory one.
    GameItemType.GameItemType_Grab -> ResourceImage(
        when (imageMode) {
            ImageMode.Single -> R.drawable.gacha_single
            ImageMode.Dual, ImageMode.Pack -> R.drawable.gacha_inventory
        }
    )

    // An empty image URL becomes a null URL rather than an empty one.
    GameItemType.GameItemType_Collectible -> CollectibleBridgeImage(
        GameItemId(gameItem.gameItemId),
        gameItem.imageUrl?.takeIf { it.isNotEmpty() }?.let { imageUrl ->
            Url(imageUrl)
        }
    )

    // Furniture is always shown facing FrontRight in its "default" state, regardless of imageMode.
    GameItemType.GameItemType_Furniture -> FurnitureBridgeImage(
        GameItemId(gameItem.gameItemId),
        Direction.FrontRight,
        StateName("default")
    )

    // Looks up a drawable named giftbox_ plus the item id; a null or 0 result yields null, so a
    // gift pack without a matching drawable gets no image.
    GameItemType.GameItemType_GiftPack -> CommonShankModule.resourceUtils()
        .getImageResourceByName("giftbox_${gameItem.gameItemId}")?.takeIf { it != 0 }?.let { resource ->
            ResourceImage(resource)
        }

    GameItemType.GameItemType_EventTicket -> ResourceImage(R.drawable.icon_ticket)
    // else covers Dual and Pack, both using the inventory drawable; PromoTokens, SkyPassStars and
    // PocketCoins below work the same way.
    GameItemType.GameItemType_LuckyTokens -> ResourceImage(
        when (imageMode) {
            ImageMode.Single -> R.drawable.lucky_token_single
            else -> R.drawable.lucky_tokens_inventory
        }
    )
    GameItemType.GameItemType_SpecificGrab -> ResourceImage(
        when (imageMode) {
            ImageMode.Single -> R.drawable.gacha_single
            ImageMode.Dual, ImageMode.Pack -> R.drawable.gacha_inventory
        }
    )
    GameItemType.GameItemType_PromoTokens -> ResourceImage(
        when (imageMode) {
            ImageMode.Single -> R.drawable.promo_tokens_single
            else -> R.drawable.promo_inventory
        }
    )
    GameItemType.GameItemType_SkyPassStars -> ResourceImage(
        when (imageMode) {
            ImageMode.Single -> R.drawable.sky_pass_stars_single
            else -> R.drawable.skypass_inventory
        }
    )
    GameItemType.GameItemType_RoomBoostTokens -> ResourceImage(
        when (imageMode) {
            ImageMode.Single -> R.drawable.room_boost_single
            ImageMode.Dual -> R.drawable.boost_inventory
            ImageMode.Pack -> R.drawable.boost_tokens_pack
        }
    )
    GameItemType.GameItemType_RoomVoiceTokens -> ResourceImage(
        when (imageMode) {
            ImageMode.Single -> R.drawable.voice_token_single
            ImageMode.Dual -> R.drawable.voice_token_inventory
            ImageMode.Pack -> R.drawable.voice_token_pack
        }
    )
    GameItemType.GameItemType_PocketCoins -> ResourceImage(
        when (imageMode) {
            ImageMode.Single -> R.drawable.pocket_coins_single
            else -> R.drawable.pcoins_inventory
        }
    )
    // Uses icon_cash_l, while the GameItem overload uses icon_cash_s.
    GameItemType.GameItemType_Cash -> ResourceImage(R.drawable.icon_cash_l)
    // Passes the raw id string and imageMode straight into the model, unlike the other
    // currency-like types, which pick a drawable here.
    GameItemType.GameItemType_CustomCurrency -> CustomCurrencyImage(
        gameItem.gameItemId, imageMode
    )
    // Each outfit entry is converted with toClothing; missing pet info or outfit gives an empty
    // list.
    GameItemType.GameItemType_Pet -> PetBridgeImage(
        GameItemId(gameItem.gameItemId),
        gameItem.petInfo?.outfit?.map { it.toClothing() }?.toList() ?: listOf()
    )
    else -> gameItem.imageUrl?.takeIf { it.isNotEmpty() }?.let { imageUrl ->
        UrlImage(imageUrl)
    }
}

/**
 * Same mapping for GameItem, whose id is already typed. Clothing, collectible, furniture, gift
 * pack and pet assert the id with !!, so a null id throws NullPointerException for those types.
 * Types not listed fall back to the item's own image, which may be null.
 */
fun GameItemImage(
    gameItem: GameItem,
    showFullAvatar: Boolean = false,
    imageMode: ImageMode = ImageMode.Single
): Image? = when (gameItem.type) {
    HrGameItemType.Clothing -> GameItemClothingBridgeImage(
        gameItem.id!!,
        ShowFullAvatar(showFullAvatar),
        IsAccountBound(gameItem.displayAccountBound)
    )

    HrGameItemType.Gold -> ResourceImage(
        when (imageMode) {
            ImageMode.Single -> R.drawable.gold_single
            ImageMode.Dual -> R.drawable.gold_inventory
            ImageMode.Pack -> R.drawable.gold_pack
        }
    )

    HrGameItemType.Bubbles -> ResourceImage(
        when (imageMode) {
            ImageMode.Single -> R.drawable.bubbles_single
            ImageMode.Dual -> R.drawable.bubbles_inventory
            ImageMode.Pack -> R.drawable.bubbles_pack
        }
    )

    HrGameItemType.Grab -> ResourceImage(
        when (imageMode) {
            ImageMode.Single -> R.drawable.gacha_single
            ImageMode.Dual, ImageMode.Pack -> R.drawable.gacha_inventory
        }
    )

    // isNotBlank also treats a whitespace-only URL as missing, unlike isNotEmpty in the
    // GameItemModel overload.
    HrGameItemType.Collectible -> CollectibleBridgeImage(
        gameItem.id!!, gameItem.image?.url?.takeIf { it.isNotBlank() }?.let { Url(it) }
    )

    HrGameItemType.Furniture -> FurnitureBridgeImage(
        gameItem.id!!,
        Direction.FrontRight,
        StateName("default")
    )

    HrGameItemType.GiftPack -> CommonShankModule.resourceUtils()
        .getImageResourceByName("giftbox_${gameItem.id!!.value}")?.takeIf { it != 0 }?.let { resource ->
            ResourceImage(resource)
        }
    HrGameItemType.EventTicket -> ResourceImage(R.drawable.icon_ticket)
    HrGameItemType.LuckyTokens -> ResourceImage(
        when (imageMode) {
            ImageMode.Single -> R.drawable.lucky_token_single
            else -> R.drawable.lucky_tokens_inventory
        }
    )
    HrGameItemType.SpecificGrab -> ResourceImage(
        when (imageMode) {
            ImageMode.Single -> R.drawable.gacha_single
            ImageMode.Dual, ImageMode.Pack -> R.drawable.gacha_inventory
        }
    )
    HrGameItemType.PromoTokens -> ResourceImage(
        when (imageMode) {
            ImageMode.Single -> R.drawable.promo_tokens_single
            else -> R.drawable.promo_inventory
        }
    )
    HrGameItemType.SkyPassStars -> ResourceImage(
        when (imageMode) {
            ImageMode.Single -> R.drawable.sky_pass_stars_single
            else -> R.drawable.skypass_inventory
        }
    )
    HrGameItemType.RoomBoostTokens -> ResourceImage(
        when (imageMode) {
            ImageMode.Single -> R.drawable.room_boost_single
            ImageMode.Dual -> R.drawable.boost_inventory
            ImageMode.Pack -> R.drawable.boost_tokens_pack
        }
    )
    HrGameItemType.RoomVoiceTokens -> ResourceImage(
        when (imageMode) {
            ImageMode.Single -> R.drawable.voice_token_single
            ImageMode.Dual -> R.drawable.voice_token_inventory
            ImageMode.Pack -> R.drawable.voice_token_pack
        }
    )
    HrGameItemType.PocketCoins -> ResourceImage(
        when (imageMode) {
            ImageMode.Single -> R.drawable.pocket_coins_single
            else -> R.drawable.pcoins_inventory
        }
    )
    HrGameItemType.Cash -> ResourceImage(R.drawable.icon_cash_s)
    // A null id is replaced by an empty string instead of throwing.
    HrGameItemType.CustomCurrency -> CustomCurrencyImage(
        gameItem.id?.value ?: "", imageMode
    )
    // The outfit is used as is, without the toClothing conversion the other overload applies.
    HrGameItemType.Pet -> PetBridgeImage(
        gameItem.id!!,
        gameItem.petInfo?.outfit ?: listOf()
    )
    else -> gameItem.image
}
