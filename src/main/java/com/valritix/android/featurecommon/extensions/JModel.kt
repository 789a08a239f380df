/*
 * Maps model enums and records from two model layers, the jmodel classes and the com.hr.models
 * classes, to Android resource ids, resolved colors and display text. Rarity, shop badge, currency
 * and starter room values become drawable, color or string ids through when blocks, and the
 * Context-taking color helpers resolve those ids with ContextCompat.getColor. Conversations and
 * messages in both layers get parallel display-name and preview-text builders that pick a string
 * resource by type and fill it with member names, usernames or content. Private helpers give each
 * message type its own formatter. None of the functions keep state, so they can be called in any
 * order.
 */
package com.valritix.android.featurecommon.extensions

import android.content.Context
import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.valritix.android.commonui.extensions.getHrPlural
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.valritix.android.jmodel.inbox.model.ConversationModel
import com.valritix.android.jmodel.inbox.model.ConversationType
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.CurrencyType
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.inbox.model.GameItemType
import com.valritix.android.jmodel.inbox.model.MessageModel
import com.valritix.android.jmodel.inbox.model.MessageType
import com.valritix.android.jmodel.inbox.model.TradeChangeType
import com.valritix.android.jmodel.onboarding.model.StarterRoom
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.valritix.android.jmodel.shop.model.ShopBadgeType
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.extensions.getAsGroupedToThousands
import com.hr.models.Conversation
import com.hr.models.ConversationType as HrConversationType
import com.hr.models.Currency
import com.hr.models.Message
import com.hr.models.MessageType as HrMessageType
import com.hr.models.Price
import com.hr.models.Rarity
import org.cocos2dx.lib.R

/**
 * The when is exhaustive with no else, so a new StarterRoom constant will not compile until it
 * gets a preview drawable here.
 */
fun StarterRoom.previewResource() =
        when (this) {
            StarterRoom.CUTE -> R.drawable.preview_room_cute
            StarterRoom.MODERN -> R.drawable.preview_room_modern
            StarterRoom.MASCULINE -> R.drawable.preview_room_masculine
            StarterRoom.NATURE -> R.drawable.preview_room_nature
            StarterRoom.GLAM -> R.drawable.preview_room_glam
            StarterRoom.MAGICAL -> R.drawable.preview_room_magical
        }

@StringRes
fun ItemRarityType.displayTextResource(): Int {
    return when (this) {
        // None maps to a string resource from another library's R class rather than to a rarity
        // label; the Rarity version below keeps the same mapping value for value.
        ItemRarityType.ItemRarity_None -> com.tapjoy.sdk.R.string.empty
        ItemRarityType.ItemRarity_Common -> R.string.rarity_common
        ItemRarityType.ItemRarity_Uncommon -> R.string.rarity_uncommon
        ItemRarityType.ItemRarity_Rare -> R.string.rarity_rare
        ItemRarityType.ItemRarity_Epic -> R.string.rarity_epic
        ItemRarityType.ItemRarity_Legendary -> R.string.rarity_legendary
        ItemRarityType.ItemRarity_Mythical -> R.string.rarity_mythical
    }
}

@DrawableRes
fun Rarity.iconResource() =
        when (this) {
            Rarity.Common -> R.drawable.icon_rarity_common
            Rarity.Uncommon -> R.drawable.icon_rarity_uncommon
            Rarity.Rare -> R.drawable.icon_rarity_rare
            Rarity.Epic -> R.drawable.icon_rarity_epic
            Rarity.Legendary -> R.drawable.icon_rarity_legendary
            Rarity.Mythical -> R.drawable.icon_rarity_mythical
            // None yields 0 instead of a drawable; 0 is not a valid resource id, so callers must
            // check for it before loading an icon.
            Rarity.None -> 0
        }

/**
 * Resolves the color directly instead of going through baseColorRes, yet it maps every value the
 * same way, None included, so changing one of the two without the other makes them disagree.
 */
fun Rarity.color(context: Context) =
        when (this) {
            Rarity.Common -> ContextCompat.getColor(context, R.color.rarity_common)
            Rarity.Uncommon -> ContextCompat.getColor(context, R.color.rarity_uncommon)
            Rarity.Rare -> ContextCompat.getColor(context, R.color.rarity_rare)
            Rarity.Epic -> ContextCompat.getColor(context, R.color.rarity_epic)
            Rarity.Legendary -> ContextCompat.getColor(context, R.color.rarity_legendary)
            Rarity.Mythical -> ContextCompat.getColor(context, R.color.rarity_mythical)
            Rarity.None -> ContextCompat.getColor(context, R.color.rarity_common)
        }

