package org.cocos2dx.lib

import android.app.Application
import android.os.Bundle
import android.os.Looper
import com.valritix.android.di.Cocos2dxShankModule
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import life.shank.android.AppContextModule
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.valritix.android.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Bridge tasks wait in the app's task runner until the engine activity hands it its GL view. */
@RunWith(HostRunner::class)
class Cocos2dxActivityTest {

    class EngineActivity : Cocos2dxActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun aTaskQueuedBeforeTheActivityRunsOnTheEngineViewOnceItIsLaidOut() {
        AppContextModule.context = RuntimeEnvironment.getApplication()
        // An engine screen came and went (an earlier test's may still hold the app's runner): its view is gone with it.
        Robolectric.buildActivity(EngineActivity::class.java).setup().destroy()
        val ran = CountDownLatch(1)
        Cocos2dxShankModule.cocosTaskRunner().postTask { ran.countDown() }

        assertTrue(!awaitOnMainLooper(ran, 300))
        Robolectric.buildActivity(EngineActivity::class.java).setup()

        assertTrue(awaitOnMainLooper(ran, 5000))
    }

    private fun awaitOnMainLooper(latch: CountDownLatch, millis: Long): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (latch.await(20, TimeUnit.MILLISECONDS)) return true
        }
        return false
    }
}
