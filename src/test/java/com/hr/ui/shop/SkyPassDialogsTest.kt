package com.hr.ui.shop

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.StandInStore
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.recyclerview.widget.RecyclerView
import com.hr.models.SkyPassRoute
import com.hr.navigation.NavigationModule
import com.hr.ui.shop.cash.CashShopFragment
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.gluecodium.inventory.GameItem
import com.valritix.android.gluecodium.inventory.GameItemType
import com.valritix.android.gluecodium.inventory.Wallet
import com.valritix.android.gluecodium.misc.Color
import com.valritix.android.gluecodium.session.SessionContext
import com.valritix.android.gluecodium.skypass.SkyPass
import com.valritix.android.gluecodium.skypass.SkyPassNotifier
import com.valritix.android.gluecodium.skypass.SkyPassProgress
import com.valritix.android.gluecodium.skypass.SkyPassTier
import com.valritix.android.main.MainActivity
import java.time.Duration
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.valritix.android.assertStandApart
import com.valritix.android.drawWindow
import com.valritix.android.contrastOn
import com.valritix.android.tapAtCentre

/**
 * A locked SkyPass tier as the app offers it: its skip-to-tier dialog, then the conversion of gold into
 * the missing stars (from the final reward's skip dialog, those that complete the pass); with too little
 * gold the not-enough-gold dialog sends the user to the cash shop.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SkyPassDialogsTest {

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @After
    fun close() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    private fun item(id: String, type: GameItemType = GameItemType.CLOTHING, amount: Int = 1) =
        GameItem(id, type, amount, "", "", Date(0), false, null, false, false, null, null)

    private fun gold() = SessionContext.getCurrent().walletRepository.wallet.gold

    private fun roots(): List<View> = listOf(activity.window.decorView) + activity.supportFragmentManager.fragments
        .filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }

    private fun shown(id: Int): View? = roots().firstNotNullOfOrNull { root -> root.findViewById<View>(id)?.takeIf { it.isShown } }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /** Opens the SkyPass route at 5 stars with [gold], a star selling for 10 gold. */
    private fun open(gold: Int) {
        SessionContext.getCurrent().skyPassRepository.apply {
            currentConfiguration = SkyPass("season", "Season", "", "", Color(0, 0, 0, 255), item("final"),
                mutableListOf(SkyPassTier(0, 10, 20, item("hat"), item("crown")), SkyPassTier(1, 20, 30, item("cap"), item("cape"))),
                Date(0), Date(Long.MAX_VALUE), 10, "premium")
            currentProgress = SkyPassProgress("season", false, 5, mutableListOf(), mutableListOf(), false, false, false, null)
        }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, gold, 0, 0, 0, 0, 0, 0, ArrayList())
        NavigationModule.router().push(SkyPassRoute)
    }

    /** Opens the SkyPass and taps its first tier (10 stars) to skip to it, then converts gold into the missing stars. */
    private fun skipToFirstTier(gold: Int) {
        open(gold)
        fun firstTier() = (shown(R.id.rewardList) as? RecyclerView)?.findViewHolderForAdapterPosition(1)?.itemView
        idleUntil { firstTier()?.findViewById<View>(R.id.freeView) != null }

        firstTier()!!.findViewById<View>(R.id.freeView).findViewById<View>(R.id.itemImage).tapAtCentre()
        idleUntil { shown(R.id.positiveButton) != null }
        shown(R.id.positiveButton)!!.drawWindow("sky_pass_skip_to_tier", 5)
        assertStandApart(shown(R.id.tierTitle)!!, shown(R.id.freeReward)!!, shown(R.id.premiumReward)!!, shown(R.id.positiveButton)!!, shown(R.id.cancelButton)!!)
        shown(R.id.positiveButton)!!.tapAtCentre()
        idleUntil { (shown(R.id.goldAmount) as? TextView)?.text == "50" }
        assertEquals("5", (shown(R.id.starsAmount) as TextView).text.toString())
        val drawn = shown(R.id.convertButton)!!.drawWindow("sky_pass_convert_stars", 5)
        assertStandApart(shown(R.id.title)!!, shown(R.id.descriptionText)!!, shown(R.id.starsAmount)!!, shown(R.id.goldAmount)!!,
            shown(R.id.convertButton)!!, shown(R.id.cancelButton)!!)
        for (amount in listOf(R.id.starsAmount, R.id.goldAmount).map { shown(it) as TextView }) assertTrue("${amount.text}", amount.contrastOn(drawn) >= 4.5)
        shown(R.id.convertButton)!!.tapAtCentre()
    }

    @Test
    fun aLockedTiersSkipDialogConvertsGoldIntoItsMissingStars() {
        skipToFirstTier(80)
        idleUntil { gold() == 30 && shown(R.id.convertButton) == null }

        assertEquals(30, gold())
        assertEquals(10, SessionContext.getCurrent().skyPassRepository.currentProgress.stars)
    }

    @Test
    fun theFinalRewardOffersToSkipToCompletionAndConvertsGoldIntoTheStarsLeft() {
        open(300)
        // The footer, the two tiers, then the final reward.
        fun finalReward() = (shown(R.id.rewardList) as? RecyclerView)?.findViewHolderForAdapterPosition(3)?.itemView
        idleUntil { finalReward()?.findViewById<View>(R.id.itemImage) != null }

        finalReward()!!.findViewById<View>(R.id.itemImage).tapAtCentre()
        idleUntil { (shown(R.id.starsCount) as? TextView)?.text == "25" }
        val dialog = shown(R.id.skipButton)!!.rootView
        dialog.drawWindow("sky_pass_skip_to_completion", 5)
        assertStandApart(*listOf(R.id.title, R.id.rewardView, R.id.starsCount, R.id.skipButton, R.id.cancelButton).map { dialog.findViewById<View>(it) }.toTypedArray())
        shown(R.id.skipButton)!!.tapAtCentre()
        idleUntil { (shown(R.id.goldAmount) as? TextView)?.text == "250" }
        shown(R.id.convertButton)!!.performClick()
        idleUntil { gold() == 50 }
        assertEquals(50, gold())
        assertEquals(30, SessionContext.getCurrent().skyPassRepository.currentProgress.stars)
    }

    @Test
    fun tooLittleGoldForTheStarsOffersTheStoreAndOpensTheCashShop() {
        skipToFirstTier(20)
        fun goToStore(): View? {
            fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == "Go to store") v
                else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            return (roots() + listOfNotNull(ShadowDialog.getLatestDialog()?.window?.decorView)).firstNotNullOfOrNull(::find)
        }
        idleUntil { goToStore() != null }

        goToStore()!!.performClick()
        val host = activity.findViewById<View>(R.id.mainNavHost).findFragment<Fragment>()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is CashShopFragment }
        assertTrue(host.childFragmentManager.primaryNavigationFragment is CashShopFragment)
        assertEquals(20, gold())
    }

    @Test
    fun thePremiumDialogShowsTheStoresPriceAndAPurchaseTheStoreLeavesUnpaidGivesNoPremium() {
        StandInStore.reset()
        StandInStore.catalogue["premium"] = SkuDetails("""{"productId":"premium","type":"inapp","price":"$9.99",
            "price_amount_micros":9990000,"price_currency_code":"USD"}""")
        open(0)
        idleUntil { shown(R.id.skyPassPremiumButton) != null }
        assertEquals("Activate Sky Pass Plus", (shown(R.id.skyPassPremiumButton)!!.findViewById<TextView>(R.id.text)).text.toString())
        shown(R.id.skyPassPremiumButton)!!.tapAtCentre()
        idleUntil { (shown(R.id.positiveButton) as? TextView)?.text == "$9.99" }

        val drawn = shown(R.id.positiveButton)!!.drawWindow("sky_pass_premium", 5)
        assertTrue("Get Sky Pass Plus", (shown(R.id.title) as TextView).contrastOn(drawn) >= 4.5)
        assertStandApart(shown(R.id.skyPassImage)!!, shown(R.id.title)!!, shown(R.id.description)!!, shown(R.id.positiveButton)!!, shown(R.id.cancelButton)!!)
        shown(R.id.positiveButton)!!.tapAtCentre()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("$9.99", (shown(R.id.positiveButton) as TextView).text.toString())
        assertEquals(false, SessionContext.getCurrent().skyPassRepository.currentProgress.premium)
    }

    @Test
    fun aSeasonTheEngineStartsIsAnnouncedWithItsTimeLeft() {
        open(0)
        val season = SessionContext.getCurrent().skyPassRepository.currentConfiguration
        SkyPassNotifier.getCurrent().notifySeasonStarted(season)
        idleUntil { shown(R.id.seasonTitle) != null }
        shown(R.id.okButton)!!.drawWindow("sky_pass_season", 5)
        assertStandApart(shown(R.id.seasonImage)!!, shown(R.id.seasonTitle)!!, shown(R.id.seasonDuration)!!, shown(R.id.okButton)!!)

        assertEquals("Season", (shown(R.id.seasonTitle) as TextView).text.toString())
        assertTrue(shown(R.id.seasonDuration) != null)
    }
}