/**
 * Each Context-taking color helper below resolves the id from its Res counterpart with
 * ContextCompat.getColor, so color changes belong in the Res function.
 */
fun Rarity.baseColor(context: Context) = ContextCompat.getColor(context, this.baseColorRes())

@ColorRes
fun Rarity.baseColorRes() =
        when (this) {
            Rarity.Common -> R.color.rarity_common
            Rarity.Uncommon -> R.color.rarity_uncommon
            Rarity.Rare -> R.color.rarity_rare
            Rarity.Epic -> R.color.rarity_epic
            Rarity.Legendary -> R.color.rarity_legendary
            Rarity.Mythical -> R.color.rarity_mythical
            // None borrows the Common color in each of these color maps, so an item without rarity
            // renders like a Common one.
            Rarity.None -> R.color.rarity_common
        }

fun Rarity.labelColor(context: Context) = ContextCompat.getColor(context, this.labelColorRes())

@ColorRes
fun Rarity.labelColorRes() =
        when (this) {
            // Label colors come in three tiers: Common to Rare, then Epic and Legendary, then
            // Mythical alone.
            Rarity.Common, Rarity.Uncommon, Rarity.Rare -> R.color.bonito_25
            Rarity.Epic, Rarity.Legendary -> R.color.eel_25
            Rarity.Mythical -> R.color.mythical_gray_50
            Rarity.None -> R.color.bonito_25
        }

fun Rarity.itemNameColor(context: Context) = ContextCompat.getColor(context, this.itemNameColorRes())

@ColorRes
fun Rarity.itemNameColorRes() =
        when (this) {
            Rarity.Common, Rarity.Uncommon, Rarity.Rare -> R.color.bonito_50
            Rarity.Epic, Rarity.Legendary -> R.color.eel_50
            Rarity.Mythical -> R.color.mythical_gray
            Rarity.None -> R.color.bonito_50
        }

fun Rarity.itemNameAltColor(context: Context) = ContextCompat.getColor(context, this.itemNameAltColorRes())

@ColorRes
fun Rarity.itemNameAltColorRes() =
        when (this) {
            // Common, Uncommon and Rare use their text color, while Epic and above use the dark
            // shade of their rarity.
            Rarity.Common -> R.color.rarity_common_text
            Rarity.Uncommon -> R.color.rarity_uncommon_text
            Rarity.Rare -> R.color.rarity_rare_text
            Rarity.Epic -> R.color.rarity_epic_dark
            Rarity.Legendary -> R.color.rarity_legendary_dark
            Rarity.Mythical -> R.color.rarity_mythical_dark
            Rarity.None -> R.color.rarity_common_text
        }

fun Rarity.cardColor(context: Context) = ContextCompat.getColor(context, this.cardColorRes())

@ColorRes
fun Rarity.cardColorRes() =
        when (this) {
            // The three lowest rarities use their dark shade, Epic and Mythical their light shade,
            // and Legendary its base color; onCardColorRes holds the color paired with each of
            // these.
            Rarity.Common -> R.color.rarity_common_dark
            Rarity.Uncommon -> R.color.rarity_uncommon_dark
            Rarity.Rare -> R.color.rarity_rare_dark
            Rarity.Epic -> R.color.rarity_epic_light
            Rarity.Legendary -> R.color.rarity_legendary
            Rarity.Mythical -> R.color.rarity_mythical_light
            Rarity.None -> R.color.rarity_common_dark
        }

fun Rarity.onCardColor(context: Context) = ContextCompat.getColor(context, this.onCardColorRes())

@ColorRes
fun Rarity.onCardColorRes() =
        when (this) {
            Rarity.Common -> R.color.rarity_common
            Rarity.Uncommon -> R.color.rarity_uncommon
            Rarity.Rare -> R.color.rarity_rare
            Rarity.Epic -> R.color.rarity_epic_dark
            Rarity.Legendary -> R.color.rarity_legendary_dark
            // Mythical is the only rarity whose on-card color is plain white.
            Rarity.Mythical -> R.color.white
            Rarity.None -> R.color.rarity_common
        }

fun Rarity.itemNameTextColor(context: Context) = ContextCompat.getColor(context, this.itemNameTextColorRes())

