/*
 * Image reference for a collectible: its item id plus an optional image URL.
 */
package com.hr.models

data class CollectibleBridgeImage(
  val gameItemId: GameItemId,
  val collectibleImageUrl: Url?
) : BridgeImage()
