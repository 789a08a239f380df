package com.hr.ui.webpage

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.valritix.android.HostRunner
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.CoreBridge
import com.valritix.android.drawWindow
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.featurelogin.startEngine
import com.valritix.android.main.MainActivity
import engine.standin.ShadowOnboardingBridge
import engine.standin.ShadowWebPageService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A web page the engine routes the app to opens in the browser at the address the engine builds from the app's configuration: a
 * page that needs the account signs in to the web with the account's login token first; back from the browser, the screen closes.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WebPageScreenTest {
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun closeActivity() {
        controller?.close()
    }

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The engine routes to [page]; returns the address the browser was asked to show, once the user is back from it. */
    private fun open(activity: MainActivity, page: String, requiresLogin: Boolean): String? {
        CoreBridge.routeToHighriseWebPage(page, requiresLogin)
        idleUntil { activity.window.decorView.drawWindow(); shadowOf(activity).peekNextStartedActivity() != null }
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        controller!!.pause().resume()
        idleUntil { fragments(activity.supportFragmentManager).none { it is WebPageFragment } }
        assertTrue(fragments(activity.supportFragmentManager).none { it is WebPageFragment })
        return browser.dataString
    }

    @Test
    fun aPageOpensInTheBrowserAtItsAddressAndThroughTheWebLoginWhenItNeedsTheAccount() {
        startEngine()
        val alice = ShadowOnboardingBridge.addAccount("alice", "secret")
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
        assertTrue(onEngine { BridgeModule.onboardingBridge().login("alice", "secret") }.isSuccess)

        assertEquals("https://webhost.example/community/rules", open(activity, "/community/rules", false))
        val signedIn = open(activity, "/account/outfits", true)
        assertEquals("https://webhost.example/account/token?token=${ShadowWebPageService.token(alice)}&redirect=%2Faccount%2Foutfits", signedIn)
    }
}