@ColorRes
fun Rarity.itemNameTextColorRes() =
        when (this) {
            Rarity.Common, Rarity.Uncommon, Rarity.Rare -> R.color.bonito_50
            Rarity.Epic, Rarity.Legendary -> R.color.eel_50
            Rarity.Mythical -> R.color.mythical_gray
            Rarity.None -> R.color.bonito_50
        }

@StringRes
fun Rarity.displayTextResource(): Int {
    return when (this) {
        Rarity.None -> com.tapjoy.sdk.R.string.empty
        Rarity.Common -> R.string.rarity_common
        Rarity.Uncommon -> R.string.rarity_uncommon
        Rarity.Rare -> R.string.rarity_rare
        Rarity.Epic -> R.string.rarity_epic
        Rarity.Legendary -> R.string.rarity_legendary
        Rarity.Mythical -> R.string.rarity_mythical
    }
}

@DrawableRes
fun Rarity.backgroundResource(): Int {
    return when (this) {
        // None and Common share one background here, while backgroundRibbon returns 0 for None, so
        // the two helpers treat a missing rarity differently.
        Rarity.None, Rarity.Common -> R.drawable.rarity_common_radius_12_background
        Rarity.Uncommon -> R.drawable.rarity_uncommon_radius_12_background
        Rarity.Rare -> R.drawable.rarity_rare_radius_12_background
        Rarity.Epic -> R.drawable.rarity_epic_radius_12_background
        Rarity.Legendary -> R.drawable.rarity_legendary_radius_12_background
        Rarity.Mythical -> R.drawable.rarity_mythical_radius_12_background
    }
}

@DrawableRes
fun ItemRarityType.backgroundRibbon(): Int {
    return when (this) {
        // 0 means no ribbon; callers must check it before using it as a drawable id.
        ItemRarityType.ItemRarity_None -> 0
        ItemRarityType.ItemRarity_Common -> R.drawable.ribbon_common
        ItemRarityType.ItemRarity_Uncommon -> R.drawable.ribbon_uncommon
        ItemRarityType.ItemRarity_Rare -> R.drawable.ribbon_rare
        ItemRarityType.ItemRarity_Epic -> R.drawable.ribbon_epic
        ItemRarityType.ItemRarity_Legendary -> R.drawable.ribbon_legendary
        ItemRarityType.ItemRarity_Mythical -> R.drawable.ribbon_mythical
    }
}

fun ConversationModel.displayName(context: Context): String {
    // Crew invites and crew chats both show the fixed crew chat title; only the Conversation
    // version below can show the crew's own name.
    return when(conversationType) {
        ConversationType.ConversationType_CrewInvite,
        ConversationType.ConversationType_Crew -> {
            context.getString(R.string.crew_chat)
        }
        ConversationType.ConversationType_Support -> {
            context.getString(R.string.highrise_support)
        }
        ConversationType.ConversationType_Direct -> {
            // A direct chat is named after its first recent member; first() throws
            // NoSuchElementException when recentMembers is empty.
            recentMembers.first().name
        }
        ConversationType.ConversationType_Group -> {
            // Passes the receiver's own name and recentMembers; the helper reads only these
            // arguments, not the receiver.
            mapNormalConversationType(
                name,
                recentMembers
            )
        }
    }
}

fun Conversation.displayName(context: Context): String {
    return when(type) {
        HrConversationType.CrewInvite -> {
            context.getString(R.string.crew_chat)
        }
        HrConversationType.Support -> {
            context.getString(R.string.highrise_support)
        }
        HrConversationType.Direct -> {
            // Same precondition as the model version: recentMembers must be non-empty.
            recentMembers.first().username.value
        }
        HrConversationType.Group -> {
            mapNormalConversationType()
        }
        HrConversationType.Crew -> {
            // Falls back to the generic crew chat title when the crew or its name is null.
            crew?.name?.value ?: context.getString(R.string.crew_chat)
        }
    }
}

fun ConversationModel.mapNormalConversationType(conversationName: String, recentMembers: Array<UserModel>): String {
    val displayName = conversationName
    return when {
        // An empty name or the literal "#Me Group" counts as no usable title, so one is built from
        // the members instead.
        displayName.isEmpty() || displayName == "#Me Group" -> {
            if (recentMembers.isEmpty()) {
                ""
            } else {
                // reduce joins names with a comma and space, e.g. members Ann, Bo and Cy give
                // "Ann, Bo, Cy", and a single member gives just that name; the emptiness check
                // above is needed because reduce throws on an empty list.
                recentMembers.map { it.name }.reduce { a, b -> "$a, $b" }
            }
        }
        else -> displayName
    }
}

