package com.valritix.android.featureroom.room_overlay

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.pz.life.android.R
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.main.MainActivity
import engine.standin.ShadowChatBridge
import engine.standin.ShadowFetchOutfitOfTheDayService
import engine.standin.ShadowGameBridge
import engine.standin.ShadowLocalUserBridge
import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.valritix.android.jmodel.closet.model.ShopAttributesModel
import com.valritix.android.jmodel.room.model.EmoteDescriptorModel
import com.valritix.android.jmodel.room.model.EmoteModel
import engine.standin.ShadowOnboardingBridge
import engine.standin.ShadowRoomBridge
import engine.standin.ShadowUserFeatureRepository
import com.valritix.android.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.view.View
import android.widget.ImageView
import com.valritix.android.assertStandApart
import com.valritix.android.contrastOn
import com.valritix.android.drawWindow
import com.valritix.android.tapAtCentre
import com.valritix.android.contrastOn
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.inbox.model.GameItemType
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel
import com.valritix.android.jmodel.quest.model.CampaignModel
import com.valritix.android.jmodel.quest.model.DailyCampaignModel
import com.valritix.android.jmodel.quest.model.QuestAction
import com.valritix.android.jmodel.quest.model.QuestModel
import com.valritix.android.jmodel.quest.model.QuestState
import org.junit.Assert.assertTrue

/** The room overlay's chat: what the local user sends and what others in the room say both show in its list. */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [ShadowOnboardingBridge::class, ShadowGameBridge::class, ShadowUserFeatureRepository::class, ShadowRoomBridge::class, ShadowChatBridge::class])
class RoomChatTest {
    private fun overlay(fm: FragmentManager): RoomOverlayFragment? =
        fm.fragments.firstNotNullOfOrNull { it as? RoomOverlayFragment ?: overlay(it.childFragmentManager) }

    /** The app started, signed in as ann, who owns an emote of each id of [emotes]: the activity and its room overlay. */
    private fun signedInRoom(emotes: List<String> = emptyList()): Pair<MainActivity, View> {
        com.hr.localUser.LocalUserModule.localUserSource().invalidate() // the app's local user, cached from an earlier test's sign-in
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowOnboardingBridge.addAccount("ann", "secret")
        emotes.forEach { id -> ShadowLocalUserBridge.giveEmote(EmoteModel(id, 1, EmoteDescriptorModel(id, id, "", 0, false,
            ShopAttributesModel(null, ItemRarityType.ItemRarity_Common, true, 0, null, emptyArray(), null), false), ItemMetadataModel(null, null, null), false, false)) }
        onEngine { BridgeModule.onboardingBridge().login("ann", "secret") }
        NavHostFragment.findNavController(activity.supportFragmentManager.findFragmentById(R.id.mainNavHost)!!)
            .navigate(R.id.action_loginMenuFragment_to_mainNavigation)
        idleUntil { overlay(activity.supportFragmentManager)?.view != null }
        return activity to overlay(activity.supportFragmentManager)!!.requireView()
    }

    @Test
    fun aSentMessageAndAnotherUsersMessageShowInTheChat() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowOnboardingBridge.addAccount("ann", "secret")
        onEngine { BridgeModule.onboardingBridge().login("ann", "secret") }
        // Signed in, the login menu opens the main screen, whose tabs start on the room overlay.
        NavHostFragment.findNavController(activity.supportFragmentManager.findFragmentById(R.id.mainNavHost)!!)
            .navigate(R.id.action_loginMenuFragment_to_mainNavigation)
        idleUntil { overlay(activity.supportFragmentManager)?.view != null }

