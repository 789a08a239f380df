/*
 * Sealed root type for avatar animations, so its direct subclasses form a closed set.
 */
package com.valritix.android.jmodel.room.model

sealed class AvatarAnimation
