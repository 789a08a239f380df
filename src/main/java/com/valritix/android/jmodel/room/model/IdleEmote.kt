/*
 * Abstract avatar animation named by an animation key, which subclasses may override.
 */
package com.valritix.android.jmodel.room.model

abstract class IdleEmote(open val animationKey: String) : AvatarAnimation()
