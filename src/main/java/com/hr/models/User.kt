/*
 * Holds one user's identity, outfit, privilege, badge and speaker, bot and mute flags as an
 * immutable Serializable value, with checks derived from it for online status, local-user identity
 * and permission to open links.
 */
package com.hr.models

import androidx.compose.runtime.Immutable
import java.io.Serializable

/**
 * Values are never changed after construction; the public constructor wraps lastOnline in
 * SkipProperty.
 */
@Immutable
data class User private constructor(
	val id: UserId,
	val username: Username,
	val outfit: Outfit,
	val privilege: Privilege,
	val isBot: Boolean,
	val isSpeaker: Boolean,
	val isMuted: Boolean,
	val isMutedLocally: Boolean,
	val badge: Badge,
	private val lastOnlineIn: SkipProperty<SecondsTimestamp>,
	val hideOnlineStatus: Boolean,
): Serializable {
	// region constructors

	
	constructor(
		id: UserId,
		username: Username,
		outfit: Outfit,
		privilege: Privilege,
		badge: Badge,
		lastOnline: SecondsTimestamp,
		hideOnlineStatus: Boolean,
		isBot: Boolean,
		isSpeaker: Boolean,
		isMuted: Boolean,
		isMutedLocally: Boolean,
	) : this(
		id,
		username,
		outfit,
		privilege,
		isBot,
		isSpeaker,
		isMuted,
		isMutedLocally,
		badge,
		SkipProperty(lastOnline),
		hideOnlineStatus,
	)

	// endregion
	
	val lastOnline: SecondsTimestamp get() = lastOnlineIn.value
	/**
	 * Online when lastOnline.seconds is greater than -180; for example, -100 counts as online,
	 * while -180 and -200 do not.
	 */
	val isOnline get() = lastOnline.seconds > -180
	
	fun isLocalUser(
		localUserId: UserId,
	) = this.id == localUserId
	
	fun toUserPointer() = SpecificUser(this)
	
	/**
	 * True only for privileges declared at or after Moderator3 in the Privilege enum, because the
	 * check compares declaration order.
	 */
	fun canOpenLinksFromUser() =
		privilege.ordinal >= Privilege.Moderator3.ordinal
}
