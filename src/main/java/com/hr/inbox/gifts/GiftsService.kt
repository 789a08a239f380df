package com.hr.inbox.gifts

import com.hr.models.GameItem
import com.hr.models.Gift

public interface GiftsService {
    /**
     * forceRefresh defaults to false, so plain calls may return cached gifts.
     */
    public suspend fun getGifts(userId: String, forceRefresh: Boolean = false): List<Gift>

    public suspend fun openGift(giftId: String): List<GameItem>
}
