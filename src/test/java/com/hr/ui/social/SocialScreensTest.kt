package com.hr.ui.social

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.viewpager2.widget.ViewPager2
import com.canhub.cropper.CropImageView
import com.hr.models.ComposePostRoute
import com.hr.ui.storefront.MarketAdListingsFragment
import com.hr.models.UriImage
import com.hr.localUser.LocalUserModule
import com.hr.models.analytics.CreatedPostSource
import com.hr.ui.posts.ImagesAdapter
import com.valritix.android.feed.compose.ComposePostFragment
import com.valritix.android.feed.compose.image.CropImageFragment
import java.io.File
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.hr.crew.idle
import com.hr.models.CrewProfileRoute
import com.hr.models.FeedPostRoute
import com.hr.models.InviteCrewMembersRoute
import com.hr.models.JoinCrewRoute
import com.hr.models.crew.CrewId
import com.valritix.android.featurecrew.details.CrewProfileFragment
import com.valritix.android.featurecrew.search.CrewSearchFragment
import engine.standin.ShadowCrewBridge
import engine.standin.ShadowUserBridge
import engine.standin.ShadowLocalUserBridge
import com.google.android.material.tabs.TabLayout
import com.hr.models.Username
import com.hr.models.UsernameProfileRoute
import com.valritix.android.jmodel.inbox.model.GameItemType
import org.robolectric.shadows.ShadowDialog
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.main.MainActivity
import engine.standin.ShadowFeedBridge
import engine.standin.ShadowRoomBridge
import android.media.MediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import engine.standin.ShadowOnboardingBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import engine.standin.ShadowDirectoryBridge
import engine.standin.ShadowSearchBridge
import com.hr.models.RoomDirectoryCategory
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import androidx.core.widget.NestedScrollView
import com.hr.models.AnnouncementsRoute
import com.hr.models.UserDesignContestRoute
import com.valritix.android.gluecodium.announcements.AnnouncementType
import com.valritix.android.udc.UserDesignContestFragment
import engine.standin.ShadowAnnouncementService
import engine.standin.ShadowUserDesignContestBridge
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.valritix.android.assertStandApart
import com.valritix.android.drawWindow
import com.valritix.android.tapAtCentre
import com.valritix.android.contrastOn
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.google.android.material.slider.Slider
import com.valritix.android.contrastOn
import engine.standin.ShadowAvatarEditorBridge

/**
 * The social screens as the app opens them: MainActivity started, someone signed in, a route pushed
 * on the app's router; each screen shows what its view model got from the engine stand-in, and
 * what the user does there reaches it.
 */
@RunWith(HostRunner::class)
class SocialScreensTest {

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var me: String

    /** Starts the app and signs alice in. */
    private fun start() {
        ShadowOnboardingBridge.reset()
        LocalUserModule.localUserSource().invalidate() // the app's local user, cached from an earlier test's sign-in
        ShadowFeedBridge.reset()
        ShadowCrewBridge.reset()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        me = account("alice")
        onEngine { BridgeModule.onboardingBridge().login("alice", "pw") }
    }

    /** The app leaves the screen, so the next test's screens are the only ones listening. */
    @After
    fun leave() {
        controller.pause().stop().destroy()
    }

    private val names = mutableMapOf<String, String>()

    private fun account(name: String) = ShadowOnboardingBridge.addAccount(name, "pw").also { names[it] = name }

    private fun shown(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.mainNavHost)!!
        .childFragmentManager.fragments.last()

    private fun texts(v: View = shown().requireView()): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun open(route: com.hr.models.AppRoute, shows: String) {
        NavigationModule.router().push(route)
        idleUntil { runCatching { shows in texts() }.getOrDefault(false) }
        assertTrue(texts().toString(), shows in texts())
    }

