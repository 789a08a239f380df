/*
 * Stores the battery temperature in Celsius. The extra is in tenths of a degree, so 312 becomes
 * 31.2, and a missing extra gives 0.
 */
package com.pz.life.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager

class BatteryTemperatureReceiver : BroadcastReceiver()
{
	override fun onReceive(ctx: Context, intent: Intent)
	{
		val temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)

		DeviceInfoPlugin.batteryTemperature = temp / 10f
	}
}
