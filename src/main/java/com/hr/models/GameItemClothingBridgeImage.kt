/*
 * Bridge image for a clothing game item, which can show the full avatar.
 */
package com.hr.models

data class GameItemClothingBridgeImage(
  val gameItemId: GameItemId,
  val showFullAvatar: ShowFullAvatar,
  val isAccountBound: IsAccountBound,
) : BridgeImage()