    /** Taps the button of the dialog on show that reads [text]. */
    private fun tapInDialog(text: String) {
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true && text in texts(ShadowDialog.getLatestDialog().window!!.decorView) }
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
        idle()
    }

    private fun crew(vararg people: Pair<String, Int>) = ShadowCrewBridge.addCrew("Night Owls", "we stay up", true).also { id ->
        people.forEach { (userId, rank) -> ShadowCrewBridge.setRank(id, userId, names.getValue(userId), rank) }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aCrewFounderInvitesSomeoneTheSearchFinds() {
        start()
        val carol = account("carol")
        val crewId = crew(me to 6)
        NavigationModule.router().push(InviteCrewMembersRoute(null)); idle()
        val view = shown().requireView()
        view.findViewById<EditText>(R.id.searchEditText).setText("car")
        idleUntil { "carol" in texts() }

        view.findViewById<RecyclerView>(R.id.resultList).findViewById<View>(R.id.userRoot).tapAtCentre()
        idleUntil { view.findViewById<View>(R.id.inviteButton).isEnabled }
        view.drawWindow("crew-invite")
        assertStandApart(*listOf(R.id.buttonBack, R.id.searchBar, R.id.resultList, R.id.inviteButton).map { view.findViewById<View>(it) }.toTypedArray())
        view.findViewById<View>(R.id.inviteButton).tapAtCentre()
        idleUntil { ShadowCrewBridge.people(crewId)!!.size == 2 }
        assertEquals(mapOf(me to 6, carol to 1), ShadowCrewBridge.people(crewId))
    }

    @Test
    fun theLastAdminLeavingIsAskedToDisbandAndDisbands() {
        start()
        val crewId = crew(me to 6, account("bob") to 3)
        open(CrewProfileRoute(CrewId(crewId)), "we stay up")

        shown().requireView().findViewById<View>(R.id.settingsButton).performClick(); idle()
        tapInDialog("Leave crew")
        tapInDialog("Disband")
        idleUntil { ShadowCrewBridge.people(crewId) == null && shown() !is CrewProfileFragment }
        assertEquals(null, ShadowCrewBridge.people(crewId))
        assertTrue(shown() !is CrewProfileFragment)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aUsersProfileTabsShowTheirPostsStorefrontAndRooms() {
        start()
        ShadowUserBridge.reset()
        ShadowDirectoryBridge.reset()
        val bob = account("bob")
        ShadowFeedBridge.addPost(bob, "bob", "Sunset on the roof")
        ShadowFeedBridge.addPost(account("carol"), "carol", "Not bob's")
        ShadowUserBridge.list(bob, "shirt-1", GameItemType.GameItemType_Clothing.ordinal, 1)
        ShadowUserBridge.list(bob, "chair-1", GameItemType.GameItemType_Furniture.ordinal, 1)
        ShadowUserBridge.unlockSlots(bob, 2)
        ShadowDirectoryBridge.addRoom("Bob's Den", bob, "bob", null, RoomDirectoryCategory.Chat.ordinal, 3)
        ShadowDirectoryBridge.addRoom("Alice's Cafe", me, "alice", null, RoomDirectoryCategory.Chat.ordinal, 1)
        open(UsernameProfileRoute(Username("bob")), "bob")

        val view = shown().requireView()
        val posts = view.findViewById<View>(R.id.userFeedGrid) // the first tab
        idleUntil { "Sunset on the roof" in texts(posts) }
        assertEquals(listOf("Sunset on the roof"), texts(posts).filter { it.startsWith("Sunset") || it.startsWith("Not") })
        pause(); view.findViewById<TabLayout>(R.id.userProfileTabLayout).getTabAt(1)!!.view.tapAtCentre()
        val grid = view.findViewById<RecyclerView>(R.id.storefrontGrid)
        idleUntil { grid.isShown && grid.childCount == 2 }
        view.drawWindow("profile-storefront")
        assertStandApart(view.findViewById(R.id.userProfileTabLayout), grid.getChildAt(0), grid.getChildAt(1))
        view.findViewById<TabLayout>(R.id.userProfileTabLayout).getTabAt(2)!!.select()
        val rooms = view.findViewById<View>(R.id.roomList)
        idleUntil { rooms.isShown && "Bob's Den" in texts(rooms) }
        assertEquals(listOf("Bob's Den"), texts(rooms).filter { it.endsWith("Den") || it.endsWith("Cafe") })
    }

    /** The words of [tabs]' tabs that are not selected, as shown. */
    private fun unselectedWords(tabs: TabLayout): List<TextView> = (0 until tabs.tabCount).filter { it != tabs.selectedTabPosition }
        .map { i -> tabs.getTabAt(i)!!.view.let { v -> (0 until v.childCount).map(v::getChildAt) }.filterIsInstance<TextView>().single { it.isShown } }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Each of [words] reads on what [drawn] shows under it. */
    private fun assertRead(drawn: android.graphics.Bitmap, words: List<TextView>) =
        words.forEach { assertTrue("${it.text} ${it.contrastOn(drawn)}", it.contrastOn(drawn) >= 4.5) }

    /** Taps are taken a second apart (the app's tap throttle). */
    private fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theFollowButtonOnAProfileFollowsThemAndTheProfileShowsWhenTheyJoined() {
        start()
        ShadowUserBridge.reset()
        val bob = account("Marisol")
        open(UsernameProfileRoute(Username("Marisol")), "Marisol")
        val follow = { activity.findViewById<TextView>(R.id.profileFollowButton) }
        idleUntil { follow().isShown && follow().text.toString() == "Follow" }
        pause(); follow().tapAtCentre()
        idleUntil { follow().text.toString() == "Following" && activity.findViewById<TextView>(R.id.profileNumOfFollowers).text.contains("1") }
        val drawn = activity.window.decorView.drawWindow("profile-followed")
        val avatar = activity.findViewById<View>(R.id.profileAvatar)
        val at = IntArray(2).also { avatar.getLocationInWindow(it) }
        assertEquals(0xFF9E9E9E.toInt(), drawn.getPixel(at[0] + avatar.width / 2, at[1] + avatar.height / 2)) // the avatar's placeholder
        assertTrue(activity.findViewById<TextView>(R.id.profileJoinedAt).contrastOn(drawn) >= 4.5)
        assertRead(drawn, listOf(follow()) + unselectedWords(activity.findViewById(R.id.userProfileTabLayout))) // Following, and the other tabs
        assertTrue(activity.findViewById<TextView>(R.id.profileNumOfFollowers).text.toString(), activity.findViewById<TextView>(R.id.profileNumOfFollowers).text.contains("1"))
        assertEquals(1, activity.findViewById<TextView>(R.id.profileUsername).lineCount) // the name reads whole, on one line
        assertEquals("Following", follow().text.toString())
        assertTrue(ShadowFeedBridge.follows(me, bob))
        val joined = activity.findViewById<TextView>(R.id.profileJoinedAt)
        assertEquals("Joined " + SimpleDateFormat("MMM yyyy", Locale.US).format(Date()), joined.text.toString())
        assertStandApart(activity.findViewById(R.id.profileUsername), joined, follow(), activity.findViewById(R.id.profileMessageButton),
            activity.findViewById(R.id.userProfileTabLayout))
        pause(); avatar.tapAtCentre() // their avatar opens what can be done about them
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true && activity.getString(R.string.block_user) in texts(ShadowDialog.getLatestDialog().window!!.decorView) }
        assertTrue(activity.getString(R.string.block_user) in texts(ShadowDialog.getLatestDialog().window!!.decorView))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun anItemOnSomeonesStorefrontOpensAChatWithThemOfferingForIt() {
        start()
        ShadowUserBridge.reset()
        val bob = account("bob")
        ShadowUserBridge.list(bob, "shirt-1", GameItemType.GameItemType_Clothing.ordinal, 1)
        open(UsernameProfileRoute(Username("bob")), "bob")
        val view = shown().requireView()
        view.findViewById<TabLayout>(R.id.userProfileTabLayout).getTabAt(1)!!.select()
        idleUntil { view.findViewById<View>(R.id.storefrontItemRoot)?.isShown == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // taps are taken a second apart
        view.findViewById<View>(R.id.storefrontItemRoot).performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true && "Send an offer" in texts(ShadowDialog.getLatestDialog().window!!.decorView) }
        val dialog = ShadowDialog.getLatestDialog()
        val close = dialog.window!!.decorView.findViewById<TextView>(R.id.dialogTopEndButton)
        val drawn = close.drawWindow("storefront-item")
        assertEquals("Close", close.text.toString())
        assertTrue(close.contrastOn(drawn) >= 4.5)
        pause(); close.tapAtCentre()
        idleUntil { !dialog.isShowing }
        pause(); Thread.sleep(200) // the item takes no second tap within 200 ms of the last on the wall clock
        view.findViewById<View>(R.id.storefrontItemRoot).performClick()
        tapInDialog("Send an offer")
        idleUntil { activity.findViewById<EditText>(R.id.chatInput) != null }
        assertTrue(activity.findViewById<EditText>(R.id.chatInput).text.startsWith("Hi bob, are you still selling"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theCrewSearchFindsCrewsByNameAndOpensOne() {
        start()
        crew(account("bob") to 6)
        ShadowCrewBridge.addCrew("Early Larks", "up at dawn", true)
        open(JoinCrewRoute, "Early Larks")
        assertTrue(texts().toString(), "Create a crew" in texts())
        shown().requireView().findViewById<View>(R.id.buttonSearch).performClick()
        idleUntil { shown() is CrewSearchFragment }
        val view = shown().requireView()
        view.findViewById<EditText>(R.id.searchInput).setText("OWL")
        idleUntil { "Night Owls" in texts(view) }
        assertEquals(listOf("Night Owls"), texts(view).filter { it in setOf("Night Owls", "Early Larks") })
        val drawn = view.drawWindow("crew-search")
        assertTrue(listOf(R.id.cancelButton, R.id.crewName).all { view.findViewById<TextView>(it).contrastOn(drawn) >= 4.5 })

        pause(); view.findViewById<RecyclerView>(R.id.crewSearchResultList).findViewById<View>(R.id.crewLogo).tapAtCentre()
        idleUntil { shown() is CrewProfileFragment && "we stay up" in texts() }
        assertTrue(texts().toString(), "we stay up" in texts())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theSearchFindsUsersByName() {
        start()
        account("bob"); account("bobby"); account("carol")
        activity.findNavController(R.id.mainNavHost).navigate(R.id.action_feedFragment_to_searchFragment); idle()
        shown().requireView().findViewById<EditText>(R.id.searchTextInput).setText("BOB")
        idleUntil { "bobby" in texts() }
        val view = shown().requireView()
        val tabs = view.findViewById<TabLayout>(R.id.searchTabLayout)
        val drawn = view.drawWindow("search-users")
        val bob = view.findViewById<RecyclerView>(R.id.userSearchResultList).getChildAt(0)
        assertRead(drawn, listOf(view.findViewById<TextView>(R.id.clearSearchLabel)) + unselectedWords(tabs)) // Clear's word, the Tags tab
        assertStandApart(view.findViewById(R.id.closeButton), view.findViewById(R.id.searchTextInput), view.findViewById(R.id.clearSearchButton),
            view.findViewById(R.id.clearSearchLabel), tabs.getTabAt(0)!!.view, tabs.getTabAt(1)!!.view,
            bob.findViewById(R.id.userAvatar), bob.findViewById(R.id.username))
        val usersTab = texts(tabs.getTabAt(0)!!.view).single { it.isNotEmpty() }
        assertTrue(usersTab, usersTab.equals("Users", ignoreCase = true))
        assertEquals(1, (0 until tabs.getTabAt(0)!!.view.childCount).map { tabs.getTabAt(0)!!.view.getChildAt(it) }.filterIsInstance<TextView>().single { it.isShown }.lineCount)
        assertEquals(listOf("bob", "bobby"), texts().filter { it in names.values })
        pause(); view.findViewById<View>(R.id.clearSearchLabel).tapAtCentre() // Clear's word clears the search
        assertEquals("", view.findViewById<EditText>(R.id.searchTextInput).text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aPostOpensWithItsCommentsAndTheUserCommentsAndLikesIt() {
        start()
        val bob = account("bob")
        val postId = ShadowFeedBridge.addPost(bob, "bob", "Sunset on the roof")
        open(FeedPostRoute(postId), "Sunset on the roof")
        val view = shown().requireView()

        view.findViewById<EditText>(R.id.newCommentInput).setText("Lovely colours")
        pause(); view.findViewById<View>(R.id.postCommentButton).tapAtCentre()
        idleUntil { view.findViewById<TextView>(R.id.commentText)?.text?.toString() == "Lovely colours" } // the input holds it too
        view.findViewById<NestedScrollView>(R.id.parentScrollView).fullScroll(View.FOCUS_DOWN); idle() // the comment, under the post
        val ids = listOf(R.id.backButton, R.id.postText, R.id.commentText, R.id.commentLikeIcon, R.id.newCommentInput, R.id.postCommentButton)
        assertStandApart(*ids.map { view.findViewById<View>(it) }.toTypedArray())
        view.drawWindow("feed-comments")
        assertEquals("Lovely colours", view.findViewById<TextView>(R.id.commentText).text.toString())

        view.findViewById<View>(R.id.likeIcon).performClick()
        idleUntil { me in ShadowFeedBridge.likers(postId) }
        assertEquals(setOf(me), ShadowFeedBridge.likers(postId))
        idleUntil { view.findViewById<View>(R.id.commentLikeIcon) != null } // the liked post's rows bind anew
        view.findViewById<NestedScrollView>(R.id.parentScrollView).fullScroll(View.FOCUS_DOWN); idle()
        pause(); view.findViewById<View>(R.id.commentLikeIcon).tapAtCentre()
        idleUntil { ShadowFeedBridge.comments(postId).values.single().isNotEmpty() }
        assertEquals(mapOf("Lovely colours" to setOf(me)), ShadowFeedBridge.comments(postId))
        pause(); view.findViewById<View>(R.id.backButton).tapAtCentre() // Back leaves, posting nothing
        idleUntil { shown().view !== view }
        assertEquals(1, ShadowFeedBridge.comments(postId).size)
    }

    /** The names that the Likes screen lists, once it is up; its Back is tapped when [back]. */
    private fun likers(back: Boolean = false): List<String>? = activity.findViewById<RecyclerView>(R.id.userList)?.takeIf { it.isShown }?.let { list ->
        val drawn = list.drawWindow("likes")
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.userItemName) }
            .onEach { assertTrue(it.contrastOn(drawn) >= 4.5) }.map { it.text.toString() }
            .also { if (back) activity.findViewById<View>(R.id.backButton).tapAtCentre() } }

    /** A post that carol likes, liked by the user too: its likes count lists both; the user's comment, liked, lists its liker. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theLikesOfAPostAndOfACommentListWhoLikedThem() {
        start()
        val postId = ShadowFeedBridge.addPost(account("bob"), "bob", "Sunset on the roof")
        ShadowFeedBridge.addLike(postId, account("carol"))
        open(FeedPostRoute(postId), "Sunset on the roof")
        fun v(id: Int) = activity.findViewById<View>(id)
        pause(); v(R.id.likeIcon).tapAtCentre()
        idleUntil { me in ShadowFeedBridge.likers(postId) }
        activity.findViewById<TextView>(R.id.likeCountText).let { assertTrue(it.contrastOn(it.drawWindow("post-likes")) >= 4.5); it.tapAtCentre() }
        idleUntil { likers()?.size == 2 }
        assertEquals(listOf("carol", "alice"), likers(back = true))

        idleUntil { v(R.id.newCommentInput)?.isShown == true }
        activity.findViewById<EditText>(R.id.newCommentInput).setText("Lovely colours")
        pause(); v(R.id.postCommentButton).tapAtCentre()
        idleUntil { v(R.id.commentLikeIcon) != null }
        activity.findViewById<NestedScrollView>(R.id.parentScrollView).fullScroll(View.FOCUS_DOWN); idle()
        pause(); v(R.id.commentLikeIcon).tapAtCentre()
        idleUntil { v(R.id.commentLikesCounter)?.isShown == true }
        assertEquals("1 like", (v(R.id.commentLikesCounter) as TextView).text.toString())
        pause(); v(R.id.commentLikesCounter).tapAtCentre()
        idleUntil { likers()?.size == 1 }
        assertEquals(listOf("alice"), likers())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theRoomOverlaysDirectoryListsTheServersRoomsInItsOrder() {
        start()
        ShadowDirectoryBridge.reset()
        val bob = account("bob")
        ShadowDirectoryBridge.addRoom("Quiet Corner", bob, "bob", null, RoomDirectoryCategory.Chat.ordinal, 2)
        ShadowDirectoryBridge.addRoom("Rooftop Lounge", bob, "bob", null, RoomDirectoryCategory.Chat.ordinal, 9)
        ShadowDirectoryBridge.addRoom("Trading Post", bob, "bob", null, RoomDirectoryCategory.Trade.ordinal, 5)
        // Signed in, the login menu opens the main screen, whose tabs start on the room overlay.
        activity.findNavController(R.id.mainNavHost).navigate(R.id.action_loginMenuFragment_to_mainNavigation)
        idleUntil { activity.findViewById<View>(R.id.directoryButton)?.isShown == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the button takes one tap a second
        activity.findViewById<View>(R.id.directoryButton).performClick()
        val drawer = activity.findViewById<View>(R.id.activeRoomsRoot)
        // The host draws frames, which run the drawer's slide; once open, the drawer asks for the rooms.
        val frame = Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))
        idleUntil { activity.window.decorView.draw(frame).let { "Quiet Corner" in texts(drawer) } }
        assertEquals(listOf("Rooftop Lounge", "Trading Post", "Quiet Corner"), texts(drawer).filter { it in setOf("Quiet Corner", "Rooftop Lounge", "Trading Post") })

        // The user picks the Trade category from the drawer's strip (swiped to its end): the list keeps its trade rooms.
        val chips = drawer.findViewById<RecyclerView>(R.id.categoryPickerList)
        assertTrue(texts(chips).toString(), "All rooms" in texts(chips))
        chips.scrollToPosition(chips.adapter!!.itemCount - 1)
        val trade = { (0 until chips.childCount).map { chips.getChildAt(it) }.firstOrNull { "Trade" in texts(it) } }
        idleUntil { activity.window.decorView.draw(frame).let { trade() != null } }
        pause(); drawer.drawWindow("directory-chips"); trade()!!.tapAtCentre()
        idleUntil { activity.window.decorView.draw(frame).let { "Quiet Corner" !in texts(drawer) && "Trading Post" in texts(drawer) } }
        assertEquals(listOf("Trading Post"), texts(drawer).filter { it in setOf("Quiet Corner", "Rooftop Lounge", "Trading Post") })
    }


    /**
     * The texts of the feed's rows, top to bottom, as the user scrolls its list through (a post's row is about a screen
     * tall); the list is left at the first row holding [stopAt] if one is given, else back at its top.
     */
    private fun feedTexts(screen: View, stopAt: Int = View.NO_ID): List<String> {
        val list = screen.findViewById<RecyclerView>(R.id.postList) ?: return emptyList()
        val seen = mutableListOf<String>()
        for (i in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(i); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            val row = list.findViewHolderForAdapterPosition(i)?.itemView ?: continue
            seen += texts(row)
            if (stopAt != View.NO_ID && row.findViewById<View>(stopAt) != null) return seen
        }
        list.scrollToPosition(0); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        return seen
    }

    /** Signed in, the login menu opens the main screen (its tabs start on the room overlay); the user taps the feed tab. */
    private fun openFeedTab(): View {
        activity.findNavController(R.id.mainNavHost).navigate(R.id.action_loginMenuFragment_to_mainNavigation)
        idleUntil { activity.findViewById<View>(R.id.bottom_navigation_feed)?.isShown == true }
        activity.findViewById<View>(R.id.bottom_navigation_feed).performClick()
        return activity.window.decorView
    }

    @Test
    fun theFeedTabShowsTheTimelineOfTheUserAndTheirFriends() {
        start()
        val bob = account("bob")
        ShadowFeedBridge.addFriends(me, "alice", bob, "bob")
        ShadowFeedBridge.addPost(bob, "bob", "Sunset on the roof")
        ShadowFeedBridge.addPost(account("carol"), "carol", "Not a friend's")
        ShadowFeedBridge.setTextPostColors(0xff2255aa.toInt(), 0xffffee88.toInt())
        val screen = openFeedTab()
        idleUntil { "Sunset on the roof" in texts(screen) }
        assertTrue("Not a friend's" !in feedTexts(screen))
        screen.findViewById<View>(R.id.iconTextPost).performClick()
        tapInDialog("I understand") // the first time, the safety message
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(200) // the icon takes no second tap within 200 ms of the last on the wall clock
        screen.findViewById<View>(R.id.iconTextPost).performClick()
        idleUntil { screen.findViewById<View>(R.id.messageEditText)?.isShown == true }
        assertStandApart(*listOf(R.id.cancelButton, R.id.messageEditText, R.id.colorPickerToggleButton, R.id.imagePostButton, R.id.videoPostButton,
            R.id.postButton).map { screen.findViewById<View>(it) }.toTypedArray())
        screen.findViewById<EditText>(R.id.messageEditText).setText("Hello from the roof")
        idleUntil { screen.findViewById<View>(R.id.postButton).isEnabled }
        screen.findViewById<View>(R.id.postButton).performClick()
        idleUntil { screen.findViewById<View>(R.id.postButton) == null && "Hello from the roof" in texts(screen) }
        assertEquals(listOf("Hello from the roof", "Sunset on the roof"), feedTexts(screen).filter { it.endsWith("roof") })
    }

    @Test
    fun aPostInTheTimelineShowsHowManyLikeIt() {
        start()
        val post = ShadowFeedBridge.addPost(me, "alice", "Sunset on the roof")
        ShadowFeedBridge.addLike(post, account("bob"))
        ShadowFeedBridge.addLike(post, account("carol"))
        val screen = openFeedTab()
        val count = { screen.findViewById<TextView>(R.id.likeCountText)?.takeIf { it.isShown } }
        idleUntil { count() != null }
        assertEquals("2", count()!!.text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theUserEditsTheirPostFromItsOptionsAndTheTimelineShowsTheEdit() {
        start()
        val post = ShadowFeedBridge.addPost(me, "alice", "Sunset on the roof")
        val screen = openFeedTab()
        val options = { screen.findViewById<View>(R.id.postOptionsButton)?.takeIf { it.isShown } }
        idleUntil { options() != null && "Sunset on the roof" in texts(screen) }
        pause(); options()!!.tapAtCentre()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true && "Edit" in texts(ShadowDialog.getLatestDialog().window!!.decorView) }
        fun find(v: View, text: String): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }
        pause(); find(ShadowDialog.getLatestDialog().window!!.decorView, "Edit")!!.tapAtCentre()

        val input = { screen.findViewById<EditText>(R.id.messageEditText)?.takeIf { it.isShown } }
        idleUntil { input()?.text?.toString() == "Sunset on the roof" }
        screen.drawWindow("feed-edit-post")
        assertStandApart(screen.findViewById(R.id.cancelButton), input()!!, screen.findViewById(R.id.colorPickerToggleButton), screen.findViewById(R.id.postButton))
        input()!!.setText("Sunrise on the roof")
        idleUntil { screen.findViewById<View>(R.id.postButton).isEnabled }
        pause(); screen.findViewById<View>(R.id.postButton).tapAtCentre()
        val edited = { screen.findViewById<View>(R.id.textPostText)?.takeIf { it.isShown && "Sunrise on the roof" in texts(it) } }
        idleUntil { screen.findViewById<View>(R.id.postButton) == null && edited() != null }
        val drawn = screen.drawWindow("feed-edited-post")
        val avatar = screen.findViewById<View>(R.id.postAuthorAvatar)
        val at = IntArray(2).also { avatar.getLocationInWindow(it) }
        assertEquals(0xFF9E9E9E.toInt(), drawn.getPixel(at[0] + avatar.width / 2, at[1] + avatar.height / 2)) // the avatar's placeholder
        assertTrue(screen.findViewById<TextView>(R.id.postTimeText).contrastOn(drawn) >= 4.5)
        assertTrue(feedTexts(screen).toString(), "Sunset on the roof" !in feedTexts(screen))
        assertTrue(screen.findViewById<TextView>(R.id.postTimeText).text.toString(), screen.findViewById<TextView>(R.id.postTimeText).text.endsWith("EDITED"))
        assertStandApart(screen.findViewById(R.id.postAuthorText), options()!!, edited()!!, screen.findViewById(R.id.likeIcon))
        assertEquals("Sunrise on the roof", ShadowFeedBridge.text(post))
        pause(); screen.findViewById<View>(R.id.postAuthorText).tapAtCentre() // the author's name opens their profile, as their avatar does
        val profile = { activity.findViewById<TextView>(R.id.profileUsername)?.takeIf { it.isShown }?.text?.toString() }
        idleUntil { profile() == "alice" }
        assertEquals("alice", profile())
        NavigationModule.router().pop()
        idleUntil { profile() == null && screen.findViewById<View>(R.id.textPostAvatar)?.isShown == true }
        pause(); screen.findViewById<View>(R.id.textPostAvatar).tapAtCentre() // the author's avatar opens the outfit inspector
        idleUntil { activity.supportFragmentManager.findFragmentByTag("OutfitInspectorDialog") != null }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theTagSearchFindsATagWhosePostsOpenFromItsPage() {
        start()
        val bob = account("bob")
        ShadowFeedBridge.addPost(bob, "bob", "Sunset on the roof #Sunset")
        ShadowFeedBridge.addPost(bob, "bob", "Rain again #rain")
        val screen = openFeedTab()
        idleUntil { screen.findViewById<View>(R.id.buttonSearch)?.isShown == true }
        screen.findViewById<View>(R.id.buttonSearch).performClick()
        idleUntil { "#rain" in texts(screen) } // the tags tab lists the trending tags
        screen.findViewById<TabLayout>(R.id.searchTabLayout).getTabAt(1)!!.select()
        screen.findViewById<EditText>(R.id.searchTextInput).setText("SUN")
        idleUntil { "#rain" !in texts(screen) }
        assertEquals(listOf("#sunset"), texts(screen).filter { it.startsWith("#") })

        screen.findViewById<View>(R.id.tagSearchResultRoot).performClick()
        idleUntil { screen.findViewById<View>(R.id.explorePostRoot) != null }
        assertEquals("#sunset", screen.findViewById<TextView>(R.id.title).text.toString())
        assertStandApart(screen.findViewById(R.id.backButton), screen.findViewById(R.id.title), screen.findViewById(R.id.explorePostRoot))
        pause(); screen.findViewById<View>(R.id.explorePostRoot).tapAtCentre()
        idleUntil { screen.findViewById<View>(R.id.likeIcon) != null } // the tag's posts, in full
        fun title(v: View): TextView? = if (v.id == R.id.title && v.isShown && (v.parent as View).id == R.id.toolbar) v as TextView
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { title(g.getChildAt(it)) } }
        assertTrue(title(screen)!!.contrastOn(screen.drawWindow("feed-tag-posts")) >= 4.5) // the tag's posts' title
        assertEquals(listOf("Sunset on the roof #Sunset"), texts(screen).filter { it.endsWith("#Sunset") || it.endsWith("#rain") })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theFeedShowsASuggestionWhereTheServerPlacesItAndSeeMoreListsAll() {
        start()
        ShadowSearchBridge.resetSuggestions()
        val bob = account("bob")
        ShadowFeedBridge.addFriends(me, "alice", bob, "bob")
        ShadowFeedBridge.addPost(bob, "bob", "Sunset on the roof")
        ShadowFeedBridge.addPost(bob, "bob", "Rain again")
        val dave = account("dave")
        ShadowFeedBridge.addPost(dave, "dave", "Hi there")
        ShadowSearchBridge.suggest(dave, "dave")
        ShadowSearchBridge.suggest(account("erin"), "erin")
        ShadowFeedBridge.placeSuggestionsAfter(1)
        val screen = openFeedTab()
        idleUntil { "Sunset on the roof" in texts(screen) && screen.findViewById<SwipeRefreshLayout>(R.id.postsPullToRefresh)?.isRefreshing == false }
        // The user goes to bob's profile (as tapping his name does) and comes back: the feed redraws with the
        // suggestions fetched meanwhile (a pull to refresh would too, but its spinner ends only on drawn frames).
        NavigationModule.router().push(UsernameProfileRoute(Username("bob")))
        idleUntil { screen.findViewById<View>(R.id.profileEditProfileButton) != null }
        activity.onBackPressed()
        idleUntil { "dave" in feedTexts(screen) } // the first suggestion, between the posts
        assertEquals(listOf("Rain again", "dave"), feedTexts(screen).filter { it in setOf("Rain again", "dave", "erin", "Sunset on the roof") }.take(2))

        feedTexts(screen, stopAt = R.id.suggestedUserInFeedItemView)
        // The suggestion reads top to bottom as first drawn: its title, dave's row (name, Follow), his post's small square, See more.
        val cell = screen.findViewById<View>(R.id.suggestedUserInFeedItemView)
        val seeMore = cell.findViewById<View>(R.id.seeMoreButton)
        seeMore.requestRectangleOnScreen(android.graphics.Rect(0, 0, seeMore.width, seeMore.height), true)
        val tile = cell.findViewById<TextView>(R.id.messageTextView)
        val drawn = cell.drawWindow("feed-suggestion")
        val (title, name) = listOf(R.id.titleTextView, R.id.usernameTextView).map { cell.findViewById<TextView>(it) }
        assertStandApart(title, name, cell.findViewById(R.id.followStatusButton), cell.findViewById(R.id.cardView), seeMore)
        assertTrue(cell.findViewById<View>(R.id.cardView).width < cell.width / 3)
        assertEquals("Hi there", tile.text.toString())
        assertRead(drawn, listOf(title, tile))
        pause(); seeMore.tapAtCentre()
        idleUntil { "erin" in texts(screen) }
        assertEquals(listOf("dave", "erin"), texts(screen).filter { it == "dave" || it == "erin" })
        // See more's rows show each one's posts as first drawn; dave's opens with its comments.
        val more = views(screen).filterIsInstance<TextView>().last { it.id == R.id.messageTextView && it.isShown }
        assertTrue(more.width > 0 && more.height > 0)
        assertRead(more.drawWindow("suggested-users"), listOf(more))
        pause(); more.tapAtCentre()
        idleUntil { views(screen).any { it.id == R.id.postText && it.isShown && "Hi there" in texts(it) } }
        ShadowFeedBridge.placeSuggestionsAfter(-1)
        ShadowSearchBridge.resetSuggestions()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aFriendsRoomPostShowsTheRoomsPictureNameAndCountAndItsLinkTakesTheUserThere() {
        start()
        ShadowRoomBridge.reset()
        val bob = account("bob")
        ShadowFeedBridge.addFriends(me, "alice", bob, "bob")
        ShadowRoomBridge.addRoom("r1", "Rooftop Lounge", bob, "bob")
        ShadowRoomBridge.enter(bob, "bob")
        ShadowRoomBridge.enter(account("cat"), "cat")
        ShadowFeedBridge.addRoomPost(bob, "bob", "Come up", "r1")
        val screen = openFeedTab()
        val link = { screen.findViewById<View>(R.id.roomLinkContainer)?.takeIf { it.isShown && it.height > 0 } }
        idleUntil { link() != null }
        link()!!.requestRectangleOnScreen(android.graphics.Rect(0, 0, link()!!.width, link()!!.height), true)
        val drawn = screen.drawWindow("feed-room-post")
        val post = screen.findViewById<View>(R.id.roomPostContentView)
        val (name, count) = listOf(R.id.roomLinkText, R.id.roomLinkCountText).map { post.findViewById<TextView>(it) }
        assertEquals(listOf("Rooftop Lounge", "2"), listOf(name.text.toString(), count.text.toString()))
        assertStandApart(post.findViewById(R.id.viewPager), name, post.findViewById(R.id.roomLinkCountImageView), count,
            post.findViewById(R.id.roomLinkArrowImageView))
        listOf(name, count).forEach { assertTrue("${it.text}", it.contrastOn(drawn) >= 4.5) }
        pause(); link()!!.tapAtCentre()
        idleUntil { ShadowRoomBridge.currentRoomId() == "r1" }
        assertEquals("r1", ShadowRoomBridge.currentRoomId())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theFeedShowsTheServersMarketAdAndSeeMoreOpensItsListings() {
        start()
        val bob = account("bob")
        ShadowFeedBridge.addFriends(me, "alice", bob, "bob")
        ShadowFeedBridge.addPost(bob, "bob", "Sunset on the roof")
        ShadowFeedBridge.advertiseListing(account("erin"), "erin", "shirt-red", "Red Shirt", 3600)
        ShadowFeedBridge.advertiseListing(account("dave"), "dave", "hat-old", "Old Hat", 0) // its time is up
        ShadowFeedBridge.placeMarketAdAfter(1)
        val screen = openFeedTab()
        idleUntil { "Red Shirt" in feedTexts(screen) }
        val shown = setOf("Sunset on the roof", "Red Shirt", "erin", "Old Hat")
        assertEquals(listOf("Sunset on the roof", "Red Shirt", "erin"), feedTexts(screen).filter { it in shown })
        feedTexts(screen, stopAt = R.id.marketAdListingsFeedItemView)

        val ad = screen.findViewById<View>(R.id.marketAdListingsFeedItemView)
        ad.drawWindow("feed_market_ad", 5)
        val seeMore = ad.findViewById<View>(R.id.seeMoreButton)
        assertStandApart(ad.findViewById(R.id.gameItemImageView), ad.findViewById(R.id.gameItemNameTextView), ad.findViewById(R.id.usernameTextView), seeMore)
        assertTrue(IntArray(2).also { seeMore.getLocationInWindow(it) }[0] + seeMore.width <= ad.rootView.width)
        seeMore.tapAtCentre()
        fun listings(fm: FragmentManager = activity.supportFragmentManager): MarketAdListingsFragment? =
            fm.fragments.firstNotNullOfOrNull { it as? MarketAdListingsFragment ?: listings(it.childFragmentManager) }
        idleUntil { listings()?.view?.isShown == true }
        assertEquals(listOf("Red Shirt", "erin"), texts(listings()!!.requireView()).filter { it in shown })
        ShadowFeedBridge.reset()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theUserEditsTheirBioAndTheirProfileShowsIt() {
        start()
        ShadowUserBridge.reset()
        open(UsernameProfileRoute(Username("alice")), "alice")
        shown().requireView().findViewById<View>(R.id.profileEditProfileButton).performClick()
        idleUntil { activity.findViewById<View>(R.id.editProfileBioInput)?.isShown == true && activity.findViewById<TextView>(R.id.countrySubtitle).text.isNotEmpty() }
        activity.findViewById<EditText>(R.id.editProfileBioInput).setText("Night owl")
        activity.window.decorView.drawWindow("profile-edit")
        assertStandApart(*listOf(R.id.editProfileCancel, R.id.editProfileTitle, R.id.editProfileBioInput, R.id.onlineStatus, R.id.roomYoureIn,
            R.id.privateNewsfeed, R.id.country, R.id.editProfileSave).map { activity.findViewById<View>(it) }.toTypedArray())
        assertTrue(texts().toString(), texts().containsAll(listOf("Cancel", "Edit profile", "Save", "Online status", "Room you're in", "News feed", "Country")))
        pause(); activity.findViewById<View>(R.id.editProfileSave).tapAtCentre()
        idleUntil { activity.findViewById<View>(R.id.editProfileBioInput) == null && "Night owl" in texts() }
        assertEquals("Night owl", ShadowUserBridge.bio(me))
        assertTrue(texts().toString(), "Night owl" in texts())
    }

    @Test
    fun aBioTheServerFailsToSaveStaysOnTheEditScreen() {
        start()
        ShadowUserBridge.reset()
        ShadowLocalUserBridge.failProfileUpdates()
        open(UsernameProfileRoute(Username("alice")), "alice")
        shown().requireView().findViewById<View>(R.id.profileEditProfileButton).performClick()
        idleUntil { activity.findViewById<View>(R.id.editProfileBioInput)?.isShown == true && activity.findViewById<TextView>(R.id.countrySubtitle).text.isNotEmpty() }
        activity.findViewById<EditText>(R.id.editProfileBioInput).setText("Night owl")
        pause(); activity.findViewById<View>(R.id.editProfileSave).tapAtCentre()
        idleUntil { activity.findViewById<View>(R.id.editProfileBioInput) == null } // the server's refusal comes; the screen stays
        assertEquals(null, ShadowUserBridge.bio(me))
        assertEquals("Night owl", activity.findViewById<EditText>(R.id.editProfileBioInput)?.takeIf { it.isShown }?.text?.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theUserHidesTheirOnlineStatusFromItsPageOfTheEditProfileScreen() {
        start()
        ShadowUserBridge.reset()
        open(UsernameProfileRoute(Username("alice")), "alice")
        shown().requireView().findViewById<View>(R.id.profileEditProfileButton).performClick()
        idleUntil { activity.findViewById<View>(R.id.onlineStatus)?.hasOnClickListeners() == true } // set once the settings have loaded
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // taps are taken a second apart
        activity.findViewById<View>(R.id.onlineStatus).performClick()
        idleUntil { activity.findViewById<View>(R.id.settingsSwitch)?.isShown == true }
        val shown = activity.findViewById<CompoundButton>(R.id.settingsSwitch)
        assertTrue(shown.isChecked) // the status is public
        val drawn = shown.drawWindow("profile-privacy-page")
        assertTrue(listOf(R.id.settingText, R.id.settingDescription).all { activity.findViewById<TextView>(it).contrastOn(drawn) >= 4.5 })
        shown.tapAtCentre()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.backButton).performClick()
        idleUntil { activity.findViewById<TextView>(R.id.onlineStatusSubtitle)?.text == "Hidden" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.editProfileSave).performClick()
        idleUntil { activity.findViewById<View>(R.id.editProfileSave) == null }
        assertEquals(listOf(false, true, false, false), ShadowUserBridge.hidden(me).toList())
    }

    @Test
    fun theOnlineStatusSwitchedOffAndOnAgainStaysPublicAndIsNotSaved() {
        start()
        ShadowUserBridge.reset()
        open(UsernameProfileRoute(Username("alice")), "alice")
        shown().requireView().findViewById<View>(R.id.profileEditProfileButton).performClick()
        idleUntil { activity.findViewById<View>(R.id.onlineStatus)?.hasOnClickListeners() == true } // set once the settings have loaded
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.onlineStatus).performClick()
        idleUntil { activity.findViewById<View>(R.id.settingsSwitch)?.isShown == true }
        val switch = activity.findViewById<CompoundButton>(R.id.settingsSwitch)
        switch.tapAtCentre()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        switch.tapAtCentre() // and back: the status is public again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(switch.isChecked)
        activity.findViewById<View>(R.id.backButton).performClick()
        idleUntil { activity.findViewById<View>(R.id.onlineStatusSubtitle)?.isShown == true }
        assertEquals("Public", activity.findViewById<TextView>(R.id.onlineStatusSubtitle).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.editProfileSave).performClick()
        idleUntil { activity.findViewById<View>(R.id.editProfileSave) == null }
        assertEquals(listOf(false, false, false, false), ShadowUserBridge.hidden(me).toList())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun anAnnouncementShowsItsBadgeDateAndTitleApartAndOpensItsPost() {
        start()
        ShadowAnnouncementService.reset()
        val post = ShadowFeedBridge.addPost(account("bob"), "bob", "Party on the roof tonight")
        ShadowAnnouncementService.publish(AnnouncementType.POST, post, "Roof party", 3600)
        open(AnnouncementsRoute, "Roof party")
        val view = shown().requireView()
        view.drawWindow("announcements")
        assertStandApart(*listOf(R.id.closeButton, R.id.badge, R.id.date, R.id.title).map { view.findViewById<View>(it) }.toTypedArray())
        pause(); view.findViewById<View>(R.id.title).tapAtCentre()
        idleUntil { runCatching { "Party on the roof tonight" in texts() }.getOrDefault(false) }
        ShadowAnnouncementService.reset()
        assertTrue(texts().toString(), "Party on the roof tonight" in texts())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theFeedTabsBarAndItsReadAnnouncementsBadgeRead() {
        start()
        ShadowAnnouncementService.reset()
        ShadowAnnouncementService.publish(AnnouncementType.CONTEST, "c2", "Hat contest", 3600)
        open(AnnouncementsRoute, "Hat contest") // read once, the feed's bar shows it read
        NavigationModule.router().pop(); idle()
        val screen = openFeedTab()
        val badge = { screen.findViewById<TextView>(R.id.announcementBadge) }
        idleUntil { badge()?.isShown == true }
        val drawn = screen.drawWindow("feed-read-announcement", 5)
        assertEquals("Contest", badge().text.toString())
        val labels = views(screen.findViewById(R.id.bottomNavigationView)).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotEmpty() }
        assertTrue(labels.size > 1)
        assertRead(drawn, listOf(badge()) + labels) // the badge on its grey bar, the tabs' words
        ShadowAnnouncementService.reset()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theDesignContestShowsItsTitleTabsAndSubmissionsAndBackLeavesIt() {
        start()
        ShadowUserDesignContestBridge.addContest("c2", "Winter Hats", 3600, "Design", "Make a hat", "Vote", "Pick one", "Rules", "One entry each")
        open(UserDesignContestRoute("c2"), "One entry each")
        val view = shown().requireView()
        val tabs = view.findViewById<TabLayout>(R.id.tabLayout)
        val drawn = view.drawWindow("contest-info")
        assertRead(drawn, listOf(view.findViewById<TextView>(R.id.backLabel)) + unselectedWords(tabs)) // Back's word, the other tabs
        assertStandApart(view.findViewById(R.id.backButton), view.findViewById(R.id.backLabel), view.findViewById(R.id.title), tabs.getTabAt(0)!!.view,
            tabs.getTabAt(1)!!.view,
            view.findViewById(R.id.btnDownloadTemplate))
        pause(); tabs.getTabAt(1)!!.view.tapAtCentre()
        val refresh = { view.findViewById<SwipeRefreshLayout>(R.id.postsPullToRefresh) }
        idleUntil { refresh()?.isShown == true && !refresh().isRefreshing } // the submissions came (none)
        view.drawWindow("contest-submissions")
        assertStandApart(tabs, view.findViewById(R.id.latestTab), view.findViewById(R.id.popularTab), view.findViewById(R.id.mySubmissionsTab), refresh())
        assertTrue(!refresh().isRefreshing)
        pause(); view.findViewById<View>(R.id.backLabel).tapAtCentre() // Back's word leaves
        idleUntil { shown() !is UserDesignContestFragment }
        assertTrue(shown() !is UserDesignContestFragment)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aPickedImageIsCroppedToASquareAndTheComposerTakesTheCropAndTheFeedShowsThePost() {
        start()
        val picked = File(activity.cacheDir, "roof.png").apply { // a 3:2 photo the user picks, of a red roof
            outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(android.graphics.Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        openFeedTab() // the feed's Image opens the composer
        NavigationModule.router().push(ComposePostRoute(type = ComposePostRoute.Type.Image, source = CreatedPostSource.FEED))
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The cropper shows the photo zoomed out: padded to a square of its longer side.
        idleUntil { shown() is CropImageFragment && activity.findViewById<CropImageView>(R.id.cropImageView).wholeImageRect?.height() == 300 }
        // Back above the photo, the zoom toggle and Crop below it; no progress until a crop runs.
        val (back, image, zoom, cropButton) = listOf(R.id.backButton, R.id.cropImageView, R.id.zoomButton, R.id.cropButton).map { activity.findViewById<View>(it) }
        image.drawWindow("crop")
        assertStandApart(back, image, zoom, cropButton)
        assertEquals(false, activity.findViewById<View>(R.id.progressBar).isShown)
        // The zoom toggle zooms in: the photo loads again at its own size, under a square crop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // taps are taken a second apart
        zoom.tapAtCentre()
        idleUntil { activity.findViewById<CropImageView>(R.id.cropImageView).wholeImageRect?.height() == 200 }
        assertEquals(200, (image as CropImageView).wholeImageRect?.height())
        assertTrue((cropButton as TextView).contrastOn(image.drawWindow("crop-zoomed-in")) >= 4.5)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        cropButton.tapAtCentre()
        idleUntil { shown() is ComposePostFragment && activity.findViewById<View>(R.id.postButton).isEnabled }
        val crop = (activity.findViewById<ViewPager2>(R.id.viewPager).adapter as ImagesAdapter).currentList.single() as UriImage
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeFile(Uri.parse(crop.uri).path, it) }
        assertTrue(crop.uri, crop.uri != Uri.fromFile(picked).toString() && size.outWidth > 0)
        assertEquals(size.outWidth, size.outHeight)
        // The composer shows the crop full width and square, Add image beside Remove above Post; Post posts the crop.
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        val (add, remove, post) = listOf(R.id.addImageButton, R.id.clearImageButton, R.id.postButton).map { activity.findViewById<View>(it) }
        val at = IntArray(2).also { pager.getLocationInWindow(it) }
        fun red() = pager.drawWindow("compose-image").getPixel(at[0] + pager.width / 2, at[1] + pager.height / 2)
            .let { android.graphics.Color.red(it) > 200 && android.graphics.Color.green(it) < 60 }
        idleUntil { red() }
        assertTrue(red())
        assertEquals(listOf(pager.rootView.width, pager.width), listOf(pager.width, pager.height))
        assertEquals(pager.width, (pager.getChildAt(0) as RecyclerView).getChildAt(0).width)
        assertStandApart(activity.findViewById(R.id.cancelButton), pager, add, remove, post)
        // A caption over the limit: its error shows; Add image and Remove stay in the composer's area, above Post.
        val caption = activity.findViewById<EditText>(R.id.messageEditText).apply { setText("a".repeat(2201)) }
        idleUntil { activity.findViewById<View>(R.id.errorTextView).isShown }
        assertStandApart(pager, caption, activity.findViewById(R.id.errorTextView), remove, post)
        listOf(add, remove).forEach(::assertInComposer)
        caption.setText("Red roof")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        post.tapAtCentre()
        idleUntil { ShadowFeedBridge.pictures(me).isNotEmpty() }
        val posted = ShadowFeedBridge.pictures(me).single().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(posted.width, posted.height)

        // The feed's row for it: the caption, the picture full width, and Like, Comment and Options each taking its own tap.
        idleUntil { shown() !is ComposePostFragment }
        val screen = activity.window.decorView // back on the feed
        val row = { screen.findViewById<View>(R.id.postView)?.takeIf { it.isShown } }
        fun v(id: Int) = row()!!.findViewById<View>(id)
        fun shows() = v(R.id.postContentContainer).let { c -> val xy = IntArray(2).also { c.getLocationInWindow(it) }
            c.drawWindow("feed-image-post").getPixel(xy[0] + c.width / 2, xy[1] + c.height / 2)
            .let { android.graphics.Color.red(it) > 200 && android.graphics.Color.green(it) < 60 } }
        idleUntil { row()?.let { texts(it).any { t -> "Red roof" in t } && shows() } == true }
        assertTrue(shows())
        assertEquals(listOf(pager.rootView.width, pager.rootView.width), listOf(v(R.id.postContentContainer).width, v(R.id.postContentContainer).height))
        assertStandApart(*listOf(R.id.userAvatarView, R.id.username, R.id.optionsButton, R.id.captionTextView, R.id.postContentContainer,
            R.id.likeButton, R.id.commentButton).map(::v).toTypedArray())
        pause(); v(R.id.optionsButton).tapAtCentre()
        val dialog = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        idleUntil { dialog()?.let { activity.getString(R.string.delete) in texts(it.window!!.decorView) } == true }
        dialog()!!.cancel(); idle()
        val list = screen.findViewById<RecyclerView>(R.id.postList)
        list.scrollBy(0, list.height); list.drawWindow("feed-image-post-buttons") // the user scrolls down to the post's buttons
        pause(); v(R.id.commentButton).tapAtCentre()
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val comments = { all(activity.supportFragmentManager).firstOrNull { it is com.valritix.android.feed.comments.FeedCommentsFragment && it.isResumed } }
        idleUntil { comments() != null }
        val postId = comments()!!.requireArguments().getString(com.valritix.android.commonui.navigation.NavigationKeys.Feed.postId)!!
        pause(); comments()!!.requireView().findViewById<View>(R.id.backButton).tapAtCentre()
        idleUntil { row() != null }
        screen.findViewById<RecyclerView>(R.id.postList).let { it.scrollBy(0, it.height); it.drawWindow() }
        pause(); v(R.id.likeButton).tapAtCentre()
        idleUntil { me in ShadowFeedBridge.likers(postId) && v(R.id.likeButton).isSelected }
        assertEquals(setOf(me), ShadowFeedBridge.likers(postId))
        assertTrue(v(R.id.likeButton).isSelected) // the feed kept its view: the row shows the like
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aPickedVideoPlaysAboveItsCaptionWhoseErrorShowsUnderItAndRemoveGoesBackToText() {
        start()
        openFeedTab()
        pickVideo("clip.mp4")
        val player = { activity.findViewById<View>(R.id.playerView)?.takeIf { it.isShown } }
        // The player full width above the caption, Remove under them, Post at the bottom.
        val (caption, remove, post) = listOf(R.id.messageEditText, R.id.clearVideoButton, R.id.postButton).map { activity.findViewById<TextView>(it) }
        assertStandApart(activity.findViewById(R.id.cancelButton), player()!!, caption, remove, post)
        assertEquals(player()!!.rootView.width, player()!!.width)
        // A caption over the limit: the error shows between it and Remove, and reads; all stay in the composer's area, above Post.
        caption.setText("a".repeat(2201))
        val error = activity.findViewById<TextView>(R.id.errorTextView)
        idleUntil { error.isShown }
        val drawn = player()!!.drawWindow("compose-video")
        assertStandApart(player()!!, caption, error, remove, post)
        assertInComposer(remove)
        listOf(error, remove).forEach { assertTrue("${it.text}", it.contrastOn(drawn) >= 4.5) }
        // A four-line caption within the limit: Remove, under it, takes its touch (Post sends nothing).
        caption.setText("Sunset over the bay tonight, the whole sky turned orange and pink while the boats came slowly back in to the harbour at dusk.")
        idleUntil { !error.isShown }
        player()!!.drawWindow("compose-video-four-lines")
        assertEquals(4, caption.lineCount)
        assertStandApart(player()!!, caption, remove, post)
        assertInComposer(remove)
        pause(); remove.tapAtCentre()
        idleUntil { activity.findViewById<View>(R.id.composeTextPostView)?.isShown == true }
        assertEquals(null, player())
    }

    /** A picked clip over a minute long is refused: the toast says it is too long, with the limit in seconds. */
    @Test
    fun aPickedVideoOverAMinuteIsRefusedAsTooLong() {
        start()
        openFeedTab()
        // The host's vsync waits for the clock, as a display's does, so that the toast's slide, hold and fade take their time.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        pickVideo("long.mp4", millis = 61_000)
        val toast = { activity.findViewById<TextView>(R.id.toastMessageTextView)?.takeIf { it.isShown } }
        idleUntil { toast() != null }
        val said = toast()?.text.toString()
        org.robolectric.shadows.ShadowChoreographer.setPaused(false)
        assertEquals("That video is too long (limit: 60 seconds).", said)
    }

    /** The feed's Video opens the composer, where the user picks the gallery's clip [name] of 320x240, [millis] long (4 s unless
     *  told), whose frames are [frame]; a clip the composer refuses shows its error's toast. */
    private fun pickVideo(name: String, frame: Int = 0, millis: Int = 4000) {
        // The device's decoder reads the copy the app makes of it (in its app context's cache).
        File(activity.cacheDir, name).writeBytes(ByteArray(2048) { (it + name.length).toByte() })
        Robolectric.setupContentProvider(PickedVideos::class.java, "gallery")
        val copy = File(File(life.shank.android.AppContextModule.appContext().cacheDir, "temp"), "video_upload")
        listOf(copy.absolutePath, Uri.fromFile(copy).toString()).forEach { source ->
            listOf(MediaMetadataRetriever.METADATA_KEY_DURATION to "$millis", MediaMetadataRetriever.METADATA_KEY_MIMETYPE to "video/mp4",
                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to "320", MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to "240")
                .forEach { (key, value) -> ShadowMediaMetadataRetriever.addMetadata(source, key, value) }
        }
        ShadowMediaMetadataRetriever.addFrame(copy.absolutePath, 2_000_000L, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(frame) })
        NavigationModule.router().push(ComposePostRoute(type = ComposePostRoute.Type.Video, source = CreatedPostSource.FEED))
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://gallery/$name")))
        idleUntil { activity.findViewById<View>(R.id.playerView)?.isShown == true && activity.findViewById<View>(R.id.clearVideoButton).isShown
            || activity.findViewById<View>(R.id.toastMessageTextView)?.isShown == true }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun sharedVideoPostsShowInTheFeedAndOnTheirAuthorsProfilesWithTheirCaptionsAndOpen() {
        start()
        ShadowFeedBridge.addFriends(me, "alice", account("bob"), "bob")
        val screen = openFeedTab()
        val shares = listOf("alice" to "Waves at the pier", "bob" to "My kite flies")
        fun videoPost(caption: String, v: View? = screen) = v?.let(::views)?.firstOrNull { it.id == R.id.postView && it.isShown
            && it.findViewById<View>(R.id.postVideo).isShown && texts(it.findViewById(R.id.postCaption)).any { t -> caption in t } }
        for ((user, caption) in shares) { // each signs in and shares a clip from the feed; it tops the feed as a video under its caption
            onEngine { BridgeModule.onboardingBridge().login(user, "pw") }
            LocalUserModule.localUserSource().invalidate()
            pickVideo("$user.mp4", 0xFF1565C0.toInt())
            activity.findViewById<EditText>(R.id.messageEditText).setText(caption)
            pause(); activity.findViewById<View>(R.id.postButton).tapAtCentre()
            idleUntil { shown() !is ComposePostFragment && videoPost(caption) != null }
            assertTrue(caption, videoPost(caption) != null)
        }
        screen.drawWindow("feed-video-post")
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        for ((user, caption) in shares) { // its author's profile shows its thumbnail, which opens it
            open(UsernameProfileRoute(Username(user)), user)
            val tile = { shown().view?.findViewById<View>(R.id.explorePostRoot)?.takeIf { it.isShown } }
            fun blue() = tile()?.let { t -> val at = IntArray(2).also(t::getLocationInWindow)
                t.drawWindow("profile-video-post").getPixel(at[0] + t.width / 2, at[1] + t.height / 2) }
                ?.let { android.graphics.Color.blue(it) > 150 && android.graphics.Color.red(it) < 60 } == true
            idleUntil { blue() }
            assertTrue(user, blue())
            pause(); tile()!!.tapAtCentre()
            val opened = { all(activity.supportFragmentManager).lastOrNull { it is com.valritix.android.feed.posts.FeedPostsFragment && it.isResumed
                && it.arguments?.getString(com.valritix.android.commonui.navigation.NavigationKeys.Feed.postListTargetPostId) != null }?.view }
            idleUntil { videoPost(caption, opened()) != null }
            assertTrue(caption, videoPost(caption, opened()) != null)
        }
        // bob's own profile leads its grid with the cell that composes a new post
        open(UsernameProfileRoute(Username("bob")), "bob")
        val add = { shown().view?.findViewById<View>(R.id.feedExploreAddItemRoot)?.takeIf { it.isShown && it.height > 0 } }
        idleUntil { add() != null }
        pause(); add()!!.tapAtCentre()
        val composer = { activity.findViewById<EditText>(R.id.messageEditText)?.takeIf { it.isShown } }
        idleUntil { composer() != null }
        assertTrue(composer() != null)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aTextPostsWordsReadOnEachBackgroundOfThePaletteInTheComposerAndTheFeed() {
        start()
        val screen = openFeedTab()
        for (i in 0 until 5) { // the game's palette: clear, white, red, blue, yellow
            NavigationModule.router().push(ComposePostRoute(type = ComposePostRoute.Type.Text, source = CreatedPostSource.FEED))
            val input = { activity.findViewById<EditText>(R.id.messageEditText)?.takeIf { it.isShown } }
            idleUntil { input() != null }
            input()!!.setText("Post $i")
            pause(); activity.findViewById<View>(R.id.colorPickerToggleButton).tapAtCentre()
            val swatch = { (activity.findViewById<ViewGroup>(R.id.colorPickerLayout).getChildAt(0) as ViewGroup).getChildAt(i + 1) }
            idleUntil { swatch()?.isShown == true }
            pause(); swatch().tapAtCentre()
            assertTrue("composer $i", input()!!.contrastOn(input()!!.drawWindow("compose-text-$i")) >= 4.5)
            pause(); activity.findViewById<View>(R.id.postButton).tapAtCentre()
            val words = { views(screen).firstOrNull { it.id == R.id.textPostText && it.isShown && texts(it) == listOf("Post $i") } as TextView? }
            idleUntil { shown() !is ComposePostFragment && words() != null }
            assertTrue("feed $i", words()!!.contrastOn(words()!!.drawWindow("feed-text-$i")) >= 4.5)
        }
    }

    /** [v] lies wholly in the composer's area, where a touch reaches it. */
    private fun assertInComposer(v: View) {
        val area = activity.findViewById<View>(R.id.composerContainer)
        val (a, b) = listOf(area, v).map { IntArray(2).also(it::getLocationInWindow) }
        assertTrue("${b[1]}+${v.height} in ${a[1]}+${area.height}", b[1] >= a[1] && b[1] + v.height <= a[1] + area.height)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aNewTextPostsAvatarTakesAPoseThatThePickerOpensWithAgain() {
        start()
        ShadowAvatarEditorBridge.reset()
        ShadowAvatarEditorBridge.animation("idle", 4f)
        NavigationModule.router().push(ComposePostRoute(type = ComposePostRoute.Type.Text, source = CreatedPostSource.FEED))
        val avatar = { activity.findViewById<View>(R.id.avatarImageView)?.takeIf { it.isShown } }
        val slider = { activity.findViewById<Slider>(R.id.animationFrameSlider)?.takeIf { it.isShown } }
        idleUntil { avatar() != null }
        avatar()!!.drawWindow("compose-text-avatar")
        pause(); avatar()!!.tapAtCentre()
        idleUntil { slider() != null }
        pause(); activity.findViewById<View>(R.id.rotateButton).tapAtCentre()
        pause(); slider()!!.tapAtCentre() // halfway through the pose
        idleUntil { ShadowAvatarEditorBridge.avatar(me)?.frameTime == 2f }
        val turned = ShadowAvatarEditorBridge.avatar(me)!!.direction
        pause(); activity.findViewById<View>(R.id.saveButton).tapAtCentre()
        idleUntil { shown() is ComposePostFragment && avatar() != null }

        pause(); avatar()!!.tapAtCentre() // the picker opens again on the pose saved
        idleUntil { slider()?.value == 0.5f }
        assertEquals(0.5f, slider()!!.value)
        assertEquals(turned, ShadowAvatarEditorBridge.avatar(me)!!.direction)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun anOwnedEmotesFrameIsThePoseThatThePickerOpensWithAgain() {
        start()
        ShadowAvatarEditorBridge.reset()
        ShadowAvatarEditorBridge.animation("idle", 5f)
        ShadowAvatarEditorBridge.animation("emote-curtsy", 8f)
        engine.standin.ShadowLocalUserBridge.giveEmote(com.valritix.android.jmodel.room.model.EmoteModel("emote-curtsy", 1,
            com.valritix.android.jmodel.room.model.EmoteDescriptorModel("emote-curtsy", "Curtsy", "", 0, false,
                com.valritix.android.jmodel.closet.model.ShopAttributesModel(null, com.valritix.android.jmodel.closet.model.ItemRarityType.ItemRarity_Common,
                    true, 0, null, emptyArray(), null), false),
            com.valritix.android.jmodel.inbox.model.ItemMetadataModel(null, null, null), false, false))
        NavigationModule.router().push(ComposePostRoute(type = ComposePostRoute.Type.Text, source = CreatedPostSource.FEED))
        val avatar = { activity.findViewById<View>(R.id.avatarImageView)?.takeIf { it.isShown } }
        val slider = { activity.findViewById<Slider>(R.id.animationFrameSlider)?.takeIf { it.isShown } }
        val emote = { activity.findViewById<RecyclerView>(R.id.emoteList)?.getChildAt(0)?.takeIf { it.isShown } }
        idleUntil { avatar() != null }
        avatar()!!.drawWindow()
        pause(); avatar()!!.tapAtCentre()
        idleUntil { slider() != null && emote() != null }
        emote()!!.drawWindow("pose-picker-emote")
        pause(); emote()!!.tapAtCentre() // the curtsy plays
        idleUntil { ShadowAvatarEditorBridge.avatar(me)?.animationId == "emote-curtsy" }
        pause(); slider()!!.tapAtCentre() // halfway through the curtsy
        idleUntil { ShadowAvatarEditorBridge.avatar(me)?.frameTime == 4f }
        pause(); activity.findViewById<View>(R.id.saveButton).tapAtCentre()
        idleUntil { shown() is ComposePostFragment && avatar() != null }

        pause(); avatar()!!.tapAtCentre() // the picker opens again on the curtsy's frame
        idleUntil { slider()?.value == 0.5f }
        assertEquals(0.5f, slider()!!.value)
        assertEquals("emote-curtsy", ShadowAvatarEditorBridge.avatar(me)!!.animationId)
    }
}

/** The gallery's side of a video the user picks: its name and size, and its bytes, from the file of that name it holds. */
class PickedVideos : android.content.ContentProvider() {
    override fun onCreate() = true
    private fun file(uri: Uri) = File(context!!.cacheDir, uri.lastPathSegment!!)
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) =
        android.database.MatrixCursor(arrayOf(android.provider.OpenableColumns.DISPLAY_NAME, android.provider.OpenableColumns.SIZE))
            .apply { addRow(arrayOf<Any>(file(uri).name, file(uri).length())) }
    override fun openFile(uri: Uri, mode: String): android.os.ParcelFileDescriptor =
        android.os.ParcelFileDescriptor.open(file(uri), android.os.ParcelFileDescriptor.MODE_READ_ONLY)
    override fun getType(uri: Uri) = "video/mp4"
    override fun insert(uri: Uri, values: android.content.ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: android.content.ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
