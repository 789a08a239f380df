package com.hr.settings

import com.valritix.android.HostRunner
import com.hr.settings.safetylock.SafetyLockService
import com.hr.settings.safetylock.SafetyLockViewModel
import com.hr.settings.safetylock.SafetyLockViewModel.SafetyLockState
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.featurelogin.startEngine
import engine.standin.ShadowOnboardingBridge
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The safety lock screen through its view model and the engine: a PIN is set, and only that PIN unlocks or drops it. */
@RunWith(HostRunner::class)
class SafetyLockViewModelTest {

    @Test
    fun onlyThePinSetUnlocksOrDropsTheLock() {
        startEngine()
        ShadowOnboardingBridge.addAccount("alice", "secret")
        assertTrue(onEngine { BridgeModule.onboardingBridge().login("alice", "secret") }.isSuccess)
        val model = SafetyLockViewModel(BridgeModule.safetyLockService())

        val seen = mutableListOf<SafetyLockViewModel.State>()
        GlobalScope.launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { model.states.collect { seen += it } }
        fun after(step: () -> Unit): SafetyLockViewModel.State {
            val before = seen.size
            step()
            idleUntil { seen.drop(before).any { it.savingState != SafetyLockState.Loading } }
            return model.state
        }

        idleUntil { model.state.timestamp != 0L }
        assertFalse(model.state.isPinEnabled)
        assertEquals(SafetyLockState.Success, after { model.createPin("1234") }.savingState)
        assertTrue(model.state.isPinEnabled)
        assertEquals(SafetyLockState.WrongPin, after { model.authPin("0000") }.savingState)
        assertEquals(SafetyLockState.Success, after { model.authPin("1234") }.savingState)
        assertEquals(SafetyLockState.WrongPin, after { model.disablePin("0000") }.savingState)
        assertTrue(model.state.isPinEnabled)
        assertEquals(SafetyLockState.Success, after { model.disablePin("1234") }.savingState)
        assertFalse(model.state.isPinEnabled)
        val read = model.state.timestamp
        model.checkForUpdate()
        idleUntil { model.state.timestamp != read }
        assertFalse(model.state.isPinEnabled)
    }

    @Test
    fun aPinTheServiceDoesNotEnableIsReportedFailedAndLeavesTheLockOff() {
        val model = SafetyLockViewModel(object : SafetyLockService {
            override suspend fun enableSafetyLock(pin: String) = false
            override suspend fun disableSafetyLock(pin: String) = false
            override suspend fun resetPin() = false
            override suspend fun authPin(pin: String) = false
            override fun isPinEnabled() = false
            override fun shouldShowWarningMessage() = false
        })
        idleUntil { model.state.timestamp != 0L }
        model.createPin("1234")
        idleUntil { model.state.savingState != SafetyLockState.Idle && model.state.savingState != SafetyLockState.Loading }
        assertEquals(SafetyLockState.Failed, model.state.savingState)
        assertFalse(model.state.isPinEnabled)
    }
}
