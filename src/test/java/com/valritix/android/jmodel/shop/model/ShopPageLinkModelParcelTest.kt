package com.valritix.android.jmodel.shop.model

import android.os.Parcel
import com.valritix.android.jmodel.closet.model.ColorModel
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.CurrencyType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.valritix.android.HostRunner
import org.robolectric.annotation.Config

/** Event screens carry shop links in parcels; what is written must read back field for field. */
@RunWith(HostRunner::class)
class ShopPageLinkModelParcelTest {

    private fun roundTrip(link: ShopPageLinkModel): ShopPageLinkModel {
        val parcel = Parcel.obtain()
        try {
            link.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return ShopPageLinkModel.CREATOR.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun linkWithEveryOptionalPartReadsBack() {
        val link = ShopPageLinkModel(
            linkId = "grab-1",
            category = ShopPageLinkModelCategory.ShopPageLinkCategory_ItemCollection,
            bannerUrl = "https://example.invalid/banner.png",
            title = "Spring",
            startsIn = -30,
            expiresIn = 3600,
            numFree = 2,
            badges = intArrayOf(1, 3),
            cost = CurrencyModel(50, CurrencyType.CurrencyType_Gold),
            hasExpiration = true,
            primaryImageUrl = "https://example.invalid/a.png",
            secondaryImageUrl = null,
            backgroundColor = ColorModel(10, 20, 30, 255),
            adSpin = GachaAdSpinModel(60, 3600, 1, 5),
            saleType = LimitedSaleModelType.LimitedStock,
            stock = 7_000_000_000L,
        )
        assertEquals(link, roundTrip(link))
    }

    @Test
    fun linkWithoutOptionalPartsReadsBackWithNulls() {
        val link = ShopPageLinkModel(
            "grab-2", ShopPageLinkModelCategory.ShopPageLinkCategory_Gacha, null, "", 0, null, 0,
            intArrayOf(), null, false, null, null, null, null, LimitedSaleModelType.None, 0L,
        )
        assertEquals(link, roundTrip(link))
    }
}
