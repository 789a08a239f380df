/*
 * Lets the host send the app's whole task to the background on request.
 */
package com.pz.life.android

object ActivityPlugin : UnityPlugin()
{
	fun moveTaskToBack()
	{
		activity.moveTaskToBack(true)
	}
}
