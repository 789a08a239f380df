/*
 * A gift with an optional sender, display texts and icons, its redemption state and its reward
 * items.
 */
package com.hr.models

import java.io.Serializable

data class Gift(
  val id: GiftId,
  val sender: User?,
  val title: Title,
  val icon: UrlImage,
  val iconOpened: UrlImage?,
  val subtitle: Subtitle?,
  val expiresIn: Duration?,
  val redeemed: Redeemed,
  val rewards: List<GameItem>,
): Serializable
