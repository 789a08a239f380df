/*
 * Suspending API for loading the lucky wheel, fetching the next spin, which may be null, and
 * spinning with a chosen spin type.
 */
package com.hr.luckywheel

import com.hr.models.LuckyWheel
import com.hr.models.SpinLuckyWheelResult
import com.hr.models.shop.LuckyWheelSpinType
import com.hr.models.shop.NextLuckyWheelSpin

interface LuckyWheelService {

    suspend fun fetchLuckyWheel(): LuckyWheel

    suspend fun getNextLuckyWheelSpin(): NextLuckyWheelSpin?

    suspend fun spinLuckyWheel(type: LuckyWheelSpinType): SpinLuckyWheelResult
}
