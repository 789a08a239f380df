/*
 * Describes a full-body avatar bridge image, with an optional pose and pet.
 */
package com.hr.models

data class AvatarFullBodyBridgeImage(
    val userId: UserId,
    val outfit: Outfit,
    val isFront: IsFront,
    val pose: Pose? = null,
    val petEntity: PetEntity? = null,
) : BridgeImage() {

    /**
     * Takes the id and outfit from a User and always sets the front-facing flag to true, while
     * pose and pet pass through unchanged.
     */
    constructor(
        user: User,
        pose: Pose? = null,
        petEntity: PetEntity? = null,
    ) : this(
        userId = user.id,
        outfit = user.outfit,
        isFront = IsFront(true),
        pose = pose,
        petEntity = petEntity,
    )
}
