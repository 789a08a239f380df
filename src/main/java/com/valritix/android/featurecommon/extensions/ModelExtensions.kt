/*
 * Maps model enums and values onto Android resources: drawable, string and color resource IDs,
 * localized display text, sound effects, and styled spannable text built from them. Most lookups
 * are `when` expressions with no else branch, so a new constant in one of these types must be
 * mapped here before the code compiles. Some functions return raw resource IDs for callers to
 * resolve, while others resolve them at once through a Context. The Price helpers put the grouped
 * amount into the icon_amount string and pass it to LocalizationParser together with a currency
 * bitmap, which produces a Spannable.
 */
package com.valritix.android.featurecommon.extensions

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.extensions.getDp
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.hr.currency.getCurrencyIcon
import com.hr.extensions.getAsGroupedToThousands
import com.hr.models.Badge
import com.hr.models.ClothingCategoryType
import com.hr.models.ClothingFilterType
import com.hr.models.ClothingType
import com.hr.models.ColorTag
import com.hr.models.Currency
import com.hr.models.Gender
import com.hr.models.ItemTrait
import com.hr.models.MyListingStatus
import com.hr.models.Price
import com.hr.models.Rarity
import com.hr.models.RoomDirectoryCategory
import com.hr.models.RoomDirectoryFilter
import com.hr.models.closet.ClothingSortOrder
import com.hr.models.crew.CrewRank
import com.hr.models.player.SoundEffect
import com.hr.models.shop.ShopBadge
import org.cocos2dx.lib.R

/**
 * Returns 0 for Badge.None to mean no image, and appendUserBadge relies on that 0 to add nothing.
 * The three staff badges and NPC share one drawable.
 */
fun Badge.getImageRes(): Int = when (this) {
    Badge.None -> 0
    Badge.StaffCommunityManager,
    Badge.StaffDeveloper,
    Badge.StaffArtist,
    Badge.NPC -> R.drawable.badge_staff
    Badge.CCC -> R.drawable.badge_ccc
    Badge.Moderator -> R.drawable.badge_moderator
}

/**
 * Badge.Moderator gives empty text even though getImageRes gives it an image. Developer and artist
 * text is a shared staff prefix, a colon and the role, as in "<staff>: <developer>".
 */
fun Badge.getText(context: Context): String = when (this) {
    Badge.None, Badge.Moderator -> ""
    Badge.StaffCommunityManager -> context.getHrString(R.string.staff_community_manager)
    Badge.StaffDeveloper -> context.getHrString(R.string.highrise_staff) + ": " +
        context.getHrString(R.string.staff_developer)
    Badge.StaffArtist -> context.getHrString(R.string.highrise_staff) + ": " +
        context.getHrString(R.string.staff_artist)
    Badge.NPC -> context.getHrString(R.string.highrise_npc)
    Badge.CCC -> context.getHrString(R.string.content_creators_club_member)
}

/**
 * Builds "<traits> A, B", with each trait name bold and colored by its rarity. An empty list
 * returns only the traits label and its trailing space.
 */
