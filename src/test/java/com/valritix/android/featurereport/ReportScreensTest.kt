package com.valritix.android.featurereport

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.hr.models.ReportDetailsRoute
import com.hr.models.ReportRoute
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.featurelogin.startEngine
import com.valritix.android.main.MainActivity
import engine.standin.ShadowOnboardingBridge
import engine.standin.ShadowUserBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.valritix.android.assertStandApart
import com.valritix.android.drawWindow
import com.valritix.android.tapAtCentre

/** The report route: a reason picked on the report screen and the details written on the next (drawn, tapped) reach the server. */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ReportScreensTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private inline fun <reified F : Fragment> MainActivity.screen(): View =
        fragments(supportFragmentManager).filterIsInstance<F>().single { it.isResumed }.requireView()

    @Test
    fun aReasonAndItsDetailsAreSentFromTheScreens() {
        startEngine()
        ShadowOnboardingBridge.addAccount("alice", "secret")
        val bob = ShadowOnboardingBridge.addAccount("bob", "hunter2")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(onEngine { BridgeModule.onboardingBridge().login("alice", "secret") }.isSuccess)

        NavigationModule.router().push(ReportRoute(bob, contentType = ReportRoute.ReportedContentType.Profile,
            reportModeType = ReportRoute.ReportMode.ACCOUNT_REPORT_REASON))
        idle()
        val screen = activity.screen<ReportFragment>()
        val reasons = screen.findViewById<RecyclerView>(R.id.reportRecycler)
        assertEquals(3, reasons.adapter!!.itemCount)
        screen.drawWindow("report-reasons")
        val rows = (0 until 3).map { reasons.findViewHolderForAdapterPosition(it)!!.itemView }
        assertStandApart(*(listOf(R.id.reportToolbarBackButton, R.id.reportToolbarTitle, R.id.reportMessage).map { screen.findViewById<View>(it) } +
            rows.flatMap { listOf(it.findViewById<View>(R.id.reportListItemTitle), it.findViewById(R.id.reportListItemArrow)) }).toTypedArray())
        rows[1].findViewById<View>(R.id.reportListItemArrow).tapAtCentre() // the row takes a tap on its arrow too

        val details = activity.screen<ReportDetailsFragment>()
        details.findViewById<EditText>(R.id.commentEditTextField).setText("rude bio")
        details.drawWindow("report-details")
        assertStandApart(*listOf(R.id.backButton, R.id.toolbarTitle, R.id.reportType, R.id.reportTypeDescription, R.id.reportTypeCommentTitle,
            R.id.commentEditTextField, R.id.btnSubmitReport).map { details.findViewById<View>(it) }.toTypedArray())
        details.findViewById<View>(R.id.btnSubmitReport).tapAtCentre()
        idleUntil { ShadowUserBridge.reports().isNotEmpty() }
        val report = ShadowUserBridge.reports().single()
        assertEquals(listOf(bob, ReportDetailsRoute.ReportType.INAPPROPRIATE_PROFILE_INFO.value, "rude bio"),
            listOf(report.userId, report.offense, report.notes))
    }

    @Test
    fun reportingContentShowsHowOverTheListAndBackHidesIt() {
        startEngine()
        val bob = ShadowOnboardingBridge.addAccount("bob", "hunter2")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        NavigationModule.router().push(ReportRoute(bob, contentType = ReportRoute.ReportedContentType.Profile,
            reportModeType = ReportRoute.ReportMode.ACCOUNT_REPORT))
        idle()
        val screen = activity.screen<ReportFragment>()
        val page = screen.findViewById<View>(R.id.reportContentView)
        val reasons = screen.findViewById<RecyclerView>(R.id.reportRecycler)
        screen.drawWindow()
        reasons.findViewHolderForAdapterPosition(1)!!.itemView.tapAtCentre()
        assertTrue(page.isShown)
        screen.drawWindow("report-content")
        val kinds = page.findViewById<RecyclerView>(R.id.rvContentReport)
        assertStandApart(*(listOf(screen.findViewById<View>(R.id.reportToolbarBackButton), screen.findViewById(R.id.reportToolbarTitle),
            page.findViewById(R.id.reportContentDescription)) + (0 until 2).flatMap { i ->
            kinds.getChildAt(i).let { listOf(it.findViewById<View>(R.id.reportType), it.findViewById(R.id.reportTypeDescription)) } }).toTypedArray())
        screen.findViewById<View>(R.id.reportToolbarBackButton).tapAtCentre()
        assertFalse(page.isShown)
    }
}
