package com.hr.myitems

import com.hr.models.DescriptorId
import com.hr.models.GameItem
import com.hr.models.drawables.Drawables
import com.hr.models.strings.Strings

/**
 * Display items
 *
 * This is the top base class for all kinds of display items that can appear in a view.
 */
sealed class MyDisplayItem {
    /**
     * A clothing item
     *
     * @property clothing The clothing item
     * @property isLocked A flag indicating whether the item is locked in my items
     */
    data class Clothing(
        val clothing: com.hr.models.Clothing,
        val isLocked: Boolean
    ) : MyDisplayItem() {

        override val itemId: DescriptorId get() = clothing.id
    }

    /**
     * An emote item
     *
     * @property emote The emote item
     * @property isLocked A flag indicating whether the item is locked in my items
     */
    data class Emote(
        val emote: com.hr.models.Emote,
        val isLocked: Boolean
    ) : MyDisplayItem() {
        override val itemId: DescriptorId get() = emote.id
    }

    /**
     * Furniture item
     *
     * @property furniture The furniture item
     * @property isLocked A flag indicating whether the item is locked in my items
     */
    data class Furniture(
        val furniture: com.hr.models.Furniture,
        val isLocked: Boolean
    ) : MyDisplayItem() {
        override val itemId: DescriptorId get() = furniture.id
    }

    /**
     * A misc item
     *
     * @property misc The misc game item
     */
    data class Misc(
        val misc: GameItem,
    ) : MyDisplayItem() {
        /**
         * Nullable here, unlike the other item kinds, because the misc item's id is passed through
         * as it stands.
         */
        override val itemId: DescriptorId? get() = misc.id?.let { DescriptorId(it.value) }
    }

    /**
     * An Outfit
     *
     * @property outfit Reference to an nft outfit item
     * @property userId Owner or userId for the usage of the outfit
     */
    data class NftOutfit(
        val outfit: com.hr.models.NftOutfit,
        val userId: String
    ) : MyDisplayItem() {
        /**
         * The outfit's own id is wrapped in a DescriptorId so outfits share the same key type as
         * game items.
         */
        override val itemId: DescriptorId get() = DescriptorId(outfit.id)
    }

    /**
     * A divider
     *
     * This is a divider that is dumped in the list to split between collections of items in the list
     */
    object Divider : MyDisplayItem() {

        /**
         * Non-item rows such as dividers, titles and hints have no id, so callers matching by id
         * must skip null.
         */
        override val itemId: DescriptorId? = null
    }

    /**
     * A title
     *
     * A frame for a title in a list of MyDisplayItems
     */
    class Title protected constructor() : MyDisplayItem() {
        /**
         * The constructor is protected and the setter private, so text can only be assigned inside
         * this class; reading it before assignment throws UninitializedPropertyAccessException.
         */
        lateinit var text: Strings
            private set

        override val itemId: DescriptorId? = null

        /**
         * Equality and hash are hand-written because Title is not a data class; two titles are
         * equal when their text is equal, so list diffing treats them as the same row.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Title) return false
            return text == other.text
        }

        override fun hashCode(): Int = text.hashCode()

        override fun toString(): String = "Title(text=$text)"
    }

    /**
     * A hint inside the myItems view
     *
     * A frame for something that will be a hint inside the item list
     */
    class Hint protected constructor() : MyDisplayItem() {
        /**
         * Both lateinit fields must be set before equals, hashCode or toString run, since each of
         * them reads both fields.
         */
        lateinit var hintText: Strings
            private set

        lateinit var hintIcon: Drawables
            private set

        override val itemId: DescriptorId? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Hint) return false
            if (hintText != other.hintText) return false
            return hintIcon == other.hintIcon
        }

        /**
         * Combines the two field hashes the same way a data class would, keeping it consistent
         * with equals.
         */
        override fun hashCode(): Int = hintText.hashCode() * 31 + hintIcon.hashCode()

        override fun toString(): String = "Hint(hintText=$hintText, hintIcon=$hintIcon)"
    }

    /**
     * A header in a hint
     *
     * This is the header for a hint to explain what the content is,
     * the items adjacent will be themselves items
     */
    data class HintHeader(
        val headerString: Strings,
        val hintString: Strings
    ) : MyDisplayItem() {

        override val itemId: DescriptorId? = null
    }

    /**
     * Returns a unique item id for the item regardless of which kind of item it is (as long as it is a game item)
     */
    abstract val itemId: DescriptorId?
}
