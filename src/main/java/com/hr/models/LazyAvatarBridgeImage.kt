/*
 * Describes an avatar image by username; by default head-only, front-facing, facing FrontRight.
 */
package com.hr.models

data class LazyAvatarBridgeImage(
    val username: Username,
    private val headOnly: HeadOnly = HeadOnly(true),
    val isFront: IsFront = IsFront(true),
    private val direction: Direction = Direction.FrontRight
): BridgeImage()
