/*
 * Hosts the Unity player and hooks the native plugins into its lifecycle, from orientation and
 * splash setup at creation to keyboard and battery tracking between resume and pause. Every back
 * route (the API 33 callback, the BACK key and onBackPressed) sends the same OnBackPressed message
 * to the Unity Mobile object, so Unity decides what back does.
 */
package com.pz.life.android

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.annotation.RequiresApi
import com.pz.life.android.plugin.R
import com.singular.unitybridge.SingularUnityBridge
import com.unity3d.player.UnityPlayer

class HighriseActivity : UnityPlayerAppCompatActivity() {

    private val batteryReceiver: BatteryTemperatureReceiver by lazy { BatteryTemperatureReceiver() }

    /**
     * The lazy value is only read inside API 33 checks. Registration and removal must use this one
     * instance, or unregister would not find the callback.
     */
    @get:RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private val backInvokedCallback: OnBackInvokedCallback by lazy {
        OnBackInvokedCallback { UnityPlayer.UnitySendMessage(MOBILE, ON_BACK_PRESSED, "") }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation and the splash callback are set before super.onCreate, so they are already
        // in place while the base activity is created.
        DeviceInfoPlugin.setUpOrientation(activity = this)
        SplashScreenPlugin.onFinish = ::hideSplashIcon
        super.onCreate(savedInstanceState)
        WebPlugin.bindCustomTabService(context = this)
        PermissionsPlugin.onCreate()
        MediaPickerPlugin.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                backInvokedCallback,
            )
        }
    }

    override fun onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.unregisterOnBackInvokedCallback(backInvokedCallback)
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UnityPlayer.UnitySendMessage(MOBILE, ON_BACK_PRESSED, "")
            // Returning true consumes the key, so the default handling that would finish the
            // activity does not run.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        UnityPlayer.UnitySendMessage(MOBILE, ON_BACK_PRESSED, "")
    }

    private fun hideSplashIcon() {
        // View changes must run on the UI thread. If the splash view is absent, the safe call
        // leaves everything unchanged.
        runOnUiThread { findViewById<FrameLayout>(R.id.splashView)?.visibility = View.GONE }
    }

    override fun onNewIntent(intent: Intent) {
        log { "HighriseActivity.onNewIntent: ${intent.data}" }
        // When age verification takes the intent, it is neither stored as the activity intent nor
        // forwarded.
        if (VerifyAgePlugin.onNewIntent(intent = intent)) return
        super.onNewIntent(intent)
        setIntent(intent)
        SingularUnityBridge.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        KeyboardPlugin.onResume()
        val batteryFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        registerReceiver(batteryReceiver, batteryFilter)
    }

    override fun onPause() {
        // This mirrors the registration in onResume; removing a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(batteryReceiver)
        KeyboardPlugin.onPause()
        super.onPause()
    }

    companion object {
        private const val MOBILE = "Mobile"
        private const val ON_BACK_PRESSED = "OnBackPressed"
    }
}
