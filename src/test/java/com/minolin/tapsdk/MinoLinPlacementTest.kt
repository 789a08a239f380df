package com.minolin.tapsdk

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toolbar
import android.webkit.WebView
import com.minolin.tapsdk.callback.TRErrorCallback
import com.minolin.tapsdk.callback.TRJSInterface
import com.minolin.tapsdk.models.TRError
import com.minolin.tapsdk.models.TRPlacement
import com.minolin.tapsdk.utils.TapErrorCodes
import com.minolin.tapsdk.webview.TRDialogActivity
import com.minolin.tapsdk.webview.TRWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.valritix.android.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The survey SDK as the app drives it: configure at start, then initPlacement and displayEvent from
 * the cash shop, with the page's side played through the JavaScript interface the SDK installs. A
 * plain Application hosts it, so that the app's own start (which configures the SDK too) stays out.
 */
@RunWith(HostRunner::class)
class MinoLinPlacementTest {

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @After
    fun tearDown() {
        MinoLin.quitAndCleanup()
    }

    /** The SDK as the app's start configured it, online, its page loading. */
    private fun loadingPage(): WebView {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)

        // HRApplication's start configured the SDK with its (hidden) token.
        val page = MinoLin.orchestrator!!.orcaWebView!!
        waitFor { shadowOf(page).lastLoadedUrl != null }
        assertTrue(shadowOf(page).lastLoadedUrl.contains("api_token="))
        return page
    }

    /** The SDK as the app's start configured it, with the page's side of initializing played. */
    private fun configuredSdk(): TRJSInterface {
        val page = loadingPage()
        val bridge = shadowOf(page).getJavascriptInterface("Android") as TRJSInterface
        bridge.onAppInitialized("""{"user_identifier":""}""")
        waitFor { MinoLin.isReady() }
        return bridge
    }

    @Test
    fun configuredSdkHandsOutThePagesPlacementAndShowsIt() {
        val bridge = configuredSdk()
        val page = MinoLin.orchestrator!!.orcaWebView!!
        bridge.onPlacementReady("""{"tag":"wall","offer":{"surveys":[{"survey_identifier":"s1"}]}}""")

        var placement: TRPlacement? = null
        MinoLin.getInstance().initPlacement("wall") { placement = it }
        waitFor { placement != null }
        assertTrue(placement!!.isEventAvailable)
        assertTrue(placement!!.isSurveyWallAvailable)

        var unknown: TRPlacement? = null
        MinoLin.getInstance().initPlacement("missing") { unknown = it }
        waitFor { unknown != null }
        assertEquals(-1, unknown!!.placementCode)
        assertFalse(unknown!!.isEventAvailable)

        placement!!.displayEvent(null)
        assertEquals("showContentForPlacement('wall', '{}')", pageCall(page, "showContentForPlacement"))
    }

    @Test
    fun aPlacementShownWhileThePageLoadsAndFailsItsCheckReportsTheError() {
        val page = loadingPage()
        var error: TRError? = null
        MinoLin.orchestrator!!.apply {
            showContentForPlacementErrorCallback = TRErrorCallback { error = it }
            evaluateJavascript("showContentForPlacement('wall', '{}')")
        }
        waitFor { shadowOf(page).lastEvaluatedJavascript?.startsWith("typeof") == true }
        shadowOf(page).lastEvaluatedJavascriptCallback.onReceiveValue("\"undefined\"")
        assertEquals(TapErrorCodes.SERVICE_UNAVAILABLE.code, error?.code)
    }

    @Test
    fun aUserIdentifierWithAQuoteReachesThePageWhole() {
        configuredSdk()
        SetUserIdentifierAction("o'neil")()
        assertEquals("updateCurrentUser(\"o'neil\")", pageCall(MinoLin.orchestrator!!.orcaWebView!!, "updateCurrentUser"))
    }

    @Test
    fun pagesWebViewOfferOpensTheSurveyWallScreen() {
        val bridge = configuredSdk()
        bridge.presentContentWithConfiguration(
            """{"webview":{"scrolling":1},"navigation_bar":{"title":"Surveys","background_color":"#FFFFFF"}}"""
        )
        var started: Intent? = null
        waitFor { started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; started != null }
        assertEquals(TRWebViewActivity::class.java.name, started!!.component!!.className)

        val screen = Robolectric.buildActivity(TRWebViewActivity::class.java, started).setup().get()
        assertFalse(screen.isFinishing)
        val titles = screen.window.decorView.findViewsOfType(Toolbar::class.java).map { it.title?.toString() }
        assertTrue(titles.toString(), "Surveys" in titles)
    }

    @Test
    fun surveyWallUrlGetsTheNewTokenAndKeepsItsOtherParameters() {
        val url = TRWebViewActivity.setUrlQueryParameters(
            "https://surveys.example/wall?page=1&sec_token=1", hashMapOf("sec_token" to "2")
        )
        assertEquals("https://surveys.example/wall?page=1&sec_token=2", url)
    }

    @Test
    fun pagesDialogOfferOpensTheDialogScreen() {
        val bridge = configuredSdk()
        // The page opens the dialog's content as a child window first.
        val page = MinoLin.orchestrator!!.orcaWebView!!
        val window = Handler(Looper.getMainLooper()).obtainMessage(0, page.WebViewTransport())
        shadowOf(page).webChromeClient.onCreateWindow(page, false, true, window)
        bridge.presentContentWithConfiguration(
            """{"portrait":{"webview":{"frame":{"x":0,"y":0,"width":300,"height":200}},"view":{"alpha":0.5}}}"""
        )
        var started: Intent? = null
        waitFor { started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; started != null }
        assertEquals(TRDialogActivity::class.java.name, started!!.component!!.className)
        assertTrue(started!!.getStringExtra("portraitConfiguration")!!.contains("300"))

        val screen = Robolectric.buildActivity(TRDialogActivity::class.java, started).setup().get()
        assertFalse(screen.isFinishing)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun stayingInTheAbandonPromptKeepsTheDialogSurveyOpen() {
        val bridge = configuredSdk()
        val page = MinoLin.orchestrator!!.orcaWebView!!
        val window = Handler(Looper.getMainLooper()).obtainMessage(0, page.WebViewTransport())
        shadowOf(page).webChromeClient.onCreateWindow(page, false, true, window)
        bridge.presentContentWithConfiguration(
            """{"portrait":{"webview":{"frame":{"x":0,"y":0,"width":300,"height":200}},"view":{"alpha":0.5},"navigation_bar":""" +
                """{"abandon_nav_item":{"abandon_modal":{"action_title":"Leave","dismiss_title":"Stay"}}}}}"""
        )
        var started: Intent? = null
        waitFor { started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; started != null }
        val screen = Robolectric.buildActivity(TRDialogActivity::class.java, started).setup().get()
        val survey = ShadowDialog.getLatestDialog()
        // The page is in a survey, so back asks whether to abandon it.
        bridge.showAbandonButton("")
        shadowOf(Looper.getMainLooper()).idle()

        survey.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(screen.isFinishing)
        assertTrue(survey.isShowing)
    }

    private fun <T : View> View.findViewsOfType(type: Class<T>): List<T> =
        (if (type.isInstance(this)) listOf(type.cast(this)!!) else emptyList()) +
            ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).findViewsOfType(type) } } ?: emptyList())

    /**
     * The SDK checks that the page is alive before each call to it: every check is answered until
     * the call that starts with [prefix] reaches the page.
     */
    private fun pageCall(page: WebView, prefix: String): String {
        var call: String? = null
        waitFor {
            val last = shadowOf(page).lastEvaluatedJavascript
            if (last?.startsWith("typeof") == true) {
                shadowOf(page).lastEvaluatedJavascriptCallback.onReceiveValue("\"function\"")
            }
            call = shadowOf(page).lastEvaluatedJavascript?.takeIf { it.startsWith(prefix) }
            call != null
        }
        return call!!
    }
}
