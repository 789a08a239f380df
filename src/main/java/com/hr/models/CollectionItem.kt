/*
 * Wraps one offer from an item collection, with its section and offer positions, for display and
 * purchase. On construction it picks a representative reward from the offer and derives a display
 * item and a price from it. The offer's own title, description, image and price override the
 * reward's values. Calling updateAmount returns a copy, which recomputes the derived fields from
 * the same offer.
 */
package com.hr.models

import com.hr.models.shop.ItemCollection
import com.hr.models.shop.ItemCollectionOffer
import java.io.Serializable

/**
 * Equality, hashing and toString cover the constructor values alone, so derived fields never
 * affect comparison.
 */
data class CollectionItem(
    val offer: ItemCollectionOffer,
    val collection: ItemCollection,
    val sectionIndex: Int,
    val offerIndex: Int,
    private val isFree: Boolean,
    val amount: Amount = 1.Amount,
) : Serializable {

    /**
     * Prefers the first ShoppableGameItem reward and otherwise takes the first reward; an offer
     * with no rewards makes first() throw NoSuchElementException.
     */
    private val offerReward = offer.rewards.find { it is ShoppableGameItem } ?: offer.rewards.first()
    /**
     * Null whenever the chosen reward is not a ShoppableGameItem.
     */
    private val offerRewardPrice = (offerReward as? ShoppableGameItem)?.price
    fun updateAmount(withValue: Amount) = copy(amount = withValue)

    val gameItem = offerReward.let { reward ->
        val image = offer.image ?: reward.image
        val name = offer.title?.Text ?: reward.text
        val subtext = (offer.description ?: reward.subText?.value)?.SubText
        // When the offer supplies its own image, the type falls back to Unknown, since the
        // reward's type no longer matches the picture.
        val type = if (offer.image != null) GameItemType.Unknown else reward.type

        when (reward) {
            is AnyGameItem -> reward.copy(text = name, subText = subtext, image = image, type = type)
            is ShoppableGameItem -> reward.copy(text = name, subText = subtext, image = image, type = type)
        }
    }

    /**
     * The offer's own price wins over the reward's price, and isFree forces null even when a price
     * exists.
     */
    val price = (offer.price ?: offerRewardPrice)?.takeIf { !isFree }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollectionItem) return false

        if (offer != other.offer) return false
        if (collection != other.collection) return false
        if (sectionIndex != other.sectionIndex) return false
        if (offerIndex != other.offerIndex) return false
        if (isFree != other.isFree) return false
        return amount == other.amount
    }

    override fun hashCode(): Int {
        var result = offer.hashCode()
        result = 31 * result + collection.hashCode()
        result = 31 * result + sectionIndex
        result = 31 * result + offerIndex
        result = 31 * result + (if (isFree) 1 else 0)
        result = 31 * result + amount.hashCode()
        return result
    }

    override fun toString(): String =
        "CollectionItem(offer=$offer, collection=$collection, sectionIndex=$sectionIndex, offerIndex=$offerIndex, isFree=$isFree, amount=$amount)"
}
