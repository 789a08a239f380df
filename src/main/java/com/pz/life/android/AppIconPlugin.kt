/*
 * Switches the launcher icon by turning on one launcher component per AppIcon constant and turning
 * off all the others. The component class name is a fixed prefix followed by the constant's name,
 * so each constant needs a matching component.
 */
package com.pz.life.android

import android.content.ComponentName
import android.content.pm.PackageManager

object AppIconPlugin : UnityPlugin()
{
	private fun getComponentName(icon: AppIcon): ComponentName
	{
		return ComponentName(application.packageName, "com.pz.life.android.HighriseActivity${icon.name}")
	}

	private val packageManager: PackageManager get() = application.packageManager

	@Suppress("unused")
	fun getCurrentAppIcon(): Int
	{
		// Returns the first index whose component is explicitly enabled. A component left in its
		// default state does not count, and if none are explicitly enabled the result is 0
		// (Default).
		return AppIcon.values().withIndex().firstOrNull { packageManager.getComponentEnabledSetting(getComponentName(it.value)) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED }?.index ?: 0
	}

	@Suppress("unused")
	fun setAppIcon(index: Int)
	{
		// Exactly one component ends up enabled. An index outside 0 until the number of constants
		// disables every one of them.
		for ((index2, appIcon) in AppIcon.values().withIndex())
		{
			packageManager.setComponentEnabledSetting(
				getComponentName(appIcon),
				if (index == index2) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP
			)
		}
	}
}