fun Conversation.mapNormalConversationType(): String {
    val displayName = name?.value
    return when {
        // isNullOrEmpty covers both a missing name and an empty one; otherwise this matches the
        // ConversationModel version.
        displayName.isNullOrEmpty() || displayName == "#Me Group" -> {
            if (recentMembers.isEmpty()) {
                ""
            } else {
                recentMembers.map { it.username.value }.reduce { a, b -> "$a, $b" }
            }
        }
        else -> displayName
    }
}

@StringRes
fun ConversationModel.membershipStatusStringForUser(userId: String): Int {
    return when {
        // Owner is checked before admin, so a user who passes both checks is shown as owner; 0
        // means no label.
        isOwner(userId) -> R.string.owner
        isAdmin(userId) -> R.string.admin
        else -> 0
    }
}

/** The small icon of a currency, as the shop's price labels show it. */
@DrawableRes
fun CurrencyModel.Companion.currencySmallImageForCurrencyType(type: CurrencyType) = type.toCurrency().icon()

/**
 * Exhaustive over Currency, so a new currency needs an icon here before it compiles;
 * CustomCurrency gets a generic placeholder.
 */
@DrawableRes
fun Currency.icon() =
        when (this) {
            Currency.Gold -> R.drawable.gold_single
            Currency.Bubbles -> R.drawable.bubbles_single
            Currency.LuckyTokens -> R.drawable.lucky_token_single
            Currency.Grab -> R.drawable.gacha_single
            Currency.PromoTokens -> R.drawable.promo_tokens_single
            Currency.RoomBoostTokens -> R.drawable.room_boost_single
            Currency.RoomVoiceTokens -> R.drawable.voice_token_single
            Currency.PocketCoins -> R.drawable.pocket_coins_single
            Currency.Cash -> R.drawable.cash_single
            Currency.Energy -> R.drawable.icon_energy
            Currency.CustomCurrency -> R.drawable.currency_placeholder_single
        }

fun Price.amountString(resources: Resources): String {
    val id =
            when (currency) {
                Currency.Gold -> R.string.gold_amount
                Currency.Bubbles -> R.string.bubbles_amount
                Currency.LuckyTokens -> R.string.lucky_tokens_amount
                else -> 0
            }

    return if (id == 0) {
        ""
    } else {
        // The amount is grouped to thousands before it fills the format argument.
        resources.getHrString(id, amount.getAsGroupedToThousands())
    }
}

fun MessageModel.displayString(context: Context, username: String): CharSequence {
    // Only the listed types get special text; any other type shows its raw content.
    return when (messageType) {
        MessageType.MessageType_Gift -> mapGiftMessage(context, username)
        // Passes the message content as the trade key; isOwnMessage is left at its default false,
        // so trade text from this caller always uses the other-user wording.
        MessageType.MessageType_Trade -> mapTradeMessage(context, content)
        MessageType.MessageType_ConversationUpdated -> mapConversationUpdatedMessage(context, content)
        // A tip shows its custom message when there is one, else the raw content.
        MessageType.MessageType_Tip -> tip?.customMessage ?: content
        MessageType.MessageType_RoomInvite -> context.getHrString(R.string.shared_a_room_invite)
        else -> content
    }
}

private fun MessageModel.mapGiftMessage(context: Context, username: String): CharSequence {
    // The format takes two arguments, the given username and the message content, and the text
    // then goes through two bold steps before parse builds the styled result.
    return LocalizationParser(context.getHrString(R.string.sent_a_gift, username, content))
            .bold(context)
            .bold(context)
            .parse()
}

