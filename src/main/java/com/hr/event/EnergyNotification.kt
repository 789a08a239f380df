package com.hr.event

/**
 * What the engine asks of the local energy-refill notifications: schedule one, cancel one by id,
 * or cancel them all.
 */
sealed class EnergyNotification

data class ScheduleLocalEnergyNotification(
    val notificationId: String,
    val message: String,
    /** Seconds from now. */
    val delay: Float
) : EnergyNotification()

data class CancelLocalEnergyNotification(val notificationId: String) : EnergyNotification()

object ResetLocalNotifications : EnergyNotification()
