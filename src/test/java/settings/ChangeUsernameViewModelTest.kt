package settings

import com.valritix.android.HostRunner
import android.os.Looper
import com.hr.models.Currency
import com.hr.models.Price
import com.hr.models.Timestamp
import com.hr.models.Username
import com.hr.models.changeusername.ChangeUsernameInfo
import com.hr.models.changeusername.ChangeUsernameResult
import com.hr.models.changeusername.CheckUsernameResponseType
import com.hr.models.changeusername.CheckUsernameResult
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import settings.ChangeUsernameViewModel.Validation

/** The change username screen through its view model: checks, confirmation, the change itself. */
@RunWith(HostRunner::class)
class ChangeUsernameViewModelTest {

    private val price = Price(500, Currency.Gold)
    private val changes = mutableListOf<Pair<Username, Price>>()
    private var gold = 1000

    private val service = object : ChangeUsernameService {
        override suspend fun checkChangeUsername(username: Username) = CheckUsernameResult(
            if (username.value == "taken") CheckUsernameResponseType.NameTaken else CheckUsernameResponseType.Success,
            price
        )

        override suspend fun changeUsername(username: Username, price: Price): ChangeUsernameResult {
            changes += username to price
            gold -= price.amount
            return ChangeUsernameResult(CheckUsernameResponseType.Success, null)
        }

        override suspend fun getChangeUsernameInfo() = ChangeUsernameInfo(null, Timestamp(0), price, price)
        override suspend fun getCurrentUsername() = Username("alice")
        override suspend fun canAffordChange(price: Price) = gold >= price.amount
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun ChangeUsernameViewModel.type(name: String): Validation? {
        newUsername = Username(name)
        idle()
        return state.validationResult?.validation
    }

    @Test
    fun onlyAFreeNewNameOfTheRightLengthCanBeChosen() {
        val model = ChangeUsernameViewModel(service)
        idle()
        assertTrue(model.state.isLoaded())
        assertEquals(Username("alice"), model.state.activeUsername)

        assertEquals(Validation.SameAsOriginal, model.type("alice"))
        assertEquals(Validation.IllegalLength, model.type("al"))
        assertEquals(Validation.AlreadyTaken, model.type("taken"))
        assertFalse(model.state.shouldEnableChangeButton())
        assertEquals(Validation.Available, model.type("alicia"))
        assertTrue(model.state.shouldEnableChangeButton())
        assertEquals(ChangeUsernameViewModel.ChangeType.Paid, model.state.changeType)
    }

    @Test
    fun theNameChangesOnlyOnceConfirmedAndThenAsksForARestart() {
        val model = ChangeUsernameViewModel(service)
        idle()
        model.type("alicia")

        model.changeUsername()
        idle()
        assertEquals(ChangeUsernameViewModel.Dialog.CONFIRMATION, model.state.activeDialog)
        assertEquals(emptyList<Pair<Username, Price>>(), changes)

        model.changeUsernameConfirmed()
        idle()
        assertEquals(listOf(Username("alicia") to price), changes)
        assertEquals(ChangeUsernameViewModel.Dialog.RESTART_APP, model.state.activeDialog)
    }

    @Test
    fun aChangeThatCannotBePaidForKeepsTheConfirmationOpen() {
        gold = 100
        val model = ChangeUsernameViewModel(service)
        idle()
        model.type("alicia")
        model.changeUsernameConfirmed()
        idle()
        assertEquals(emptyList<Pair<Username, Price>>(), changes)
        assertEquals(ChangeUsernameViewModel.Dialog.CONFIRMATION, model.state.activeDialog)
    }
}
