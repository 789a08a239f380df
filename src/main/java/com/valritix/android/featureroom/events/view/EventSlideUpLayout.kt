/*
 * Abstract slide-up panel for room events that closes itself when the app comes back to the
 * foreground or the socket reports NOT_CONNECTED. Its dependencies are injected in init, so
 * foregroundMonitor is set before any attach. While attached it listens for foreground changes,
 * asks the room bridge to hide its UI and collects the socket state; on detach it unregisters and
 * asks the bridge to show the UI again. A click pops the NavigationModule router, while automatic
 * closing goes through the view's NavController.
 */
package com.valritix.android.featureroom.events.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.navigation.findNavController
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.extensions.launchWhenAttachedUntilDetached
import com.valritix.android.featureroom.di.RoomFeatureComponent
import com.valritix.android.foregroundmonitor.ForegroundMonitor
import com.hr.SocketState
import com.hr.navigation.NavigationModule
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class EventSlideUpLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DismissFrameLayout(context, attrs, defStyleAttr), ForegroundMonitor.Listener {

    @Inject
    lateinit var foregroundMonitor: ForegroundMonitor

    init {
        RoomFeatureComponent.get().roomScreenComponent().inject(this)
    }

    override fun onDismiss() {
        NavigationModule.router().pop()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        foregroundMonitor.addListener(this)
        // GlobalScope is not tied to this view, so the call still runs after a quick detach, and
        // the hide and show calls are not ordered against each other.
        GlobalScope.launch { BridgeModule.roomBridge().showUi(false) }
        launchWhenAttachedUntilDetached {
            BridgeModule.socketConnectionState().state.collect {
                if (it == SocketState.NOT_CONNECTED) {
                    dismissSlideUp()
                }
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onDetachedFromWindow() {
        foregroundMonitor.removeListener(this)
        GlobalScope.launch { BridgeModule.roomBridge().showUi(true) }
        super.onDetachedFromWindow()
    }

    override fun onBecameForeground() {
        dismissSlideUp()
    }

    override fun onBecameBackground() {
    }

    fun dismissSlideUp() {
        // This needs the view to sit inside a navigation host, which findNavController looks up.
        findNavController().navigateUp()
    }
}
