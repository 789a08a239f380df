package com.hr.event

import kotlinx.coroutines.flow.Flow

interface EnergyNotificationsPublisher {
    fun observeEnergyNotifications(): Flow<EnergyNotification>
}
