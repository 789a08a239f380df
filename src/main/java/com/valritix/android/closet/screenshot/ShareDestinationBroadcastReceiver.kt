/*
 * Receives the broadcast sent after the user picks a target in a share chooser. It reports the
 * chosen app's package name to a callback set through doOnReceive.
 */
package com.valritix.android.closet.screenshot

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
class ShareDestinationBroadcastReceiver : BroadcastReceiver() {
    private var onReceiveAction: ((String) -> Unit)? = null

    override fun onReceive(context: Context, intent: Intent) {
        // Unregistering on the first broadcast and then clearing the callback means each
        // registration reports at most once.
        context.unregisterReceiver(this)
        val selectedComponent: ComponentName? =
            intent.getParcelableExtra<ComponentName?>(Intent.EXTRA_CHOSEN_COMPONENT)
        // When the chosen-component extra is absent, the callback gets "unknown".
        onReceiveAction?.invoke(selectedComponent?.packageName ?: "unknown")
        onReceiveAction = null
    }

    fun doOnReceive(action: (String) -> Unit) {
        onReceiveAction = action
    }
}
