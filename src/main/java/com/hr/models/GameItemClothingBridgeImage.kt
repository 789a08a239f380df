package com.hr.models

/**
 * Private constructor, so instances cannot be built directly from outside this class.
 */
data class GameItemClothingBridgeImage private constructor(
  val gameItemId: GameItemId,
  val showFullAvatar: ShowFullAvatar,
  val isAccountBound: IsAccountBound,
) : BridgeImage()