private fun MessageModel.mapTradeMessage(context: Context, content: String, isOwnMessage: Boolean = false): CharSequence {
    // fromKey may return null for an unknown key, which ends in an empty string below.
    val tradeMessage = TradeMessage.fromKey(content)

    // Only an Updated trade with at least one change gets item-specific text; an Updated trade
    // with no changes falls to the plain wording in the else branch.
    return if (tradeMessage == TradeMessage.Updated && tradeChanges.isNotEmpty()) {
        // Only the first change is shown, even when there are several.
        val tradeChange = tradeChanges.first()
        // The item's ItemRarityType is converted to Rarity so the shared baseColor mapping
        // supplies the color passed to textColor below.
        val rarityColor = tradeChange.item.rarity.toRarity().baseColor(context)

        // This return exits the function with the styled text directly; the add and remove
        // branches differ only in their string resource.
        return when (tradeChange.type) {
            TradeChangeType.TradeChangeType_Add -> {
                LocalizationParser(context.getHrString(R.string.trade_added_item, tradeChange.item.displayName(true, context)))
                        .composite()
                        .bold(context)
                        .textColor(rarityColor)
                        .create()
                        .parse()
            }
            TradeChangeType.TradeChangeType_Remove -> {
                LocalizationParser(context.getHrString(R.string.trade_removed_item, tradeChange.item.displayName(true, context)))
                        .composite()
                        .bold(context)
                        .textColor(rarityColor)
                        .create()
                        .parse()
            }
        }
    } else {
        // Picks the local-user or other-user string of the trade message; a null trade message
        // gives an empty string.
        tradeMessage?.let { context.getString(if (isOwnMessage) it.localUserResId else it.otherUsedResId) } ?: ""
    }
}

private fun MessageModel.mapConversationUpdatedMessage(context: Context, content: String): String {
    // The three known update keys, joined, left and banned, map to strings; 0 marks any other key,
    // which is then shown verbatim.
    val resource =
            when (content) {
                "joined" -> R.string.user_joined_the_group
                "left" -> R.string.user_left_the_group
                "banned" -> R.string.user_was_banned_from_group
                else -> 0
            }

    return if (resource != 0) {
        context.getString(resource)
    } else {
        content
    }
}

fun Message?.displayString(context: Context, isOwnMessage: Boolean = false, username: String? = null, showUsername: Boolean = false): CharSequence {
    // A null message returns the no-messages-yet string instead of throwing.
    if (this == null) {
        return context.getHrString(R.string.no_messages_yet)
    }
    // Every type not listed, plain text included, goes through mapRegularMessage.
    return when (type) {
        // A missing username becomes an empty string in the gift text.
        HrMessageType.Gift -> mapGiftMessage(context, username ?: "")
        HrMessageType.Trade -> mapTradeMessage(context, isOwnMessage)
        HrMessageType.ConversationUpdated -> mapConversationUpdatedMessage(context)
        HrMessageType.Image -> mapImageMessage(context, isOwnMessage, username, showUsername)
        // Unlike the model version, a tip here shows only its content, or an empty string when
        // content is null.
        HrMessageType.Tip -> content?.value ?: ""
        HrMessageType.RoomInvite -> context.getHrString(R.string.shared_a_room_invite)
        else -> mapRegularMessage(context, isOwnMessage, username, showUsername)
    }
}

private fun Message.mapRegularMessage(context: Context, isOwnMessage: Boolean, username: String?, showUsername: Boolean): String {
    // showUsername wins over isOwnMessage: with both true, the text names the given username, not
    // the local user.
    return when {
        showUsername -> context.getHrString(R.string.user_sent_a_message, username ?: "", content?.value ?: "")
        isOwnMessage -> context.getHrString(R.string.you_sent_a_message, content?.value ?: "")
        else -> content?.value ?: ""
    }
}

private fun Message.mapImageMessage(context: Context, isOwnMessage: Boolean, username: String?, showUsername: Boolean): String {
    // The first and last branches produce the same text, so only isOwnMessage with showUsername
    // false switches to the you-sent wording.
    return when {
        showUsername -> context.getHrString(R.string.user_sent_a_gif, username ?: "")
        isOwnMessage -> context.getHrString(R.string.you_sent_a_gif)
        else -> context.getHrString(R.string.user_sent_a_gif, username ?: "")
    }
}

private fun Message.mapConversationUpdatedMessage(context: Context): String {
    // Same key table as the MessageModel version, but a null content is shown as an empty string.
    val resource =
            when (content?.value) {
                "joined" -> R.string.user_joined_the_group
                "left" -> R.string.user_left_the_group
                "banned" -> R.string.user_was_banned_from_group
                else -> 0
            }

    return if (resource != 0) {
        context.getString(resource)
    } else {
        content?.value ?: ""
    }
}

