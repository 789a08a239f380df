package com.valritix.android.jmodel

import com.hr.models.Currency
import com.hr.models.Rarity
import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.valritix.android.jmodel.closet.model.toBridge
import com.valritix.android.jmodel.inbox.model.GameItemType
import com.valritix.android.jmodel.inbox.model.toBridge
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The bridge enums are read from the wire by ordinal; each must land on the model constant that
 * carries the same wire number.
 */
class WireEnumMappingTest {

    @Test
    fun gameItemTypesMapToTheModelTypeWithTheSameWireValue() {
        for (type in GameItemType.values()) {
            assertEquals(type.name, type.ordinal, type.toGameItemType().fbsValue)
        }
        assertEquals(com.hr.models.GameItemType.values().size, GameItemType.values().size)
    }

    @Test
    fun raritiesMapBothWaysByWireValue() {
        for (rarity in ItemRarityType.values()) {
            assertEquals(rarity.name, rarity.ordinal, rarity.toRarity().fbsValue)
        }
        for (rarity in Rarity.values()) {
            assertEquals(rarity, rarity.toBridge().toRarity())
        }
    }

    @Test
    fun currenciesRoundTripThroughTheBridgeType() {
        for (currency in Currency.values()) {
            assertEquals(currency, currency.toBridge().toCurrency())
        }
    }
}
