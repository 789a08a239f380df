package com.hr.shop

import com.hr.models.shop.Gacha
import com.hr.models.shop.GachaButton
import com.hr.models.shop.ShopPage
import com.hr.models.shop.SpinGachaResult
import com.hr.models.shop.gacha.GachaSpinType

/**
 * Spin and page calls suspend, but getGachaButtons does not, so it must build buttons from the
 * given Gacha alone.
 */
interface GachaService {

    suspend fun getGachaShopPage(): ShopPage

    fun getGachaButtons(gacha: Gacha): List<GachaButton>

    /**
     * Returns null when no gacha matches the id.
     */
    suspend fun getGacha(gachaId: String): Gacha?

    suspend fun spinGacha(
        gachaId: String,
        game: Int,
        spinType: GachaSpinType
    ): SpinGachaResult

    /**
     * Pairs with the setter below, so the promo-currency spin warning is shown only until it has
     * been recorded.
     */
    suspend fun isWarningMessageShownForPromoCurrencySpin(): Boolean

    suspend fun setWarningMessageShownForPromoCurrencySpin()

    /** Claims the kompu reward of a gacha whose rewards are all won; returns the gacha after the claim. */
    suspend fun claimKompu(gachaId: String): Gacha
}
