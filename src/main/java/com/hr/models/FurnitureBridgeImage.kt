package com.hr.models

/**
 * A furniture item's picture as the engine draws it; direction and state default to the front-right
 * view of the "default" state.
 */
data class FurnitureBridgeImage(
    val descriptorId: GameItemId,
    val direction: Direction = Direction.FrontRight,
    val stateName: StateName = StateName("default")
) : BridgeImage() {
    val gameItemId: GameItemId get() = descriptorId
}
