package com.hr.ui.room

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.hr.models.TipJarRoute
import com.hr.navigation.NavigationModule
import com.hr.ui.tipjar.ClaimTipsConfirmationDialogFragment
import com.hr.ui.tipjar.TipJarFragment
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.assertStandApart
import com.valritix.android.bridge.FeedBridge
import com.valritix.android.bridge.InboxBridge
import com.valritix.android.bridge.UserGrabsBridge
import com.valritix.android.bridge.NotificationBridge
import com.valritix.android.contrastOn
import com.valritix.android.drawWindow
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.inbox.model.GameItemType
import com.valritix.android.jmodel.inbox.model.GiftModel
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel
import com.valritix.android.jmodel.quest.model.CampaignModel
import com.valritix.android.jmodel.quest.model.QuestAction
import com.valritix.android.jmodel.quest.model.QuestModel
import com.valritix.android.jmodel.quest.model.QuestState
import com.valritix.android.jmodel.room.model.RoomAddressModel
import com.valritix.android.jmodel.room.model.RoomType
import com.valritix.android.jmodel.user.model.PrivilegeType
import com.valritix.android.jmodel.user.model.UserBadge
import com.valritix.android.jmodel.user.model.UserModel
import com.valritix.android.jmodel.usergrab.model.UserGrabNotificationModel
import com.valritix.android.jmodel.usergrab.model.UserGrabOwnerNotificationType as GrabType
import com.valritix.android.tapAtCentre
import engine.standin.ShadowGameBridge
import engine.standin.ShadowRoomBridge
import engine.standin.ShadowTipJarService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

