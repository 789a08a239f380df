package com.hr.ui.crew

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import androidx.navigation.findNavController
import com.hr.models.AnnouncementsRoute
import com.hr.models.CrewProfileRoute
import com.hr.models.JoinCrewRoute
import com.hr.models.Username
import com.hr.models.UsernameProfileRoute
import com.hr.models.crew.CrewId
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurecrew.create.CreateCrewFragment
import com.valritix.android.featurecrew.details.CrewProfileFragment
import com.valritix.android.featurecrew.flag.EditCrewFlagFragment
import com.valritix.android.featurecrew.invitemembers.InviteCrewMembersFragment
import com.valritix.android.featurecrew.members.CrewMembersFragment
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.gluecodium.inventory.Wallet
import com.valritix.android.gluecodium.session.SessionContext
import com.valritix.android.main.MainActivity
import com.hr.ui.announcements.AnnouncementsFragment
import com.valritix.android.gluecodium.announcements.AnnouncementType
import com.valritix.android.jmodel.event.model.EventType
import engine.standin.ShadowAnnouncementService
import engine.standin.ShadowCrewBridge
import engine.standin.ShadowDirectoryBridge
import engine.standin.ShadowEventBridge
import engine.standin.ShadowFeedBridge
import engine.standin.ShadowOnboardingBridge
import engine.standin.ShadowUserDesignContestBridge
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.valritix.android.commonui.utils.DateUtils
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.valritix.android.assertStandApart
import com.valritix.android.drawWindow
import com.valritix.android.tapAtCentre
import com.valritix.android.contrastOn
import com.valritix.android.featurecommon.content_language.ContentLanguageModule
import com.valritix.android.featureroom.options.RoomOptionsFragment
import engine.standin.ShadowLocalUserBridge
import org.robolectric.shadows.ShadowDialog

