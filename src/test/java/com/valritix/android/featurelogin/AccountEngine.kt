package com.valritix.android.featurelogin

import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import com.valritix.android.AppInjector
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.di.CocosTaskRunner
import engine.standin.ShadowLocalUserBridge
import engine.standin.ShadowOnboardingBridge
import engine.standin.ShadowSettingsBridge
import engine.standin.ShadowUserBridge
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import life.shank.android.AppContextModule
import org.cocos2dx.lib.Cocos2dxActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The engine activity that hands the app's task runner its GL view, as the app's engine screen does. */
class AccountEngineActivity : Cocos2dxActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        super.onCreate(savedInstanceState)
    }
}

/**
 * Empties the server stand-in (its accounts otherwise outlive a test: Robolectric ran no resetter of them), gives the device the
 * Android id that every device has, builds the app's bridges as its Application does, starts the engine's view and
 * returns the bridges' task runner.
 */
fun startEngine(): CocosTaskRunner {
    Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device1")
    ShadowOnboardingBridge.reset()
    ShadowUserBridge.reset()
    ShadowSettingsBridge.reset()
    ShadowLocalUserBridge.reset()
    AppContextModule.context = RuntimeEnvironment.getApplication()
    AppInjector.initBaseDependencies(RuntimeEnvironment.getApplication())
    Robolectric.buildActivity(AccountEngineActivity::class.java).setup()
    return BridgeModule.cocosTaskRunner()
}

/** Runs the main looper (its clock too, for delays), where the view models and the task runner's answers run, until [done]. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 15000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}

/** Runs a bridge call off the main thread while the main looper turns; returns its result. */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
fun <T> onEngine(call: suspend () -> T): T {
    val result = GlobalScope.async(Dispatchers.IO) { call() }
    idleUntil { result.isCompleted }
    return result.getCompleted()
}
