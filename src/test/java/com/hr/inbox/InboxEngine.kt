package com.hr.inbox

import android.os.Bundle
import android.os.Looper
import com.hr.localUser.LocalUserSource
import com.hr.models.Badge
import com.hr.models.Outfit
import com.hr.models.Privilege
import com.hr.models.SecondsTimestamp
import com.hr.models.User
import com.hr.models.UserId
import com.hr.models.Username
import com.valritix.android.bridge.InboxBridge
import com.valritix.android.bridge.mapper.ModelMapper
import com.valritix.android.di.Cocos2dxShankModule
import engine.standin.ShadowFeedBridge
import engine.standin.ShadowInboxBridge
import engine.standin.ShadowLocalUserBridge
import engine.standin.ShadowShopBridge
import kotlinx.coroutines.flow.flowOf
import life.shank.android.AppContextModule
import org.cocos2dx.lib.Cocos2dxActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The engine activity that hands the app's task runner its GL view, as the app's engine screen does. */
class InboxEngineActivity : Cocos2dxActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        super.onCreate(savedInstanceState)
    }
}

/** Empties the server stand-in: Robolectric resets no @Config shadow's statics between tests. */
fun emptyInboxServer() {
    ShadowInboxBridge.reset()
    ShadowFeedBridge.reset()
    ShadowLocalUserBridge.reset()
    ShadowShopBridge.reset()
}

/** Starts the engine's view and builds the inbox bridge as the app's bridge module does. */
fun startInboxBridge(): InboxBridge {
    AppContextModule.context = RuntimeEnvironment.getApplication()
    Robolectric.buildActivity(InboxEngineActivity::class.java).setup()
    return InboxBridge(Cocos2dxShankModule.cocosTaskRunner(), ModelMapper())
}

/** A signed-in user, as the local user source hands it to the inbox's view models. */
fun localUserSource(id: String) = object : LocalUserSource {
    override val localUser = flowOf(
        User(UserId(id), Username(id), Outfit(emptyList()), Privilege.Normal, Badge.None, SecondsTimestamp(0), false, false, false, false, false)
    )
}

/** Runs the main looper, where the view models and the task runner's answers run, until [done]. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
