package com.hr.ui.inbox

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.hr.inbox.ClothingDisplayItem
import com.hr.inbox.emptyInboxServer
import com.hr.inbox.giveClothing
import com.hr.inbox.idleUntil
import com.hr.models.AppRoute
import com.hr.models.ConversationId
import com.hr.models.ConversationsFilter
import com.hr.models.FilteredConversationsRoute
import com.hr.models.IdConversationRoute
import com.hr.models.InboxRoute
import com.hr.models.InboxTab
import com.hr.models.InventoryRoute
import com.hr.models.inbox.ConversationSource
import com.hr.models.navigation.InventoryScreenMode
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.featurecommon.quantitypicker.InventoryItemQuantityPickerDialog
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.main.MainActivity
import com.valritix.android.inbox.activity.ActivityAdapter
import com.valritix.android.inbox.activity.ActivityHeaderViewModel
import engine.standin.ShadowCrewBridge
import engine.standin.ShadowFeedBridge
import engine.standin.ShadowInboxBridge
import engine.standin.ShadowOnboardingBridge
import com.valritix.android.gluecodium.inventory.Wallet
import com.valritix.android.gluecodium.session.SessionContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import com.valritix.android.assertStandApart
import com.valritix.android.drawWindow
import com.valritix.android.tapAtCentre
import com.valritix.android.contrastOn
import com.google.android.material.tabs.TabLayout

/**
 * The inbox's screens as the app opens them: the route pushed on the router over the started app,
 * signed in as "me", and what the screen shows from the engine stand-in through its view model.
 */
@RunWith(HostRunner::class)
class InboxScreensTest {

    private lateinit var app: ActivityController<MainActivity>
    private lateinit var root: View
    private lateinit var me: String
    private lateinit var ann: String

    /** Starts the app signed in as "me", lets the server hold what [server] adds, then pushes the route it returns. */
    private fun open(server: () -> AppRoute) {
        emptyInboxServer()
        ShadowOnboardingBridge.reset()
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        root = app.get().window.decorView
        me = ShadowOnboardingBridge.addAccount("me", "pw")
        onEngine { BridgeModule.onboardingBridge().login("me", "pw") }
        NavigationModule.router().push(server())
    }

    /** The app closes, so that no view of this test's window lays out while the next test starts. */
    @After
    fun close() {
        if (::app.isInitialized) app.pause().stop().destroy()
    }

    private fun texts(v: View = root): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shows(vararg wanted: String): List<String> {
        idleUntil { texts().containsAll(wanted.toList()) }
        return texts().also { assertTrue(it.toString(), it.containsAll(wanted.toList())) }
    }

    /** The server holds Ann's account and her chat with "me"; returns the chat's id. */
    private fun chatWithAnn(joined: Boolean = true): String {
        ann = ShadowOnboardingBridge.addAccount("Ann", "pw")
        return ShadowInboxBridge.addConversation(4, null, mapOf(me to "me", ann to "Ann"), joined)
    }

    @Test
    fun theMessagesTabListsTheJoinedConversationsAndCountsTheRequests() {
        open {
            ShadowInboxBridge.addMessage(chatWithAnn(), ann, "Happy birthday!", 5) // Ann's last message is a gift's
            ShadowInboxBridge.addConversation(0, "Builders", mapOf(me to "me", "bo" to "Bo", "cy" to "Cy"), true)
            ShadowInboxBridge.addConversation(4, null, mapOf(me to "me", "dee" to "Dee"), false)
            InboxRoute(InboxTab.Messages)
        }
        val seen = shows("Ann", "Ann sent a gift: Happy birthday!", "Builders", "Message requests: 1")
        assertFalse(seen.toString(), "Dee" in seen)
    }

    @Test
    fun aMessageSentInAChatIsListed() {
        open { IdConversationRoute(ConversationId(chatWithAnn()), ConversationSource.Inbox) }
        shows("Ann")

        root.findViewById<EditText>(R.id.chatInput).setText("Hello Ann")
        root.findViewById<View>(R.id.sendButton).performClick()
        shows("Hello Ann")
    }

