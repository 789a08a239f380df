package settings

import com.valritix.android.HostRunner
import com.hr.models.Currency
import com.hr.models.Price
import com.hr.models.Username
import com.valritix.android.bridge.BridgeChangeUsernameService
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.featurelogin.startEngine
import com.valritix.android.gluecodium.inventory.Wallet
import com.valritix.android.gluecodium.session.SessionContext
import engine.standin.ShadowLocalUserBridge
import engine.standin.ShadowOnboardingBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import settings.ChangeUsernameViewModel.Validation

/** The change username screen through its view model and the game's service: checks, confirmation, the change itself. */
@RunWith(HostRunner::class)
class ChangeUsernameViewModelTest {

    private val price = Price(500, Currency.Gold)

    private fun gold() = SessionContext.getCurrent().walletRepository.wallet.gold

    /** alice signed in with [gold] in her wallet, "taken" held by another account; a change costs 500 gold. */
    private fun signedInWith(gold: Int): ChangeUsernameViewModel {
        startEngine()
        ShadowOnboardingBridge.addAccount("alice", "secret")
        ShadowOnboardingBridge.addAccount("taken", "secret")
        ShadowLocalUserBridge.nameChangePrice(Currency.Gold.fbsValue, 500)
        onEngine { BridgeModule.onboardingBridge().login("alice", "secret") }
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, gold, 0, 0, 0, 0, 0, 0, ArrayList())
        val model = ChangeUsernameViewModel(BridgeChangeUsernameService(BridgeModule.localUserBridge()))
        idleUntil { model.state.isLoaded() }
        return model
    }

    private fun ChangeUsernameViewModel.type(name: String): Validation? {
        newUsername = Username(name)
        idleUntil { state.validationResult?.username == Username(name) }
        return state.validationResult?.validation
    }

    @Test
    fun onlyAFreeNewNameOfTheRightLengthCanBeChosen() {
        val model = signedInWith(1000)
        assertEquals(Username("alice"), model.state.activeUsername)

        assertEquals(Validation.SameAsOriginal, model.type("alice"))
        assertEquals(Validation.IllegalLength, model.type("al"))
        assertEquals(Validation.AlreadyTaken, model.type("taken"))
        assertFalse(model.state.shouldEnableChangeButton())
        assertEquals(Validation.Available, model.type("alicia"))
        assertTrue(model.state.shouldEnableChangeButton())
        assertEquals(price, model.state.changePriceForCurrentInput)
        assertEquals(ChangeUsernameViewModel.ChangeType.Paid, model.state.changeType)
    }

    @Test
    fun theNameChangesOnlyOnceConfirmedAndThenAsksForARestart() {
        val model = signedInWith(1000)
        model.type("alicia")

        model.changeUsername()
        idleUntil { model.state.activeDialog != null }
        assertEquals(ChangeUsernameViewModel.Dialog.CONFIRMATION, model.state.activeDialog)
        assertEquals("alice", onEngine { BridgeModule.localUserBridge().getLocalUsername() })

        model.changeUsernameConfirmed()
        idleUntil { model.state.activeDialog == ChangeUsernameViewModel.Dialog.RESTART_APP }
        assertEquals(ChangeUsernameViewModel.Dialog.RESTART_APP, model.state.activeDialog)
        assertEquals("alicia", onEngine { BridgeModule.localUserBridge().getLocalUsername() })
        assertEquals(500, gold())
    }

    @Test
    fun aChangeThatGetsNoAnswerLeavesTheNameAvailableToTryAgain() {
        val model = signedInWith(1000)
        model.type("alicia")
        model.changeUsername()
        idleUntil { model.state.activeDialog != null }
        BridgeModule.coreBridge().forceLogout().blockingAwait() // the server refuses the call: no session

        model.changeUsernameConfirmed()
        idleUntil { model.state.activeDialog == null && model.state.loadingState == ChangeUsernameViewModel.LoadingState.Idle }
        assertEquals(Validation.Available, model.state.validationResult?.validation)
        assertTrue(model.state.shouldEnableChangeButton())
        assertEquals(Validation.IllegalLength, model.type("al"))
    }
}
