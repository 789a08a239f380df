package com.hr.inbox.gifts

import com.hr.models.GameItem
import com.hr.models.Gift
import com.hr.models.GiftId

public interface GiftsService {
    /**
     * Gifts after lastGiftId (from the start when null); fetchUnopened defaults to false.
     */
    public suspend fun getGifts(lastGiftId: String?, fetchUnopened: Boolean = false): List<Gift>

    public suspend fun openGift(giftId: GiftId): List<GameItem>
}
