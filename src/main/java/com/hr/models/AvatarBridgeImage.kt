/*
 * Describes an avatar bridge image by its user, outfit, head-only flag, facing and direction.
 */
package com.hr.models

data class AvatarBridgeImage(
    val userId: UserId,
    val headOnly: HeadOnly,
    val outfit: Outfit,
    val isFront: IsFront,
    val direction: Direction,
) : BridgeImage() {

    /**
     * Takes the id and outfit from a User and defaults to head only, front-facing and the
     * FrontLeft direction.
     */
    constructor(
        user: User,
        headOnly: HeadOnly = HeadOnly(true),
    ) : this(
        userId = user.id,
        headOnly = headOnly,
        outfit = user.outfit,
        isFront = IsFront(true),
        direction = Direction.FrontLeft,
    )
}