    /** Taps are taken a second apart (the app's tap throttle). */
    private fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun shown(id: Int): View? = root.findViewById<View>(id)?.takeIf { it.isShown && it.width > 0 }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aNewChatStartedFromTheInboxOpensWithTheMessageSent() {
        open { ann = ShadowOnboardingBridge.addAccount("Ann", "pw"); InboxRoute(InboxTab.Messages) }
        idleUntil { shown(R.id.composeButton) != null }
        pause(); shown(R.id.composeButton)!!.tapAtCentre()
        idleUntil { shown(R.id.searchUsersInput) != null }
        root.findViewById<EditText>(R.id.searchUsersInput).setText("ann") // a search takes three letters
        val found = { root.findViewById<RecyclerView>(R.id.userSearchResults)?.getChildAt(0)?.takeIf { "Ann" in texts(it) } }
        idleUntil { found() != null }
        pause(); found()!!.tapAtCentre()
        idleUntil { root.findViewById<View>(R.id.buttonCreate).isEnabled }
        pause(); root.findViewById<View>(R.id.buttonCreate).tapAtCentre()

        idleUntil { shown(R.id.chatInput) != null && root.findViewById<TextView>(R.id.conversationTitle).text.toString() == "Ann" }
        root.findViewById<EditText>(R.id.chatInput).setText("Hi Ann, nice room!")
        pause(); root.findViewById<View>(R.id.sendButton).tapAtCentre()
        val message = { root.findViewById<RecyclerView>(R.id.conversationList)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { "Hi Ann, nice room!" in texts(it) } }?.findViewById<View>(R.id.message) }
        idleUntil { message() != null }
        val more = root.findViewById<TextView>(R.id.conversationActionsButton)
        assertTrue(more.contrastOn(root.drawWindow("inbox-new-chat")) >= 4.5)
        assertStandApart(root.findViewById(R.id.backButton), root.findViewById(R.id.conversationTitle), root.findViewById(R.id.reportButton),
            message()!!, root.findViewById(R.id.chatInput))
        pause(); more.tapAtCentre() // the actions open; More still reads on its open colour
        idleUntil { shown(R.id.actionsDrawer) != null }
        assertTrue(more.contrastOn(root.drawWindow("inbox-chat-actions")) >= 4.5)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun followingBackFromAnActivityRowMakesThemFriends() {
        val followed = 2
        lateinit var bo: String
        open {
            bo = ShadowOnboardingBridge.addAccount("Bo", "pw")
            ShadowFeedBridge.follow(bo, me)
            ShadowInboxBridge.addActivity(followed, bo, "Bo")
            InboxRoute(InboxTab.Activity)
        }
        idleUntil { shown(R.id.followButton) != null }
        pause(); shown(R.id.followButton)!!.tapAtCentre()
        idleUntil { shown(R.id.friendsButton) != null }
        val drawn = root.drawWindow("inbox-activity-follow")
        assertTrue(root.findViewById<TextView>(R.id.activityTextFollow).contrastOn(drawn) >= 4.5)
        assertStandApart(root.findViewById(R.id.avatarIconFollow), root.findViewById(R.id.activityTextFollow), shown(R.id.friendsButton)!!)
        assertEquals("Friends", (shown(R.id.friendsButton) as TextView).text.toString())
        assertTrue(ShadowFeedBridge.follows(me, bo))
    }

    @Test
    fun theActivityTabListsWhoFollowedNewestFirst() {
        val followed = 2
        open {
            ShadowInboxBridge.addActivity(followed, "ann", "Ann")
            ShadowInboxBridge.addActivity(followed, "bo", "Bo")
            InboxRoute(InboxTab.Activity)
        }
        idleUntil { texts().any { "Ann" in it } }
        assertTrue(texts().toString(), texts().none { "from now" in it }) // stamped when they came, not later
        assertEquals(null, shown(R.id.startToolbarButton))
        val rows = texts().filter { "Ann" in it || "Bo" in it }
        assertEquals(texts().toString(), 2, rows.size)
        assertTrue(rows.toString(), "Bo" in rows[0] && "Ann" in rows[1])
    }

    /** Follows that came in the same second are each listed: twelve ids span at most eleven seconds. */
    @Test
    fun theActivityTabListsFollowsThatCameInTheSameSecond() {
        val followed = 2
        open {
            (1..12).forEach { ShadowInboxBridge.addActivity(followed, "u$it", "U$it") }
            InboxRoute(InboxTab.Activity)
        }
        val rows = { (root.findViewById<RecyclerView>(R.id.activityList)?.adapter as? ActivityAdapter)?.items.orEmpty().filterNot { it is ActivityHeaderViewModel } }
        idleUntil { rows().isNotEmpty() }
        pause()
        assertEquals(12, rows().size)
    }

