/*
 * Identifies a clothing image to draw by item id, using palette 0 and the front side by default.
 */
package com.hr.models

data class ClothingBridgeImage(
  val descriptorId: GameItemId,
  val activePalette: ActivePalette = ActivePalette(0),
  val isFront: IsFront = IsFront(true)
) : BridgeImage()
