/*
 * Declares a sales-update signal stream whose values are Unit and carry no data.
 */
package com.hr.notifications

import kotlinx.coroutines.flow.Flow

interface NotificationService {
    fun salesUpdateFlow(): Flow<Unit>
}