    @Test
    fun aFriendInTheFriendsRowOpensTheChatWithThem() {
        open {
            chatWithAnn(joined = false)
            ShadowFeedBridge.addFriends(me, "me", ann, "Ann")
            InboxRoute(InboxTab.Messages)
        }
        idleUntil { root.findViewWithTag<View>("FRIENDS_VIEW")?.let { texts(it).contains("Ann") } == true }
        val friend = root.findViewWithTag<ViewGroup>("FRIENDS_VIEW").getChildAt(0)
        friend.performClick()
        val title = { root.findViewById<TextView>(R.id.conversationTitle)?.takeIf { it.isShown }?.text?.toString() }
        idleUntil { title() == "Ann" }
        assertEquals("Ann", title())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theGiftsTabListsAGiftAndClaimsIt() {
        open {
            ShadowInboxBridge.addGift("Welcome gift", 150)
            ShadowInboxBridge.addGift("Weekly gift", 20, 30)
            InboxRoute(InboxTab.Gifts)
        }
        shows("Welcome gift", "Weekly gift")
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, 10, 0, 0, 0, 0, 0, 0, ArrayList())
        assertEquals(null, shown(R.id.startToolbarButton)) // "Edit" belongs to the messages tab
        val rows = root.findViewById<RecyclerView>(R.id.giftList).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
        val drawn = root.drawWindow("inbox-gifts")
        assertTrue(rows.all { it.findViewById<TextView>(R.id.giftText).contrastOn(drawn) >= 4.5 })
        assertStandApart(*rows.flatMap { row -> listOf<View>(row.findViewById(R.id.giftText), row.findViewById(R.id.giftButton),
            row.findViewById<RecyclerView>(R.id.giftList).getChildAt(0)) }.toTypedArray())
        val button = { root.findViewById<RecyclerView>(R.id.giftList).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            .first { "Welcome gift" in texts(it) }.findViewById<TextView>(R.id.giftButton) }
        pause(); button().tapAtCentre()
        idleUntil { !button().isEnabled }
        assertEquals(app.get().getString(R.string.claimed), button().text.toString())
        assertFalse(button().isEnabled)
        assertEquals(160, SessionContext.getCurrent().walletRepository.wallet.gold) // the gift's 150 gold
    }

    private fun row(list: Int, text: String) = root.findViewById<RecyclerView>(list)?.let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
        ?.firstOrNull { text in texts(it) }

