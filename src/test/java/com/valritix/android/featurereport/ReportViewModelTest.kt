package com.valritix.android.featurereport

import com.valritix.android.HostRunner
import com.hr.AppModule
import com.hr.models.ReportDetailsRoute
import com.hr.models.ReportRoute
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.featurelogin.startEngine
import engine.standin.ShadowOnboardingBridge
import engine.standin.ShadowUserBridge
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** A report sent from the report screen reaches the server from the signed-in user, as written. */
@RunWith(HostRunner::class)
class ReportViewModelTest {

    @Test
    fun aReportReachesTheServerOnceSignedIn() {
        startEngine()
        val alice = ShadowOnboardingBridge.addAccount("alice", "secret")
        val bob = ShadowOnboardingBridge.addAccount("bob", "hunter2")
        val model = ReportViewModel(BridgeModule.userBridge(), BridgeModule.feedBridge(), AppModule.voiceController())
        val seen = mutableListOf<ReportViewModel.VIEW_STATE>()
        GlobalScope.launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { model.states.collect { seen += it.viewState } }
        val scam = ReportDetailsRoute.ReportType.FRAUDS_AND_SCAMS.value
        val profile = ReportRoute.ReportedContentType.Profile.type

        model.report(bob, scam, "asks for my password", null, profile, null)
        idleUntil { ReportViewModel.VIEW_STATE.ERROR in seen }
        assertTrue(ShadowUserBridge.reports().isEmpty())

        assertTrue(onEngine { BridgeModule.onboardingBridge().login("alice", "secret") }.isSuccess)
        model.report(bob, scam, "asks for my password", arrayOf("send me your password"), profile, null)
        idleUntil { ReportViewModel.VIEW_STATE.SUCCESS in seen }

        val report = ShadowUserBridge.reports().single()
        assertEquals(listOf(alice, bob, scam, "asks for my password", listOf("send me your password"), profile),
            listOf(report.reporterId, report.userId, report.offense, report.notes, report.chats, report.contentType))
    }
}