private fun Message.mapTradeMessage(context: Context, isOwnMessage: Boolean): String {
    // Null content or an unknown key leaves tradeMessage null, which yields an empty string.
    val tradeMessage = content?.let { TradeMessage.fromKey(it.value) }
    // Unlike the model version, this one uses isOwnMessage to choose the wording and never shows
    // item details.
    return (if (isOwnMessage) {
        tradeMessage?.localUserResId
    } else {
        tradeMessage?.otherUsedResId
    })?.let { context.getString(it) } ?: ""
}

private fun Message.mapGiftMessage(context: Context, username: String): CharSequence {
    // Same formatting as the MessageModel gift text, with null content filled in as an empty
    // string.
    return LocalizationParser(context.getHrString(R.string.sent_a_gift, username, content?.value ?: ""))
            .bold(context)
            .bold(context)
            .parse()
}

fun RoomInfoModel.roomOwnerName(context: Context): String {
    // !== compares references, so only the shared UserModel.EMPTY instance counts as no owner; a
    // null owner or that instance falls back to a fixed owner string resource.
    return if (owner != null && owner !== UserModel.EMPTY) {
        context.getHrString(R.string.belongs_to, owner!!.name)
    } else {
        context.getHrString(R.string.belongs_to, context.getString(R.string.highrise))
    }
}

fun CurrencyModel.name(withAmount: Boolean, context: Context): String {
    // Only gold, bubbles and lucky tokens have names; every other type returns an empty string.
    return when (type) {
        CurrencyType.CurrencyType_Gold -> {
            if (withAmount) {
                // amount serves both as the plural quantity and, grouped to thousands, as the
                // number shown in the text.
                context.getHrPlural(R.plurals.num_gold, amount, amount.getAsGroupedToThousands())
            } else {
                context.getString(R.string.gold)
            }
        }
        CurrencyType.CurrencyType_Bubbles -> {
            if (withAmount) {
                context.getHrPlural(R.plurals.num_bubbles, amount, amount.getAsGroupedToThousands())
            } else {
                context.getString(R.string.bubbles)
            }
        }
        CurrencyType.CurrencyType_LuckyTokens -> {
            if (withAmount) {
                context.getHrPlural(R.plurals.num_lucky_tokens, amount, amount.getAsGroupedToThousands())
            } else {
                context.getString(R.string.lucky_tokens)
            }
        }
        else -> ""
    }
}

/**
 * null for None means no badge text; every other badge type maps to a label.
 */
fun ShopBadgeType.toStringRes(): Int? = when (this) {
    ShopBadgeType.ShopBadgeTypeNone -> null
    ShopBadgeType.ShopBadgeTypeEvent -> R.string.event
    ShopBadgeType.ShopBadgeTypeLimited -> R.string.limited
    ShopBadgeType.ShopBadgeTypeSale -> R.string.sale
    ShopBadgeType.ShopBadgeTypeRecommended -> R.string.recommended
    ShopBadgeType.ShopBadgeTypeFeatured -> R.string.featured
    ShopBadgeType.ShopBadgeTypeNew -> R.string._new
    ShopBadgeType.ShopBadgeTypeLimitedTime -> R.string.limited_time_reward
}

@DrawableRes
fun ShopBadgeType.toBadgeImageRes(): Int? = when(this) {
    ShopBadgeType.ShopBadgeTypeEvent -> R.drawable.event_badge_new
    else -> null
}

// Chosen by the declaration position of the badge type
@ColorRes
fun ShopBadgeType.bgColor(): Int? = when(ordinal) {
    // Reordering or inserting constants in ShopBadgeType changes which color each one gets, since
    // the match is on ordinal; ordinal 0 has no background, and any ordinal above 7 throws
    // NoWhenBranchMatchedException.
    0 -> null
    1, 3 -> R.color.banana
    2 -> R.color.lavender_indigo
    4, 5 -> R.color.spiro_disco_ball
    6, 7 -> R.color.tickle_me_pink
    else -> throw NoWhenBranchMatchedException()
}

/**
 * The text color is the same for every badge type.
 */
@ColorRes fun ShopBadgeType.textColor(): Int = R.color.eel

fun GameItemModel.descriptionText(context: Context): String? {
    // Promo tokens always use the fixed description, even when subtext is set; for other types an
    // empty subtext gives null.
    return when {
        type == GameItemType.GameItemType_PromoTokens -> context.getHrString(R.string.promo_token_description)
        subtext.isNotEmpty() -> subtext
        else -> null
    }
}
