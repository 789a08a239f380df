/*
 * Holds the fields of one grab notification, toast flag included; being Serializable, it
 * serializes as a single value.
 */
package com.hr.models

import java.io.Serializable

data class UserGrabNotification(
    val type: UserGrabOwnerNotificationType,
    val title: Title,
    val furnitureId: GameItemId,
    val grabId: Identifier,
    val room: RoomAddress,
    val itemsLimit: Int,
    val rarityType: Rarity,
    val isToast: Boolean,
    val amount: Amount,
) : Serializable
