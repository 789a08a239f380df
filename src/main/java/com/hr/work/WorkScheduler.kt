/*
 * Schedules delayed energy notifications and cancels them by tag.
 */
package com.hr.work

import com.hr.event.ScheduleLocalEnergyNotification

interface WorkScheduler {
    fun scheduleEnergyNotification(notification: ScheduleLocalEnergyNotification)
    fun cancelNotification(notificationTag: String)
}
