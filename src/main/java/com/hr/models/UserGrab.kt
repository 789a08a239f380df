/*
 * Models a grab owned by a user: its price, rarity probabilities, items, state and version, kept
 * as an immutable Serializable value. The companion builds a blank local draft that starts
 * invalid. isValid combines three private checks: the price range, probabilities with no zero
 * entry that sum to 100, and a non-empty item list. updateProbabilitiesForNewItems derives a new
 * pair list to go with a changed item list. equals and hashCode both cover all ten fields.
 */
package com.hr.models

import androidx.compose.runtime.Immutable
import java.io.Serializable

@Immutable
class UserGrab(
	val grabId: Identifier,
	val roomId: Identifier,
	val owner: User,
	val title: Title,
	val cost: Price,
	val probabilities: List<RarityProbabilityPair>,
	val items: List<GameItem>,
	val state: UserGrabState,
	val earnings: List<GameItem>,
	val version: Version,
): Serializable {
	// region companion object

	companion object {
		val INITIAL_PRICE = Price(
			amount = 200,
			currency = Currency.Gold,
		)
		
		/**
		 * The empty identifiers, empty lists and version 0 leave isValid false until items and
		 * probabilities are supplied, and the Disabled state keeps isEditable true.
		 */
		fun newLocalGrab(owner: User, title: Title, cost: Price) = UserGrab(
			// only some of the fields have correct value at first
			grabId = Identifier(""),
			roomId = Identifier(""),
			owner = owner,
			title = title,
			cost = cost,
			probabilities = listOf(),
			items = listOf(),
			earnings = listOf(),
			state = UserGrabState.Disabled,
			version = Version(0)
		)
	}

	// endregion
	
	val isEditable get() =	state != UserGrabState.Enabled
	
	val isValid get() =
		isPriceValid()
			&& areProbabilitiesValid()
			&& areItemsValid()
	
	/**
	 * Accepts amounts 1 through 99_999; the leading true does not change the result.
	 */
	private fun isPriceValid() = true
		&& cost.amount >= 1
		&& cost.amount < 100_000
	
	private fun areProbabilitiesValid(): Boolean {
		// no rarity can have 0% chance of being grabbed
		var sum = 0
		// An empty list sums to 0 and fails; for example, 60 and 40 pass, while 60, 40 and 0 fail
		// as soon as the zero is reached.
		for(p in probabilities) {
			if(p.probability.value == 0) {
				return false
			}
			sum += p.probability.value
		}
		// total probability must be 100%
		return sum == 100
	}
	
	private fun areItemsValid() = true
		&& items.isNotEmpty()
	
	/**
	 * Adds up the amount of each entry, so the result is the number of items, not the number of
	 * list entries; an empty list gives 0.
	 */
	fun itemCount(): Int {
		return items.map { it.amount.value }.sum()
	}
	
	fun updateProbabilitiesForNewItems(
		items: List<GameItem>,
	): List<RarityProbabilityPair> {
		// keep old probabilities if possible
		val rarities = items.map { it.displayRarity }.toSet()
		// Each distinct displayRarity among the new items keeps its existing pair if there is one,
		// or else gets a 0% pair; rarities that no longer appear are dropped.
		val unsortedPairs = rarities.mapTo(mutableListOf()) { rarity ->
			probabilities.firstOrNull { it.rarity == rarity }
				?: RarityProbabilityPair(
					rarity,
					Probability(0),
				)
		}
		
		// order by rarity
		val pairs = unsortedPairs.sortedByDescending { it.rarity.fbsValue }
		
		// update last probability so probabilities add up
		val sumBeforeLast = pairs.dropLast(1).sumOf { it.probability.value }
		// Only the last pair is adjusted. For example, sorted pairs 50, 30 and 0 make the last one
		// 100 - 80 = 20, but a new rarity sorted into the middle stays at 0% and keeps isValid
		// false.
		val newLastProbabilityValue = 100 - sumBeforeLast
		
		return pairs.mapIndexed { i, p ->
			if(i == pairs.lastIndex) {
				RarityProbabilityPair(
					rarity = p.rarity,
					probability = Probability(newLastProbabilityValue),
				)
			} else {
				p
			}
		}
	}
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is UserGrab) return false
		if (grabId != other.grabId) return false
		if (roomId != other.roomId) return false
		if (owner != other.owner) return false
		if (title != other.title) return false
		if (cost != other.cost) return false
		if (probabilities != other.probabilities) return false
		if (items != other.items) return false
		if (state != other.state) return false
		if (earnings != other.earnings) return false
		if (version != other.version) return false
		return true
	}

	/**
	 * Folds the same fields that equals compares, multiplying by 31 at each step, so equal grabs
	 * get equal hashes.
	 */
	override fun hashCode(): Int {
		var result = grabId.hashCode()
		result *= 31; result += roomId.hashCode()
		result *= 31; result += owner.hashCode()
		result *= 31; result += title.hashCode()
		result *= 31; result += cost.hashCode()
		result *= 31; result += probabilities.hashCode()
		result *= 31; result += items.hashCode()
		result *= 31; result += state.hashCode()
		result *= 31; result += earnings.hashCode()
		result *= 31; result += version.hashCode()
		return result
	}

	override fun toString(): String {
		return "UserGrab(grabId=$grabId, roomId=$roomId, owner=$owner, title=$title, cost=$cost, probabilities=$probabilities, items=$items, state=$state, earnings=$earnings, version=$version)"
	}


}