    /** Outside edit mode the message requests' button keeps its separator under it. */
    @Test
    fun theMessageRequestsButtonShowsItsSeparator() {
        open {
            ShadowInboxBridge.addConversation(4, null, mapOf(me to "me", "dee" to "Dee"), false)
            InboxRoute(InboxTab.Messages)
        }
        idleUntil { shown(R.id.unjoinedConversationsButton) != null }
        assertTrue((shown(R.id.unjoinedConversationsButton)!!.parent as View).findViewById<View>(R.id.separator).isShown)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aMessageRequestOpensFromTheInboxAndATouchOpensItsChat() {
        open {
            ShadowInboxBridge.addConversation(4, null, mapOf(me to "me", "dee" to "Dee"), false)
            InboxRoute(InboxTab.Messages)
        }
        idleUntil { shown(R.id.unjoinedConversationsButton) != null }
        val drawn = root.drawWindow("inbox-messages")
        val tabs = root.findViewById<TabLayout>(R.id.inboxTabLayout)
        val names = (0 until tabs.tabCount).map { i -> tabs.getTabAt(i)!!.view.let { v -> (0 until v.childCount).map(v::getChildAt) }.filterIsInstance<TextView>().single { it.isShown } }
        assertTrue(names.map { it.contrastOn(drawn) }.toString(), names.all { it.contrastOn(drawn) >= 4.5 })
        pause(); shown(R.id.unjoinedConversationsButton)!!.tapAtCentre()
        idleUntil { row(R.id.recyclerView, "Dee") != null }
        root.drawWindow("inbox-message-requests")
        assertStandApart(root.findViewById(R.id.backButton), root.findViewById(R.id.titleTextView), row(R.id.recyclerView, "Dee")!!)
        pause(); row(R.id.recyclerView, "Dee")!!.tapAtCentre() // the list inside its pull to refresh takes the touch
        val title = { root.findViewById<TextView>(R.id.conversationTitle)?.takeIf { it.isShown }?.text?.toString() }
        idleUntil { title() == "Dee" }
        assertEquals("Dee", title())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aGroupChatInTheGroupChatsListOpensItsChat() {
        open {
            ShadowInboxBridge.addConversation(0, "Builders", mapOf(me to "me", "bo" to "Bo", "cy" to "Cy"), true)
            FilteredConversationsRoute(ConversationsFilter.Groups)
        }
        idleUntil { row(R.id.recyclerView, "Builders") != null }
        root.drawWindow("inbox-group-chats")
        assertStandApart(root.findViewById(R.id.backButton), root.findViewById(R.id.titleTextView), row(R.id.recyclerView, "Builders")!!)
        pause(); row(R.id.recyclerView, "Builders")!!.tapAtCentre()
        val title = { root.findViewById<TextView>(R.id.conversationTitle)?.takeIf { it.isShown }?.text?.toString() }
        idleUntil { title() == "Builders" }
        assertEquals("Builders", title())
        // Its info: the chat's name and members read on the screen, and Leave, tapped where drawn, asks first.
        pause(); root.findViewById<View>(R.id.infoButton).tapAtCentre()
        val info = { root.findViewById<View>(R.id.conversationInfoRoot)?.takeIf { it.isShown } }
        idleUntil { info()?.let { texts(it).containsAll(listOf("Builders", "Bo", "Cy")) } == true }
        val shot = root.drawWindow("inbox-chat-info")
        assertTrue(info()!!.findViewById<TextView>(R.id.conversationTitle).contrastOn(shot) >= 4.5)
        val leave = root.findViewById<ViewGroup>(R.id.leaveConversationContainer)
        assertStandApart(root.findViewById(R.id.conversationTitle), root.findViewById(R.id.notificationToggleSwitch), leave)
        assertTrue((leave.getChildAt(0) as TextView).contrastOn(shot) >= 4.5)
        pause(); leave.tapAtCentre()
        val prompt = { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { texts(it) }.orEmpty() }
        idleUntil { "Are you sure you want to leave?" in prompt() }
        assertTrue(prompt().toString(), "Are you sure you want to leave?" in prompt())
    }

    /** The shown dialog's button that reads [text], tapped where it is drawn. */
    private fun tapInDialog(text: String) {
        val window = { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView }
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        idleUntil { window()?.let(::find) != null }
        window()!!.drawWindow()
        pause(); find(window()!!)!!.tapAtCentre()
    }

    /** The shown text that reads [text] exactly. */
    private fun textView(text: String, v: View = root): View? = when {
        !v.isShown -> null
        v is TextView -> v.takeIf { it.text.toString() == text }
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { textView(text, v.getChildAt(it)) }
        else -> null
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aGroupChatLeftAndADirectChatDeletedFromTheirInfoAreGoneFromTheInbox() {
        open {
            chatWithAnn()
            ShadowInboxBridge.addConversation(0, "Builders", mapOf(me to "me", "bo" to "Bo", "cy" to "Cy"), true)
            InboxRoute(InboxTab.Messages)
        }
        for ((chat, action) in listOf("Builders" to R.id.leaveConversationContainer, "Ann" to R.id.deleteConversationContainer)) {
            idleUntil { textView(chat) != null }
            root.drawWindow()
            pause(); textView(chat)!!.tapAtCentre()
            idleUntil { shown(R.id.infoButton) != null && root.findViewById<TextView>(R.id.conversationTitle).text.toString() == chat }
            pause(); shown(R.id.infoButton)!!.tapAtCentre()
            idleUntil { shown(action) != null }
            root.drawWindow()
            pause(); shown(action)!!.tapAtCentre()
            tapInDialog("Yes")
            idleUntil { shown(R.id.composeButton) != null && shown(R.id.conversationInfoRoot) == null && textView(chat) == null }
            pause()
            assertEquals(null, textView(chat))
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aGroupChatsCreatorNamesItAndAddsAMemberFromItsInfo() {
        open {
            ann = ShadowOnboardingBridge.addAccount("Ann", "pw")
            ShadowOnboardingBridge.addAccount("Bob", "pw")
            ShadowOnboardingBridge.addAccount("Cyd", "pw")
            InboxRoute(InboxTab.Messages)
        }
        idleUntil { shown(R.id.composeButton) != null }
        pause(); shown(R.id.composeButton)!!.tapAtCentre()
        fun pick(name: String) {
            idleUntil { shown(R.id.searchUsersInput) != null }
            root.findViewById<EditText>(R.id.searchUsersInput).setText(name.lowercase())
            val found = { root.findViewById<RecyclerView>(R.id.userSearchResults)?.getChildAt(0)?.takeIf { name in texts(it) } }
            idleUntil { found() != null }
            root.drawWindow()
            pause(); found()!!.tapAtCentre()
            idleUntil { name in root.findViewById<TextView>(R.id.selectedUsersText).text.toString() } // picked before the next search
        }
        pick("Ann"); pick("Bob")
        idleUntil { root.findViewById<View>(R.id.buttonCreate).isEnabled }
        pause(); root.findViewById<View>(R.id.buttonCreate).tapAtCentre()
        // the chat is opened with its first message, once the new chat's members have loaded (its title names them)
        idleUntil { shown(R.id.chatInput) != null && root.findViewById<TextView>(R.id.conversationTitle)?.text?.contains("Bob") == true }
        root.findViewById<EditText>(R.id.chatInput).setText("Hi both")
        pause(); root.findViewById<View>(R.id.sendButton).tapAtCentre()
        idleUntil { shown(R.id.infoButton) != null }
        pause(); shown(R.id.infoButton)!!.tapAtCentre()

        idleUntil { shown(R.id.nameConversationContainer) != null && shown(R.id.addMembersContainer) != null }
        root.drawWindow("inbox-group-info-creator")
        assertStandApart(root.findViewById(R.id.nameConversationContainer), root.findViewById(R.id.addMembersContainer),
            root.findViewById(R.id.leaveConversationContainer))
        pause(); shown(R.id.nameConversationContainer)!!.tapAtCentre()
        idleUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.editTextDialogUserInput)?.isShown == true }
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.editTextDialogUserInput).setText("Builders")
        tapInDialog("OK")
        val title = { shown(R.id.conversationInfoRoot)?.findViewById<TextView>(R.id.conversationTitle)?.text?.toString() }
        idleUntil { title() == "Builders" }

        pause(); shown(R.id.addMembersContainer)!!.tapAtCentre()
        pick("Cyd")
        idleUntil { root.findViewById<View>(R.id.buttonCreate).isEnabled }
        pause(); root.findViewById<View>(R.id.buttonCreate).tapAtCentre()
        idleUntil { shown(R.id.conversationInfoRoot)?.let { texts(it).containsAll(listOf("Builders", "Ann", "Bob", "Cyd")) } == true }
        assertTrue(texts(shown(R.id.conversationInfoRoot)!!).toString(), texts(shown(R.id.conversationInfoRoot)!!).contains("Cyd"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aTradeStartedInAChatIsWrittenInTheChat() {
        open { IdConversationRoute(ConversationId(chatWithAnn()), ConversationSource.Inbox) }
        idleUntil { shown(R.id.conversationActionsButton) != null }
        pause(); shown(R.id.conversationActionsButton)!!.tapAtCentre()
        idleUntil { shown(R.id.trade) != null }
        pause(); shown(R.id.trade)!!.tapAtCentre()
        idleUntil { shown(R.id.startTradeButton) != null }
        root.drawWindow()
        pause(); shown(R.id.startTradeButton)!!.tapAtCentre()
        val created = app.get().getString(R.string.user_created_trade)
        idleUntil { row(R.id.conversationList, created) != null }
        ShadowInboxBridge.partnerSets(ann, com.valritix.android.jmodel.inbox.model.TraderState.TraderState_Locked.state) // Ann locks her side
        val locked = app.get().getString(R.string.user_locked_trade)
        idleUntil { row(R.id.conversationList, locked) != null }
        val message = row(R.id.conversationList, locked)!!.findViewById<TextView>(R.id.message)
        assertTrue(message.contrastOn(root.drawWindow("inbox-chat-trade-messages")) >= 4.5)
    }

    @Test
    fun theUsersCrewChatStandsAboveTheOtherConversations() {
        open {
            ShadowCrewBridge.reset()
            val crew = ShadowCrewBridge.addCrew("Night Owls", "we stay up", true)
            ShadowCrewBridge.setRank(crew, me, "me", 6)
            chatWithAnn()
            ShadowInboxBridge.addCrewConversation(crew, "Night Owls", mapOf(me to "me"), true)
            InboxRoute(InboxTab.Messages)
        }
        val seen = shows("Night Owls", "Ann")
        assertTrue(seen.toString(), seen.indexOf("Night Owls") < seen.indexOf("Ann"))
    }
}