/**
 * The crew jobs as the app opens them: MainActivity started, alice signed in, a route pushed on the
 * app's router or a button tapped; each screen shows what the crew stand-in holds.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CrewJobsScreensTest {

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var me: String
    private val names = mutableMapOf<String, String>()

    private fun start() {
        ShadowOnboardingBridge.reset()
        com.hr.localUser.LocalUserModule.localUserSource().invalidate() // the app's local user, cached from an earlier test's sign-in
        ShadowCrewBridge.reset()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        me = account("alice")
        onEngine { BridgeModule.onboardingBridge().login("alice", "pw") }
    }

    @After
    fun leave() {
        controller.pause().stop().destroy()
        ShadowAnnouncementService.reset() // the feed's other tests see no announcement bar
        ShadowCrewBridge.reset() // nor a crew of an account id given again
    }

    private fun account(name: String) = ShadowOnboardingBridge.addAccount(name, "pw").also { names[it] = name }

    private fun crew(name: String, open: Boolean, vararg people: Pair<String, Int>) = ShadowCrewBridge.addCrew(name, "about $name", open).also { id ->
        people.forEach { (userId, rank) -> ShadowCrewBridge.setRank(id, userId, names.getValue(userId), rank) }
    }

    private fun shown(): Fragment = controller.get().supportFragmentManager.findFragmentById(R.id.mainNavHost)!!
        .childFragmentManager.fragments.last()

    private fun texts(v: View = shown().requireView()): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun string(id: Int) = controller.get().getString(id)

    /** Waits until the shown screen reads [text]. */
    private fun until(text: String) {
        idleUntil { runCatching { text in texts() }.getOrDefault(false) }
        assertTrue(texts().toString(), text in texts())
    }

    /** Taps a view of the shown screen once the tap throttle's window has passed. */
    private fun tap(view: View = shown().requireView(), id: Int = View.NO_ID) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        (if (id == View.NO_ID) view else view.findViewById<View>(id)).performClick()
    }

    /** A finger's tap at the drawn centre of a view of the shown screen, once the screen is drawn. */
    private fun touch(view: View = shown().requireView(), id: Int = View.NO_ID) {
        view.drawWindow()
        (if (id == View.NO_ID) view else view.findViewById<View>(id)).tapAtCentre()
    }

    private fun views(root: View, vararg ids: Int) = ids.map { root.findViewById<View>(it) }.toTypedArray()

    /** The row of the list that reads [text]. */
    private fun row(listId: Int, text: String): View {
        val list = shown().requireView().findViewById<RecyclerView>(listId)
        return (0 until list.childCount).map(list::getChildAt).first { text in texts(it) }
    }

    private fun dialogTexts() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { texts(it.window!!.decorView) }.orEmpty()

    /** Taps the button of the shown dialog that reads [text], then waits until the dialog is gone. */
    private fun choose(text: String) {
        idleUntil { text in dialogTexts() }
        val dialog = ShadowDialog.getLatestDialog()
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        tap(find(dialog.window!!.decorView)!!)
        idleUntil { !dialog.isShowing }
    }

    private fun gold(amount: Int) {
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, amount, 0, 0, 0, 0, 0, 0, ArrayList())
    }

    @Test
    fun aUserWithoutACrewCreatesOneFromTheirProfileOnceTheyCanPayForIt() {
        start()
        gold(100)
        NavigationModule.router().push(UsernameProfileRoute(Username("alice")))
        until(" " + string(R.string.create_or_join_crew))
        tap(id = R.id.crewButton)
        idleUntil { runCatching { shown().requireView().findViewById<View>(R.id.createACrewButton) != null }.getOrDefault(false) }
        touch(id = R.id.createACrewButton)
        idleUntil { runCatching { shown().requireView().findViewById<View>(R.id.inputCrewName) != null }.getOrDefault(false) }
        touch(id = R.id.buttonChangeCrewFlag)
        idleUntil { shown() is EditCrewFlagFragment }
        val flag = shown().requireView().also { it.drawWindow("crew-flag") }
        assertStandApart(*views(flag, R.id.buttonCancel, R.id.crewFlagImage, R.id.backgroundColorPicker, R.id.patternList,
            R.id.patternColorPicker, R.id.emblemList, R.id.emblemColorPicker, R.id.buttonSave))
        touch(flag, R.id.buttonSave)
        idleUntil { shown() is CreateCrewFragment }
        val create = shown().requireView()
        create.findViewById<EditText>(R.id.inputCrewName).setText("Night Owls")
        val drawn = create.drawWindow("crew-create")
        assertTrue(create.findViewById<TextView>(R.id.inputCrewName).contrastOn(drawn) >= 4.5)
        assertStandApart(*views(create, R.id.buttonCancel, R.id.crewFlagImage, R.id.buttonChangeCrewFlag, R.id.inputCrewName,
            R.id.inputCrewBio, R.id.inputPrivacySpinner, R.id.buttonNext))
        touch(create, R.id.buttonNext)
        // Loaded: the button then shows the price (the layout's "Create crew" shows before, when a tap is not yet taken).
        idleUntil { shown() is InviteCrewMembersFragment && shown().requireView().findViewById<TextView>(R.id.createCrewButton).let { it.isShown && it.text.toString() != "Create crew" } }

        tap(id = R.id.createCrewButton)
        idleUntil { shown().javaClass.simpleName == "CashShopFragment" }
        assertEquals("CashShopFragment", shown().javaClass.simpleName)
        NavigationModule.router().pop()
        gold(300)
        idleUntil { shown() is InviteCrewMembersFragment }
        tap(id = R.id.createCrewButton)
        idleUntil { shown() is CrewProfileFragment && runCatching { "Night Owls" in texts() }.getOrDefault(false) }
        until(string(R.string.crew_settings))
        assertEquals(100L, SessionContext.getCurrent().walletRepository.wallet.gold.toLong())
    }

    @Test
    fun theFounderRenamesTheCrewFromItsSettings() {
        start()
        val owls = crew("Night Owls", true, me to 6)
        NavigationModule.router().push(CrewProfileRoute(CrewId(owls)))
        until(string(R.string.crew_settings))
        tap(id = R.id.crewActionButton)
        idleUntil { shown() is CreateCrewFragment }
        shown().requireView().findViewById<EditText>(R.id.inputCrewName).setText("Dawn Owls")
        tap(id = R.id.buttonNext)
        idleUntil { shown() is CrewProfileFragment && runCatching { "Dawn Owls" in texts() }.getOrDefault(false) }
        assertEquals(CrewProfileFragment::class.java, shown().javaClass)
        assertTrue(texts().toString(), "Dawn Owls" in texts())
    }

    @Test
    fun aClosedCrewTakesARequestAndAnOpenCrewAJoin() {
        start()
        val owls = crew("Night Owls", false, account("carol") to 6)
        val larks = crew("Early Larks", true, account("bob") to 6)
        NavigationModule.router().push(JoinCrewRoute)
        until("Early Larks")
        val larksRow = row(R.id.crewList, "Early Larks").also { it.drawWindow("crew-join-list") }
        assertStandApart(*views(larksRow, R.id.crewLogo, R.id.crewName, R.id.crewAvailabilityCount, R.id.crewActionButton))
        touch(row(R.id.crewList, "Night Owls"), R.id.crewActionButton)
        until(string(R.string.request_to_join_crew))
        tap(id = R.id.crewActionButton)
        until(string(R.string.requested))
        assertEquals(2, ShadowCrewBridge.people(owls)!![me])

        NavigationModule.router().push(CrewProfileRoute(CrewId(larks)))
        until(string(R.string.join_crew))
        tap(id = R.id.crewActionButton)
        idleUntil { ShadowCrewBridge.people(larks)!![me] == 3 }
        assertEquals(3, ShadowCrewBridge.people(larks)!![me])
        until("2/50 members")
    }

    @Test
    fun theFounderPromotesAMemberFromTheMemberList() {
        start()
        val bob = account("bob")
        val owls = crew("Night Owls", true, me to 6, bob to 3)
        NavigationModule.router().push(CrewProfileRoute(CrewId(owls)))
        until("about Night Owls")
        val strip = shown().requireView().findViewById<RecyclerView>(R.id.memberList)
        idleUntil { strip.childCount == 2 }
        val shot = strip.drawWindow("crew-profile-members")
        val cells = (0 until strip.childCount).map { strip.getChildAt(it).findViewById<View>(R.id.avatarImage) }
        assertStandApart(*cells.toTypedArray())
        cells.forEach { cell -> val at = IntArray(2).also { cell.getLocationInWindow(it) } // each member's placeholder
            assertEquals(0xFF9E9E9E.toInt(), shot.getPixel(at[0] + cell.width / 2, at[1] + cell.height / 2)) }
        tap(id = R.id.seeAllButton)
        idleUntil { shown() is CrewMembersFragment && runCatching { "bob" in texts() }.getOrDefault(false) }
        val bobRow = row(R.id.crewMemberList, "bob")
        val drawn = bobRow.drawWindow("crew-members")
        assertStandApart(*views(bobRow, R.id.userAvatar, R.id.userName, R.id.memberOptionsButton))
        val avatar = bobRow.findViewById<View>(R.id.userAvatar)
        val at = IntArray(2).also { avatar.getLocationInWindow(it) }
        assertEquals(0xFF9E9E9E.toInt(), drawn.getPixel(at[0] + avatar.width / 2, at[1] + avatar.height / 2)) // the avatar's placeholder
        assertStandApart(*views(bobRow, R.id.userStatus, R.id.memberOptionsButton))
        touch(bobRow, R.id.memberOptionsButton)
        choose("Promote to Senior member")
        idleUntil { ShadowCrewBridge.people(owls)!![bob] == 4 }
        assertEquals(4, ShadowCrewBridge.people(owls)!![bob])
        touch(row(R.id.crewMemberList, "Invite to join crew"), R.id.iconAdd) // the row's Add sign opens the invites
        idleUntil { shown() is InviteCrewMembersFragment }
        NavigationModule.router().pop()
        idleUntil { shown() is CrewMembersFragment && runCatching { "bob" in texts() }.getOrDefault(false) }
        touch(row(R.id.crewMemberList, "bob"), R.id.userAvatar) // a member's avatar opens their profile
        idleUntil { runCatching { shown().requireView().findViewById<View>(R.id.profileFollowButton) != null }.getOrDefault(false) }
        NavigationModule.router().pop()
        idleUntil { shown() is CrewMembersFragment && runCatching { "bob" in texts() }.getOrDefault(false) }
        touch(row(R.id.crewMemberList, "bob"), R.id.userName) // so does their name, as its row does
        idleUntil { runCatching { shown().requireView().findViewById<View>(R.id.profileFollowButton) != null }.getOrDefault(false) }
        assertTrue(shown().requireView().findViewById<View>(R.id.profileFollowButton) != null)
    }

    @Test
    fun theFounderDemotesASeniorThenRemovesThemFromTheCrew() {
        start()
        val bob = account("bob")
        val owls = crew("Night Owls", true, me to 6, bob to 4)
        NavigationModule.router().push(CrewProfileRoute(CrewId(owls)))
        until("about Night Owls")
        tap(id = R.id.seeAllButton)
        idleUntil { shown() is CrewMembersFragment && runCatching { "bob" in texts() }.getOrDefault(false) }
        tap(row(R.id.crewMemberList, "bob"), R.id.memberOptionsButton)
        choose("Demote to Member")
        idleUntil { ShadowCrewBridge.people(owls)!![bob] == 3 }
        assertEquals(3, ShadowCrewBridge.people(owls)!![bob])
        idleUntil { runCatching { texts(row(R.id.crewMemberList, "bob")).any { it.startsWith("Member") } }.getOrDefault(false) }
        tap(row(R.id.crewMemberList, "bob"), R.id.memberOptionsButton)
        choose(string(R.string.remove_from_crew))
        idleUntil { runCatching { "bob" !in texts() }.getOrDefault(false) }
        assertTrue(bob !in ShadowCrewBridge.people(owls)!!)
    }

    @Test
    fun anInvitedUserJoinsAClosedCrewWithoutAsking() {
        start()
        val owls = crew("Night Owls", false, account("bob") to 6, me to 1)
        NavigationModule.router().push(CrewProfileRoute(CrewId(owls)))
        until(string(R.string.join_crew))
        tap(id = R.id.crewActionButton)
        until("2/50 members")
        assertEquals(3, ShadowCrewBridge.people(owls)!![me])
    }

    @Test
    fun aMemberLeavesTheCrewFromItsSettings() {
        start()
        val owls = crew("Night Owls", true, account("bob") to 6, me to 3)
        NavigationModule.router().push(CrewProfileRoute(CrewId(owls)))
        until("about Night Owls")
        tap(id = R.id.settingsButton)
        choose(string(R.string.leave_crew))
        idleUntil { shown() !is CrewProfileFragment && shown() !is DialogFragment }
        assertEquals(listOf(6), ShadowCrewBridge.people(owls)!!.values.toList())
    }

    @Test
    fun theLastAdminLeavingIsAskedToDisbandTheCrew() {
        start()
        val owls = crew("Night Owls", true, me to 6, account("bob") to 3)
        NavigationModule.router().push(CrewProfileRoute(CrewId(owls)))
        until("about Night Owls")
        tap(id = R.id.settingsButton)
        choose(string(R.string.leave_crew))
        idleUntil { string(R.string.last_admin_left_in_crew) in dialogTexts() }
        assertEquals(6, ShadowCrewBridge.people(owls)!![me])
        choose(string(R.string.disband))
        idleUntil { shown() !is CrewProfileFragment && shown() !is DialogFragment }
        assertEquals(null, ShadowCrewBridge.people(owls))
    }

    /** The user founded Night Owls, which carol and dave ask to join; its profile shown. Their ids and the crew's. */
    private fun owlsWithTwoRequests(): Triple<String, String, String> {
        start()
        val carol = account("carol")
        val dave = account("dave")
        val owls = crew("Night Owls", false, me to 6, carol to 2, dave to 2)
        NavigationModule.router().push(CrewProfileRoute(CrewId(owls)))
        until("about Night Owls")
        return Triple(carol, dave, owls)
    }

    @Test
    fun theFounderAcceptsAJoinRequestFromTheCrewProfileAndDeniesAnother() {
        val (carol, dave, owls) = owlsWithTwoRequests()
        tap(id = R.id.pendingApprovalButton)
        idleUntil { runCatching { "carol" in texts(row(R.id.pendingCrewMembersList, "carol")) }.getOrDefault(false) }
        touch(row(R.id.pendingCrewMembersList, "dave"), R.id.denyRequestButton)
        idleUntil { runCatching { "dave" !in texts() }.getOrDefault(false) }
        assertTrue(dave !in ShadowCrewBridge.people(owls)!!)
        val carolRow = row(R.id.pendingCrewMembersList, "carol")
        assertTrue(carolRow.findViewById<TextView>(R.id.userName).contrastOn(carolRow.drawWindow("crew-pending")) >= 4.5)
        touch(row(R.id.pendingCrewMembersList, "carol"), R.id.acceptRequestButton)
        idleUntil { ShadowCrewBridge.people(owls)!![carol] == 3 }
        assertEquals(3, ShadowCrewBridge.people(owls)!![carol])
        NavigationModule.router().pop() // back on the crew's profile, which shows the new member
        until("2/50 members")
    }

    @Test
    fun theFounderAcceptsARequestAndDeniesAnotherFromTheMembersPendingTab() {
        val (carol, dave, owls) = owlsWithTwoRequests()
        touch(id = R.id.seeAllButton)
        val tabs = { runCatching { shown().requireView().findViewById<TabLayout>(R.id.crewMembersTabLayout) }.getOrNull() }
        idleUntil { shown() is CrewMembersFragment && tabs()?.tabCount == 2 }
        touch(tabs()!!.getTabAt(1)!!.view) // Pending
        idleUntil { runCatching { row(R.id.pendingCrewMembersList, "dave").isShown }.getOrDefault(false) }
        shown().requireView().drawWindow("crew-members-pending")
        touch(row(R.id.pendingCrewMembersList, "dave"), R.id.denyRequestButton)
        idleUntil { dave !in ShadowCrewBridge.people(owls)!! }
        touch(row(R.id.pendingCrewMembersList, "carol"), R.id.acceptRequestButton)
        idleUntil { ShadowCrewBridge.people(owls)!![carol] == 3 }
        assertEquals(mapOf(me to 6, carol to 3), ShadowCrewBridge.people(owls))
    }

    @Test
    fun aSeniorInvitesSomeoneInNoCrewFromTheirProfile() {
        start()
        val bob = account("bob")
        val owls = crew("Night Owls", false, me to 4)
        NavigationModule.router().push(UsernameProfileRoute(Username("bob")))
        until(" " + string(R.string.invite_to_join_crew))
        tap(id = R.id.crewButton)
        idleUntil { ShadowCrewBridge.people(owls)!![bob] == 1 }
        assertEquals(1, ShadowCrewBridge.people(owls)!![bob])
    }

    @Test
    fun theCrewProfileListsTheCrewsRooms() {
        start()
        ShadowDirectoryBridge.reset()
        val owls = crew("Night Owls", true, account("bob") to 6)
        ShadowDirectoryBridge.addRoom("Rooftop", "b", "bob", owls, 0, 3)
        ShadowDirectoryBridge.addRoom("Elsewhere", "b", "bob", null, 0, 5)
        NavigationModule.router().push(CrewProfileRoute(CrewId(owls)))
        until("Rooms")
        val list = shown().requireView().findViewById<RecyclerView>(R.id.crewItems)
        list.scrollToPosition(list.adapter!!.itemCount - 1) // the rooms come last
        until("Rooftop")
        assertTrue("Elsewhere" !in texts())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aRoomTheFounderCreatesForTheCrewIsListedAmongTheCrewsRooms() {
        ShadowLocalUserBridge.offerContentLanguages("en")
        start()
        ShadowDirectoryBridge.reset()
        val owls = crew("Night Owls", true, me to 6)
        BridgeModule.coreBridge().connectSocket().subscribe() // connected, the app loads the content languages
        idleUntil { ContentLanguageModule.contentLanguageRepository().state.isLoaded } // the room options list those loaded when they open
        assertTrue(ContentLanguageModule.contentLanguageRepository().state.isLoaded)
        NavigationModule.router().push(CrewProfileRoute(CrewId(owls)))
        val create = { runCatching { shown().requireView().findViewById<View>(R.id.createRoomRoot) }.getOrNull()?.takeIf { it.isShown } }
        idleUntil { create() != null }
        shown().requireView().drawWindow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); create()!!.tapAtCentre()
        idleUntil { shown() is RoomOptionsFragment && shown().view?.findViewById<View>(R.id.nameInput) != null }
        shown().requireView().findViewById<EditText>(R.id.nameInput).setText("Owl Den")
        val options = shown().requireView()
        options.drawWindow("room-options-create")
        assertStandApart(*listOf(R.id.cancelButton, R.id.title, R.id.nameInput, R.id.infoInput, R.id.layoutSpinner, R.id.accessSpinner,
            R.id.visitorsSpinner, R.id.contentLanguageSpinner, R.id.currentCategory, R.id.saveButton).map { options.findViewById<View>(it) }.toTypedArray())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); options.findViewById<View>(R.id.saveButton).tapAtCentre()
        idleUntil { shown() is CrewProfileFragment } // the options screen leaves once the room is made
        val before = shown()

        NavigationModule.router().push(CrewProfileRoute(CrewId(owls))) // the crew's profile, opened again, lists its rooms
        val list = { shown().requireView().findViewById<RecyclerView>(R.id.crewItems) }
        idleUntil { shown() !== before && shown() is CrewProfileFragment &&
            runCatching { list().scrollToPosition(list().adapter!!.itemCount - 1); "Owl Den" in texts() }.getOrDefault(false) }
        val room = row(R.id.crewItems, "Owl Den")
        shown().requireView().drawWindow("crew-room-created")
        assertStandApart(create()!!, *listOf(R.id.roomNameText, R.id.roomUserCount, R.id.iconInfo).map { room.findViewById<View>(it) }.toTypedArray())
        assertEquals(listOf("Owl Den"), ShadowDirectoryBridge.crewRooms(owls))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theCrewsEventPerformanceOpensItsMembersTickets() {
        start()
        ShadowEventBridge.reset()
        val bob = account("bob")
        val dave = account("dave")
        val owls = crew("Night Owls", true, me to 6, bob to 3)
        crew("Early Larks", true, dave to 6)
        ShadowEventBridge.run("e1", EventType.AnyEvent_style_StyleEvent, "Spring Gala", "", 1, null)
        ShadowEventBridge.score(0, me, "alice", 30)
        ShadowEventBridge.score(0, bob, "bob", 50)
        ShadowEventBridge.score(0, dave, "dave", 90)
        Thread.sleep(1100) // the event ends, and its results are listed among the crew's past events
        NavigationModule.router().push(CrewProfileRoute(CrewId(owls)))
        until("about Night Owls")
        tap(id = R.id.eventPerformanceIcon)
        until("Spring Gala")
        assertTrue(texts().toString(), "80" in texts() && "2" in texts())
        assertTrue(texts().toString(), "Ended on " + DateUtils.formatMonthAndDay(System.currentTimeMillis()) in texts())
        assertTrue(texts().toString(), "See how Night Owls did in past events" in texts())
        // The event's row: its title, when it ended, the crew's rank and tickets, each apart.
        val gala = row(R.id.eventPerformanceList, "Spring Gala")
        gala.drawWindow("crew-event-performance", 3)
        assertStandApart(*listOf(R.id.eventTitle, R.id.eventFinishedTime, R.id.eventRankText, R.id.eventTickets).map { gala.findViewById<View>(it) }.toTypedArray())
        gala.tapAtCentre()
        until("bob")
        assertEquals(listOf("bob", "alice"), texts().filter { it == "alice" || it == "bob" })
    }

    @Test
    fun theFeedsAnnouncementBarOpensTheAnnouncementsAndOneOpensItsPost() {
        start()
        ShadowFeedBridge.reset()
        ShadowAnnouncementService.reset()
        val post = ShadowFeedBridge.addPost(account("bob"), "bob", "Party on the roof tonight")
        ShadowAnnouncementService.publish(AnnouncementType.CONTEST, "c1", "Last week's contest", -60)
        ShadowAnnouncementService.publish(AnnouncementType.CONTEST, "c2", "This week's contest", 3600)
        ShadowAnnouncementService.publish(AnnouncementType.POST, post, "Roof party", 3600)
        controller.get().findNavController(R.id.mainNavHost).navigate(R.id.action_loginMenuFragment_to_mainNavigation)
        idleUntil { controller.get().findViewById<View>(R.id.bottom_navigation_feed)?.isShown == true }
        controller.get().findViewById<View>(R.id.bottom_navigation_feed).performClick()
        val screen = controller.get().window.decorView
        idleUntil { screen.findViewById<View>(R.id.announcementBarRoot) != null }
        assertTrue(texts(screen).toString(), "Roof party" in texts(screen) && "+2 more" in texts(screen)) // two unread
        tap(screen, R.id.announcementBarRoot)
        idleUntil { shown() is AnnouncementsFragment && runCatching { "Roof party" in texts() }.getOrDefault(false) }
        assertTrue("Last week's contest" !in texts())
        tap(id = R.id.announcementRoot)
        idleUntil { runCatching { "Party on the roof tonight" in texts() }.getOrDefault(false) }
        assertTrue(texts().toString(), "Party on the roof tonight" in texts())
    }

    @Test
    fun aContestAnnouncementOpensTheContestWhileItTakesSubmissions() {
        start()
        ShadowAnnouncementService.reset()
        ShadowUserDesignContestBridge.reset()
        ShadowUserDesignContestBridge.addContest("c2", "Winter Hats", 3600, "Design", "Make a hat", "Vote", "Pick one", "Rules", "One entry each")
        ShadowAnnouncementService.publish(AnnouncementType.CONTEST, "c2", "Hat contest", 3600)
        NavigationModule.router().push(AnnouncementsRoute)
        until("Hat contest")
        tap(id = R.id.announcementRoot)
        until("One entry each")
        assertTrue(texts().toString(), "Winter Hats" in texts())
        assertTrue(shown().requireView().findViewById<View>(R.id.buttonUploadDesign).isShown)
    }
}