fun List<ItemTrait>.displayNames(context: Context): SpannedString {
    val stringBuilder = SpannableStringBuilder()
    stringBuilder.append(context.getHrString(R.string.traits))
    stringBuilder.append(" ")
    forEachIndexed { index, traitsModel ->
        val start = stringBuilder.length
        val boldSpan = StyleSpan(Typeface.BOLD)
        val colorSpan = traitsModel.rarity.color(context)
        // Both spans use SPAN_INCLUSIVE_EXCLUSIVE, so text appended at their end, such as the ", "
        // separator, does not take the color or the bold style.
        stringBuilder.append(traitsModel.name, ForegroundColorSpan(colorSpan), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        stringBuilder.setSpan(boldSpan, start, stringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // The separator goes only between items, so a single trait gets no comma and the last
        // trait is never followed by one.
        if (index != lastIndex) {
            stringBuilder.append(", ")
        }
    }
    // Copies into an immutable SpannedString, so the returned text no longer changes along with
    // the builder.
    return SpannedString(stringBuilder)
}

/**
 * Chat, Games and Trade use the same strings as the matching RoomDirectoryFilter entries.
 */
fun RoomDirectoryCategory.getTextRes() = when (this) {
    RoomDirectoryCategory.Other -> R.string.category_other
    RoomDirectoryCategory.Chat -> R.string.category_chat
    RoomDirectoryCategory.Games -> R.string.category_games
    RoomDirectoryCategory.Trade -> R.string.category_trade
}

/**
 * All has its own all-rooms text. The other filters reuse the category strings, and Voice uses the
 * voice string.
 */
fun RoomDirectoryFilter.getTextRes() = when (this) {
    RoomDirectoryFilter.All -> R.string.category_all_rooms
    RoomDirectoryFilter.Voice -> R.string.voice
    RoomDirectoryFilter.Chat -> R.string.category_chat
    RoomDirectoryFilter.Games -> R.string.category_games
    RoomDirectoryFilter.Trade -> R.string.category_trade
}

/**
 * All returns null, so the result is a nullable Int and callers must handle the case with no icon.
 */
fun RoomDirectoryFilter.getIconRes() = when (this) {
    RoomDirectoryFilter.All -> null
    RoomDirectoryFilter.Voice -> R.drawable.icon_voice_chat
    RoomDirectoryFilter.Chat -> R.drawable.icon_room_chat
    RoomDirectoryFilter.Games -> R.drawable.icon_room_games
    RoomDirectoryFilter.Trade -> R.drawable.icon_room_trading
}

/**
 * Gives generic localized text per currency. CustomCurrency always yields the unknown-currency
 * string here, while Price.currencyName looks up the custom currency's own name.
 */
fun Currency.displayName(context: Context) = when (this) {
    Currency.Bubbles -> context.getString(R.string.bubbles)
    Currency.Gold -> context.getString(R.string.gold)
    Currency.LuckyTokens -> context.getString(R.string.lucky_tokens)
    Currency.Grab -> context.getString(R.string.spin_tokens)
    Currency.Energy -> context.getString(R.string.energy)
    Currency.PromoTokens -> context.getString(R.string.promo_tokens)
    Currency.RoomBoostTokens -> context.getString(R.string.room_boost_tokens)
    Currency.RoomVoiceTokens -> context.getString(R.string.voice_tokens)
    Currency.PocketCoins -> context.getString(R.string.pocket_coins)
    Currency.Cash -> context.getString(R.string.cash)
    Currency.CustomCurrency -> context.getString(R.string.unknown_currency)
}

/**
 * UNKNOWN and ACTIVE listings use the plain price string. UNCOLLECTED and COLLECTED listings use
 * the sold-price string.
 */
val MyListingStatus.priceStringRes: Int
    @StringRes get() = when (this) {
        MyListingStatus.UNKNOWN, MyListingStatus.ACTIVE -> R.string.marketplace_my_listing_price
        MyListingStatus.UNCOLLECTED, MyListingStatus.COLLECTED -> R.string.marketplace_my_listing_price_sold
    }

/**
 * The grouped amount fills icon_amount, and LocalizationParser inserts a currency icon whose size
 * comes from dp converted through getDp, 16 by default.
 */
fun Price.iconWithAmount(context: Context, dp: Int = 16): Spannable =
    LocalizationParser(context.getHrString(R.string.icon_amount, amount.getAsGroupedToThousands()))
        .insertBitmap(context, getCurrencyIcon(context, dp.getDp()))
        .parse()
/**
 * Works like iconWithAmount, but adds a space and the currencyName text after the amount before
 * parsing. Here dp has no default.
 */
fun Price.iconWithAmountAndCurrencyName(context: Context, dp: Int): Spannable {
    val icon = getCurrencyIcon(context, dp.getDp())
    val name = currencyName(context)
    val text = context.getHrString(
        R.string.icon_amount,
        amount.getAsGroupedToThousands()
    ) + " " + name
    return LocalizationParser(text)
        .insertBitmap(context, icon)
        .parse()
}

/**
 * For built-in currencies the text matches Currency.displayName. Only CustomCurrency differs,
 * because it asks the custom currency service for a descriptor name.
 */
fun Price.currencyName(context: Context): String {
    return when (currency) {
        Currency.Bubbles -> context.getString(R.string.bubbles)
        Currency.Gold -> context.getString(R.string.gold)
        Currency.LuckyTokens -> context.getString(R.string.lucky_tokens)
        Currency.Grab -> context.getString(R.string.spin_tokens)
        Currency.Energy -> context.getString(R.string.energy)
        Currency.PromoTokens -> context.getString(R.string.promo_tokens)
        Currency.RoomBoostTokens -> context.getString(R.string.room_boost_tokens)
        Currency.RoomVoiceTokens -> context.getString(R.string.voice_tokens)
        Currency.PocketCoins -> context.getString(R.string.pocket_coins)
        Currency.Cash -> context.getString(R.string.cash)
        // A missing customCurrencyId is looked up as "". When no descriptor or name is found, the
        // generic unknown-currency text is used.
        Currency.CustomCurrency -> BridgeModule.customCurrencyService()
            .getCustomCurrencyDescriptor(customCurrencyId ?: "")?.name
            ?: context.getString(R.string.unknown_currency)
    }
}

/**
 * Only Bubbles gets the pops effect. Gold and every other currency get the coins effect, so the
 * Gold branch gives the same result as else.
 */
fun Currency.getSpendSoundEffect() = when (this) {
    Currency.Bubbles -> SoundEffect.SFX_SPEND_POPS
    Currency.Gold -> SoundEffect.SFX_SPEND_COINS
    else -> SoundEffect.SFX_SPEND_COINS
}

/**
 * Mirrors getSpendSoundEffect with the earn effects: pops for Bubbles and coins for every other
 * currency.
 */
fun Currency.getEarnSoundEffect() = when (this) {
    Currency.Bubbles -> SoundEffect.SFX_EARN_POPS
    Currency.Gold -> SoundEffect.SFX_EARN_COINS
    else -> SoundEffect.SFX_EARN_COINS
}

/**
 * Black and White use the general black and white colors, and every other tag uses a color_picker
 * entry.
 */
@ColorRes
fun ColorTag.getColorRes() = when (this) {
    ColorTag.Red -> R.color.color_picker_red
    ColorTag.Orange -> R.color.color_picker_orange
    ColorTag.Yellow -> R.color.color_picker_yellow
    ColorTag.Green -> R.color.color_picker_green
    ColorTag.Blue -> R.color.color_picker_blue
    ColorTag.Purple -> R.color.color_picker_purple
    ColorTag.Pink -> R.color.color_picker_pink
    ColorTag.Brown -> R.color.color_picker_brown
    ColorTag.Black -> R.color.black
    ColorTag.White -> R.color.white
    ColorTag.Gray -> R.color.color_picker_gray
}

/**
 * Picks a string resource and resolves it with context.getString. Makeup is shown with the extras
 * text, and FacialHair shares face_hair with ClothingType.FaceHair.
 */
fun ClothingCategoryType.displayName(context: Context): String = when (this) {
    ClothingCategoryType.All -> R.string.all
    ClothingCategoryType.Hair -> R.string.hair
    ClothingCategoryType.FacialHair -> R.string.face_hair
    ClothingCategoryType.Eyes -> R.string.eyes
    ClothingCategoryType.Nose -> R.string.nose
    ClothingCategoryType.Mouth -> R.string.mouth
    ClothingCategoryType.Makeup -> R.string.extras
    ClothingCategoryType.Top -> R.string.top
    ClothingCategoryType.Bottoms -> R.string.bottom
    ClothingCategoryType.FullBody -> R.string.full_body
    ClothingCategoryType.Shoes -> R.string.shoes
    ClothingCategoryType.Accessories -> R.string.accessories
}.let { context.getString(it) }

/**
 * Rarity.None shows the same all text as ClothingCategoryType.All. Every other rarity uses the
 * resource from displayTextResource.
 */
fun Rarity.displayName(context: Context): String = when (this) {
    Rarity.None -> R.string.all
    else -> displayTextResource()
}.let { context.getString(it) }

/**
 * Gender.Unknown is shown as the both text. These strings resolve through getHrString, not
 * getString.
 */
fun Gender.displayName(context: Context): String = when (this) {
    Gender.Unknown -> R.string.both
    Gender.Male -> R.string.masculine
    Gender.Female -> R.string.feminine
}.let { context.getHrString(it) }

/**
 * DescriptorId has no label of its own and is shown with the unknown text.
 */
fun ClothingSortOrder.displayName(context: Context): String = when (this) {
    ClothingSortOrder.DescriptorId -> R.string.unknown
    ClothingSortOrder.LastUsed -> R.string.last_used
    ClothingSortOrder.LastAcquired -> R.string.last_acquired
    ClothingSortOrder.Rarity -> R.string.rarity
    ClothingSortOrder.Type -> R.string.type
}.let { context.getHrString(it) }

/**
 * CrewRank.None is shown as the not-available text.
 */
fun CrewRank.displayName(context: Context) = context.getString(
    when (this) {
        CrewRank.None -> R.string.not_available
        CrewRank.Invited -> R.string.invited
        CrewRank.Requested -> R.string.requested
        CrewRank.Member -> R.string.member
        CrewRank.Senior -> R.string.senior_member
        CrewRank.Admin -> R.string.admin
        CrewRank.Founder -> R.string.founder
    }
)

/**
 * FilterType delegates to its type's displayName. Default does the same, but falls back to the all
 * text when its type is null.
 */
fun ClothingFilterType.displayName(context: Context) = when (this) {
    is ClothingFilterType.FilterType -> type.displayName(context)
    is ClothingFilterType.Default -> type?.displayName(context) ?: context.getHrString(R.string.all)
}

/**
 * Each clothing type maps to its own string. HairBack and HairFront are kept apart, and Handbag
 * uses hand_bag.
 */
fun ClothingType.displayName(context: Context) = context.getHrString(
    when (this) {
        ClothingType.Bag -> R.string.bag
        ClothingType.Blush -> R.string.blush
        ClothingType.Body -> R.string.body
        ClothingType.Dress -> R.string.dress
        ClothingType.Earrings -> R.string.earrings
        ClothingType.Eye -> R.string.eye
        ClothingType.Eyebrow -> R.string.eyebrow
        ClothingType.FaceHair -> R.string.face_hair
        ClothingType.Freckle -> R.string.freckle
        ClothingType.Glasses -> R.string.glasses
        ClothingType.Gloves -> R.string.gloves
        ClothingType.HairBack -> R.string.hair_back
        ClothingType.HairFront -> R.string.hair_front
        ClothingType.Handbag -> R.string.hand_bag
        ClothingType.Hat -> R.string.hat
        ClothingType.Mole -> R.string.mole
        ClothingType.Mouth -> R.string.mouth
        ClothingType.Necklace -> R.string.necklace
        ClothingType.Nose -> R.string.nose
        ClothingType.Pants -> R.string.pants
        ClothingType.Shirt -> R.string.shirt
        ClothingType.Shoes -> R.string.shoes
        ClothingType.Shorts -> R.string.shorts
        ClothingType.Skirt -> R.string.skirt
        ClothingType.Watch -> R.string.watch
        ClothingType.Tattoo -> R.string.tattoo
        ClothingType.FullSuit -> R.string.full_suit
        ClothingType.Sock -> R.string.sock
        ClothingType.Aura -> R.string.aura
        ClothingType.Jacket -> R.string.jacket
        ClothingType.Lash -> R.string.lash
    }
)

/**
 * ShopBadge.None maps to null, and the ?.let then skips the lookup, so callers get null and no
 * text.
 */
fun ShopBadge.displayName(context: Context) = when (this) {
    ShopBadge.None -> null
    ShopBadge.Event -> R.string.event
    ShopBadge.Limited -> R.string.limited
    ShopBadge.Sale -> R.string.sale
    ShopBadge.Recommended -> R.string.recommended
    ShopBadge.Featured -> R.string.featured
    ShopBadge.New -> R.string._new
    ShopBadge.LimitedTimeReward -> R.string.limited_time_reward
}?.let { context.getHrString(it) }

@ColorRes
fun ShopBadge.backgroundColorRes(): Int? {
    return when (this) {
        ShopBadge.None -> null
        ShopBadge.Event, ShopBadge.Limited -> R.color.banana
        ShopBadge.Sale -> R.color.lavender_indigo
        ShopBadge.Recommended, ShopBadge.Featured -> R.color.spiro_disco_ball
        ShopBadge.New, ShopBadge.LimitedTimeReward -> R.color.tickle_me_pink
    }
}