/** The in-app notifications over the screens, as the app shows them when the server or the engine tells it something. */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class InAppNotificationsScreensTest : RoomScreenTest() {
    /** The host's vsync waits for the clock, as a display's does, so that a notification's slide, hold and fade take their time. */
    @Before
    fun start() {
        ShadowGameBridge.reset()
        signIn()
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun emptyGame() {
        ShadowChoreographer.setPaused(false)
        ShadowGameBridge.reset()
    }

    private fun shown(id: Int) = activity.findViewById<View>(id)?.takeIf { it.isShown }

    private fun readable(drawn: android.graphics.Bitmap, vararg ids: Int) = ids.map { activity.findViewById<TextView>(it) }
        .forEach { assertTrue("${it.text} contrast ${it.contrastOn(drawn)}", it.contrastOn(drawn) >= 4.5) }

    /** Each field's label, in its hint colours (empty or floated, focused or not), on its field's box. */
    private fun labelsRead(drawn: android.graphics.Bitmap) = listOf(R.id.emailTextInputLayout, R.id.passwordTextInputLayout)
        .map { activity.findViewById<TextInputLayout>(it) }.forEach { l -> val e = l.editText!!; val own = e.textColors
            listOfNotNull(l.defaultHintTextColor, l.hintTextColor).forEach { e.setTextColor(it); assertTrue("${l.hint} ${e.contrastOn(drawn)}", e.contrastOn(drawn) >= 4.5) }
            e.setTextColor(own) }

    @Test
    fun theOwnersClaimShowsTheGoldItAddedAndABigTipInTheRoomItsToast() {
        ShadowTipJarService.open("jar1", me, "ann", 500, 2)
        ShadowRoomBridge.placeTipJar("jar1", "tipjar_gold", "full")
        NavigationModule.router().push(TipJarRoute("jar1"))
        val view = { screen<TipJarFragment>()?.view }
        idleUntil { view()?.drawWindow()?.let { view()?.findViewById<View>(R.id.claimTipsButton)?.isShown } == true }
        view()!!.findViewById<View>(R.id.claimTipsButton).tapAtCentre()
        val dialog = { screen<ClaimTipsConfirmationDialogFragment>()?.view }
        idleUntil { dialog()?.button("Claim G 500")?.let { it.drawWindow(); it.isShown && dialog()!!.findViewById<View>(R.id.dialogCardView).alpha == 1f } == true }
        dialog()!!.button("Claim G 500")!!.tapAtCentre()
        // The wallet's card at the top counts the gold up to what it holds now, its icon before the amount; no bubbles changed.
        val label = { shown(R.id.goldUpdateLabel) as TextView? }
        idleUntil { label()?.text?.endsWith(" 500") == true }
        assertEquals(500, gold())
        assertNull(shown(R.id.bubblesUpdateLabel))

        // Back in the room, someone tips a big amount (the engine tells the app): its toast at the foot of the screen, apart from the wallet's card.
        activity.onBackPressed()
        idleUntil { screen<TipJarFragment>() == null }
        NotificationBridge.postNotificationEvent("TipJarBigAmountTipped", hashMapOf("tipper" to "bob", "amount" to "1000"))
        idleUntil { shown(R.id.tipText) != null }
        val tip = activity.findViewById<TextView>(R.id.tipText)
        readable(tip.drawWindow("notification-wallet-and-tip", 5), R.id.tipText, R.id.goldUpdateLabel)
        assertEquals("bob tipped 1,000 gold!", tip.text.toString())
        assertStandApart(activity.findViewById(R.id.cardView), activity.findViewById(R.id.toastCardView))
    }

    @Test
    fun aQuestStepShowsItsProgressAndTheSignUpCardItsOptionsTheEmailFormAndSkip() {
        val gold = GameItemModel("gold", GameItemType.GameItemType_Gold, 50, "Gold", "", 0, null, ItemMetadataModel(null, null, null), null, false)
        ShadowGameBridge.run(CampaignModel("c1", "Goals", "", arrayOf(gold), arrayOf(
            QuestModel("q1", "Chat in a room", arrayOf(gold), QuestState.QuestState_InProgress, 1, 3, "", null, QuestAction.QuestAction_RoomChat)),
            null, null, null, null, false))
        // The engine tells the app that the goal moved a step.
        NotificationBridge.postNotificationEvent("QuestUpdated", hashMapOf("id" to "q1", "state" to "${QuestState.QuestState_InProgress.ordinal}"))
        idleUntil { shown(R.id.questToastProgressText) != null }
        val drawn = activity.findViewById<View>(R.id.cardView).drawWindow("notification-quest", 5)
        assertEquals(listOf("Chat in a room", "1 / 3"), listOf(R.id.titleTextView, R.id.questToastProgressText).map { activity.findViewById<TextView>(it).text.toString() })
        assertStandApart(*listOf(R.id.imageView, R.id.titleTextView, R.id.questToastProgressBar, R.id.questToastProgressText).map { activity.findViewById<View>(it) }.toTypedArray())
        readable(drawn, R.id.titleTextView, R.id.questToastProgressText)

        // The engine asks the guest to sign up: the card shows alone, its options, terms and Skip apart.
        NotificationBridge.onJniShowRegistration()
        idleUntil { shown(R.id.registerOptionsView) != null && shown(R.id.cardView) == null }
        val card = activity.findViewById<View>(R.id.cardContainerView).drawWindow("notification-sign-up", 5)
        assertStandApart(*listOf(R.id.facebookButton, R.id.googleButton, R.id.snapchatButton, R.id.orTextView, R.id.emailPasswordButton,
            R.id.termsOfServicePrivacyPolicyTextView, R.id.skipButton).map { activity.findViewById<View>(it) }.toTypedArray())
        readable(card, R.id.facebookButton, R.id.orTextView, R.id.emailPasswordButton, R.id.termsOfServicePrivacyPolicyTextView, R.id.skipButton)
        // Email and password opens its form in the card: the two fields and Done, which takes a tap once both are filled.
        activity.findViewById<View>(R.id.emailPasswordButton).tapAtCentre()
        idleUntil { shown(R.id.emailPasswordRegisterView) != null }
        labelsRead(activity.findViewById<View>(R.id.cardContainerView).drawWindow("notification-sign-up-email-empty", 5))
        activity.findViewById<TextView>(R.id.emailEditText).text = "guest@example.com"
        activity.findViewById<TextView>(R.id.passwordEditText).text = "secret123"
        idleUntil { activity.findViewById<View>(R.id.registerButton).isEnabled }
        val form = activity.findViewById<View>(R.id.cardContainerView).drawWindow("notification-sign-up-email", 5)
        assertStandApart(*listOf(R.id.emailTextInputLayout, R.id.passwordTextInputLayout, R.id.registerButton, R.id.termsOfServicePrivacyPolicyTextView,
            R.id.skipButton).map { activity.findViewById<View>(it) }.toTypedArray())
        readable(form, R.id.emailEditText, R.id.registerButton)
        labelsRead(form)
        activity.findViewById<View>(R.id.skipButton).tapAtCentre()
        idleUntil { activity.findViewById<View>(R.id.registerView) == null }
        assertNull(activity.findViewById<View>(R.id.registerView))
    }

    @Test
    fun snapchatOnTheSignUpCardIsRefusedWithTheAppsMessageAndTheOptionsComeBack() {
        NotificationBridge.onJniShowRegistration()
        idleUntil { shown(R.id.registerOptionsView) != null }
        activity.findViewById<View>(R.id.cardContainerView).drawWindow()
        activity.findViewById<View>(R.id.snapchatButton).tapAtCentre()
        // No Snapchat app grants a token: after the grant the card says so, and its options are back to choose again.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
        readable(activity.findViewById<View>(R.id.cardContainerView).drawWindow("notification-sign-up-snapchat", 5), R.id.snapchatButton, R.id.skipButton)
        activity.findViewById<View>(R.id.skipButton).tapAtCentre() // the card leaves the app's notifications (kept across tests)
        idleUntil { activity.findViewById<View>(R.id.registerView) == null }
    }

    @Test
    fun aFollowerAFollowRequestAndAFriendAreEachNamedInTheirNotification() {
        // The engine tells the app of each (mutual, request): a follower, a follow request, a new friend, a friend request.
        listOf("ann" to (false to false), "bob" to (false to true), "cy" to (true to false), "dee" to (true to true)).forEach { (name, flags) ->
            FeedBridge.userFollowNotificationReceived(UserModel("u_$name", name, arrayOf(), null, 0, UserBadge.UserBadge_NONE,
                PrivilegeType.Privilege_Normal, false, false, false, false, false), flags.first, flags.second)
        }
        val messages = { views(activity.window.decorView).filter { it.id == R.id.messageTextView && it.isShown }.map { (it as TextView).text.toString() } }
        idleUntil { messages().size == 4 }
        assertEquals(listOf("ann followed you", "bob wants to follow you", "cy is now your friend", "dee wants to be your friend"), messages())
        readable(activity.findViewById<View>(R.id.messageTextView).drawWindow("notification-follower", 5), R.id.titleTextView, R.id.messageTextView)
    }

    @Test
    fun aGiftNamesItsSenderAndAGrabsNotificationsNameTheGrab() {
        // The engine tells the app of two gifts from two users, and of its grabs running low, empty and out of a rarity.
        listOf("Runa_Eklund", "Omar_B").forEach { InboxBridge.newGiftReceived(GiftModel("g_$it", UserModel("u_$it", it, arrayOf(), null, 0,
            UserBadge.UserBadge_NONE, PrivilegeType.Privilege_Normal, false, false, false, false, false), "A gift", null, "", null, false, arrayOf())) }
        listOf(Triple(GrabType.UserGrabOwnerNotificationType_GrabAlmostEmpty, "Boathouse Chest", 3), Triple(GrabType.UserGrabOwnerNotificationType_GrabEmpty, "Lake Box", 0),
            Triple(GrabType.UserGrabOwnerNotificationType_GrabOutOfRarity, "Attic Crate", 0)).forEach { (type, title, left) -> UserGrabsBridge.grabNotificationReceived(
            UserGrabNotificationModel(type, title, "grab_chest", "grab_$title", RoomAddressModel(RoomType.RoomType_Iso, "r1", "r1", "Room"), left, ItemRarityType.ItemRarity_Epic, true, 0)) }
        val texts = { id: Int -> views(activity.window.decorView).filter { it.id == id && it.isShown }.map { (it as TextView).text.toString() } }
        idleUntil { texts(R.id.titleTextView).size == 2 && texts(R.id.messageTextView).size == 3 }
        assertEquals(listOf("Runa_Eklund sent you a gift", "Omar_B sent you a gift"), texts(R.id.titleTextView))
        assertEquals(listOf("Only 3 items left in Boathouse Chest!", "Lake Box is empty", "Attic Crate is out of Epic items"), texts(R.id.messageTextView))
    }

    @Test
    fun aNotificationSwipedLeftFollowsTheFingerAndLeaves() {
        FeedBridge.userFollowNotificationReceived(UserModel("u_ann", "ann", arrayOf(), null, 0, UserBadge.UserBadge_NONE,
            PrivilegeType.Privilege_Normal, false, false, false, false, false), false, false)
        idleUntil { shown(R.id.messageTextView) != null }
        val card = generateSequence(activity.findViewById<View>(R.id.messageTextView)) { it.parent as? View }.first { it.id == R.id.cardView }
        card.drawWindow()
        val (x, y) = android.graphics.Rect().also { card.getHitRect(it) }.run { exactCenterX() to exactCenterY() } // where the card is drawn now
        val time = SystemClock.uptimeMillis()
        // The finger goes down on the card (its notification takes the touches) and moves left, past the slop and then on by the card's width: the card follows it.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to -40f, MotionEvent.ACTION_MOVE to -40f - card.width, MotionEvent.ACTION_UP to -40f - card.width)
            .forEachIndexed { i, (action, dx) ->
                if (action == MotionEvent.ACTION_UP) assertEquals(-card.width.toFloat(), card.translationX)
                MotionEvent.obtain(time, time + i * 300L, action, x + dx, y, 0).also { (card.parent as View).dispatchTouchEvent(it) }.recycle()
            }
        // Let go past the left threshold, the card leaves with its notification.
        idleUntil { shown(R.id.messageTextView) == null }
        assertNull(shown(R.id.messageTextView))
    }
}
