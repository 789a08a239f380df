package com.valritix.android.jmodel.inbox.model

import com.hr.models.Gift
import com.hr.models.GiftId
import com.hr.models.Redeemed
import com.hr.models.Subtitle
import com.hr.models.Title
import com.hr.models.UrlImage
import com.valritix.android.jmodel.user.model.UserModel

/**
 * A gift as the engine hands it to the gifts screen; the opened icon is shown once redeemed.
 */
data class GiftModel(
    val giftId: String,
    val sender: UserModel?,
    val title: String,
    val subtitle: String?,
    val iconUrl: String,
    val iconOpenedUrl: String?,
    val redeemed: Boolean,
    val rewards: Array<GameItemModel>,
)

fun GiftModel.toGift(): Gift = Gift(
    id = GiftId(giftId),
    sender = sender?.toUser(),
    title = Title(title),
    icon = UrlImage(iconUrl),
    iconOpened = iconOpenedUrl?.let { UrlImage(it) },
    subtitle = subtitle?.let { Subtitle(it) },
    expiresIn = null,
    redeemed = Redeemed(redeemed),
    rewards = rewards.map { it.toGameItem() },
)