        val view = overlay(activity.supportFragmentManager)!!.requireView()
        view.findViewById<EditText>(R.id.chatInput).setText("hello room")
        view.findViewById<TextView>(R.id.sendButton).performClick()
        val list = view.findViewById<RecyclerView>(R.id.chatList)
        idleUntil { list.adapter!!.itemCount == 1 }
        ShadowRoomBridge.enter("u9", "bob")
        ShadowChatBridge.say("u9", "hi ann")
        idleUntil { list.adapter!!.itemCount == 2 }
        // The first screen after sign-in: the overlay's controls and the tabs stand apart, the tabs with their icons.
        view.drawWindow("room-overlay", 5)
        val shown = { id: Int -> activity.findViewById<View>(id) }
        assertStandApart(*listOf(R.id.directoryButton, R.id.crewIcon, R.id.goalsIcon, R.id.roomCountContainer, R.id.roomOverlayTakeScreenshot,
            R.id.grab, R.id.changeKeyboardModeButton, R.id.chatInput, R.id.sendButton, R.id.bottom_navigation_room, R.id.bottom_navigation_feed).map(shown).toTypedArray())
        assertEquals("Rooms", (shown(R.id.directoryButton) as TextView).text.toString())
        listOf(R.id.bottom_navigation_room, R.id.bottom_navigation_feed).forEach {
            assertTrue(shown(it).findViewById<ImageView>(com.google.android.material.R.id.navigation_bar_item_icon_view).drawable != null)
        }
        // The chat shows once its handle is tapped.
        view.findViewById<View>(R.id.grab).tapAtCentre()
        val shot = view.drawWindow("room-chat-open", 5)
        assertStandApart(list, shown(R.id.chatInput))
        val row = list.getChildAt(0)
        assertStandApart(row.findViewById(R.id.senderAvatar), row.findViewById(R.id.chatMessageTitle), row.findViewById(R.id.chatMessageText), row.findViewById(R.id.messageTime))
        // The local user's own line and another user's read on what is drawn behind them, where the engine would draw the room.
        (0..1).flatMap { row -> listOf(R.id.chatMessageTitle, R.id.chatMessageText).map { list.getChildAt(row).findViewById<TextView>(it) } }
            .forEach { assertTrue(it.text.toString(), it.contrastOn(shot) >= 4.5) }
        val texts = (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.chatMessageText).text.toString()
        }
        assertEquals(listOf("hello room", "hi ann"), texts)
        // Its time reads on a 12-hour clock, as its AM/PM says.
        val time = row.findViewById<TextView>(R.id.messageTime).text.toString()
        assertTrue(time, Regex("(0[1-9]|1[0-2]):[0-5][0-9] [AP]M").matches(time))
        // The emotes show over the room, their title reading on it.
        val title = view.findViewById<TextView>(R.id.emotesTitle)
        assertTrue(title.isShown && title.contrastOn(view.drawWindow("room-emotes", 5)) >= 4.5)
    }

    /**
     * The two emotes given to the user show over the room, above the chat input: a long press on one loops it (marked under
     * it) and the next tap returns to idle.
     */
    @Test
    fun theUsersEmotesShowOverTheRoomAndALongPressLoopsOneAndTheNextTapReturnsToIdle() {
        val (_, view) = signedInRoom(listOf("emote-wave", "emote-bow"))
        val list = view.findViewById<RecyclerView>(R.id.emoteList)
        idleUntil { list.childCount == 2 }

        val shot = view.drawWindow("room-emotes-grid", 5)
        val title = view.findViewById<TextView>(R.id.emotesTitle)
        val button = view.findViewById<View>(R.id.changeKeyboardModeButton)
        assertTrue(title.contrastOn(shot) >= 4.5)
        assertStandApart(title, list.getChildAt(0), list.getChildAt(1), button, view.findViewById(R.id.chatInput))
        assertTrue(listOf(title, view.findViewById<View>(R.id.emotesView)).all { it.alpha == 1f })
        val bow = { list.getChildAt(1).findViewById<View>(R.id.emoteImage) }
        val looping = { list.getChildAt(1).findViewById<View>(R.id.selectedIndicator).isShown }
        // A long press (down, held past the long-press time, up) loops the emote, marked under it.
        val at = IntArray(2).also { bow().getLocationInWindow(it) }
        val time = android.os.SystemClock.uptimeMillis()
        listOf(android.view.MotionEvent.ACTION_DOWN to 0L, android.view.MotionEvent.ACTION_UP to 800L).forEach { (action, after) ->
            if (after > 0) org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(after))
            android.view.MotionEvent.obtain(time, time + after, action, at[0] + bow().width / 2f, at[1] + bow().height / 2f, 0)
                .also { view.rootView.dispatchTouchEvent(it) }.recycle()
        }
        idleUntil { looping() }
        assertTrue(looping())
        // The next tap returns to idle.
        bow().tapAtCentre()
        idleUntil { !looping() }
        assertTrue(!looping())
        ShadowLocalUserBridge.reset() // the given emotes stay with this test
    }

    /**
     * With 30 emotes the grid keeps to its bound over the room and scrolls to the last one; with the chat opened by its handle,
     * the input row keeps its size, and a line typed there is sent.
     */
    @Test
    fun withThirtyEmotesTheChatInputKeepsItsSizeAndTheGridScrollsToTheLast() {
        val (_, view) = signedInRoom((1..30).map { "emote-$it" })
        val grid = view.findViewById<RecyclerView>(R.id.emoteList)
        idleUntil { grid.adapter?.itemCount == 30 && grid.childCount > 0 }

        val chat = view.findViewById<RecyclerView>(R.id.chatList)
        view.findViewById<View>(R.id.grab).tapAtCentre()
        idleUntil { chat.height > 0 }
        view.drawWindow("room-emotes-30-chat-open", 5)
        val input = view.findViewById<EditText>(R.id.chatInput)
        val send = view.findViewById<TextView>(R.id.sendButton)
        assertStandApart(chat, grid, view.findViewById(R.id.changeKeyboardModeButton), input, send)
        assertTrue(grid.computeVerticalScrollRange() > grid.height)
        input.setText("hello room")
        send.tapAtCentre()
        idleUntil { chat.adapter!!.itemCount == 1 }
        assertEquals("hello room", chat.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.chatMessageText).text.toString())
        // The last emote, scrolled to, shows in the grid above the input.
        grid.scrollToPosition(29)
        idleUntil { grid.findViewHolderForAdapterPosition(29)?.itemView?.isShown == true }
        val last = grid.findViewHolderForAdapterPosition(29)!!.itemView
        view.drawWindow("room-emotes-30-last", 5)
        val at = IntArray(2).also { last.getLocationInWindow(it) }
        val box = IntArray(2).also { grid.getLocationInWindow(it) }
        assertTrue(at[1] >= box[1] && at[1] + last.height <= box[1] + grid.height)
        assertStandApart(last, input)
        ShadowLocalUserBridge.reset() // the given emotes stay with this test
    }

    @Test
    fun aDailyCampaignsGoalsShowInTheGoalsDrawer() {
        val (activity, view) = signedInRoom()
        // The server runs a new daily campaign: a goal to do (Go) and one done, its 50 gold to claim.
        val gold = { n: Int -> GameItemModel("gold", GameItemType.GameItemType_Gold, n, "Gold", "", 0, null, ItemMetadataModel(null, null, null), null, false) }
        val quest = { id: String, text: String, at: Int, state: QuestState, action: QuestAction ->
            QuestModel(id, text, arrayOf(gold(50)), state, at, 1, "", null, action) }
        ShadowGameBridge.run(CampaignModel("daily1", "Daily goals", "", arrayOf(gold(200)), arrayOf(
            quest("q1", "Post an outfit of the day", 0, QuestState.QuestState_InProgress, QuestAction.QuestAction_OutfitOfTheDay),
            quest("q2", "Chat in a room", 1, QuestState.QuestState_Collect, QuestAction.QuestAction_RoomChat)),
            null, DailyCampaignModel(System.currentTimeMillis() / 1000 + 3600, 1, 2), null, null, true))
        val badge = view.findViewById<TextView>(R.id.campaignUpdateIndicatorText)
        idleUntil { badge.isShown && badge.text.isNotEmpty() }
        // The badge reads New on its circle, over the Goals icon.
        val shot = view.drawWindow("room-goals-badge", 5)
        assertEquals("New", badge.text.toString())
        assertTrue("contrast ${badge.contrastOn(shot)}", badge.contrastOn(shot) >= 4.5)
        val circle = view.findViewById<View>(R.id.campaignUpdateIndicatorBackground)
        assertTrue(circle.width == badge.width && circle.height == badge.height &&
            badge.paint.measureText("New") <= badge.width - badge.totalPaddingLeft - badge.totalPaddingRight)
        // Goals opens the drawer with the campaign and its goals; seen, the campaign is no longer new and its badge asks to claim.
        view.findViewById<View>(R.id.goalsIcon).tapAtCentre()
        view.drawWindow(frames = 40) // the drawer slides open as frames are drawn
        val list = activity.findViewById<RecyclerView>(R.id.questList)
        idleUntil { list.isShown && list.adapter!!.itemCount == 2 && badge.text.toString() == "Claim" }
        assertTrue(badge.paint.measureText("Claim") <= badge.width - badge.totalPaddingLeft - badge.totalPaddingRight)
        val drawer = list.drawWindow("room-goals-drawer", 5)
        val texts = listOf(R.id.completeQuestText, R.id.dailyGoalResetTime, R.id.progressLabel).map { activity.findViewById<TextView>(it) }
        val rows = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        val go = rows[0].findViewById<TextView>(R.id.questActionButton)
        assertStandApart(activity.findViewById(R.id.rewardImage), *texts.toTypedArray(), rows[0], rows[1])
        assertStandApart(rows[0].findViewById(R.id.questThumbnail), rows[0].findViewById(R.id.questText), rows[0].findViewById(R.id.questProgress),
            rows[0].findViewById(R.id.questRewardCurrencyImage), rows[0].findViewById(R.id.questRewardRewardCount), go)
        (texts + listOf(R.id.questText, R.id.questProgress, R.id.questRewardRewardCount).map { rows[0].findViewById<TextView>(it) } + go)
            .forEach { assertTrue("${it.text} contrast ${it.contrastOn(drawer)}", it.contrastOn(drawer) >= 4.5) }
        assertEquals(listOf("Post an outfit of the day", "Go", "50"), listOf(R.id.questText, R.id.questActionButton, R.id.questRewardRewardCount).map { rows[0].findViewById<TextView>(it).text.toString() })
        val at = IntArray(2).also { go.getLocationInWindow(it) }
        assertTrue(at[1] + go.height <= drawer.height)
        // Go opens the day's outfit picker.
        ShadowFetchOutfitOfTheDayService.post(com.valritix.android.gluecodium.quest.OutfitOfTheDay("sunday", emptyList(), emptyList(), emptyList(), emptyList(), ""))
        go.tapAtCentre()
        idleUntil { activity.findViewById<View>(R.id.outfitOfTheDayHashtag)?.isShown == true }
        assertTrue(activity.findViewById<View>(R.id.outfitOfTheDayHashtag).isShown)
    }
}
