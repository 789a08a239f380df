package com.hr.ui.room

import android.view.View
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.navigation.NavigationControllerProvider
import android.widget.EditText
import android.widget.Switch
import androidx.core.os.bundleOf
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featureroom.moderation.RoomModerationFragment
import android.widget.Spinner
import android.widget.TextView
import com.google.android.material.slider.Slider
import com.hr.models.Direction
import com.hr.models.Pose
import com.hr.models.PosePickerRoute
import com.hr.models.RoomDirectoryCategory
import com.hr.models.RoomOptionsRoute
import com.hr.models.RoomSubcategory
import com.hr.ui.pose.PosePickerFragment
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.directory.categoryselect.RoomCategorySelectionFragment
import com.valritix.android.featurecommon.content_language.ContentLanguageModule
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.featureroom.options.RoomOptionsFragment
import engine.standin.ShadowAvatarEditorBridge
import engine.standin.ShadowLocalUserBridge
import engine.standin.ShadowOnboardingBridge
import engine.standin.ShadowRoomBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.io.Closeable
import life.shank.Shank
import kotlinx.coroutines.rx2.await
import com.valritix.android.assertStandApart
import com.valritix.android.contrastOn
import com.valritix.android.drawWindow
import com.valritix.android.tapAtCentre
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The room's tools (options, pose, teleport, moderation, design, radio) as the app opens them. */
@RunWith(HostRunner::class)
class RoomToolsScreensTest : RoomScreenTest() {
    @Before
    fun start() {
        ShadowLocalUserBridge.offerContentLanguages("en", "de")
        signIn()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aRoomCreatedFromTheOptionsScreenIsHeldByTheServerUnderItsName() {
        // The app loads the server's content languages once connected; the screen lists those loaded when it opens.
        idleUntil { ContentLanguageModule.contentLanguageRepository().state.isLoaded }
        NavigationModule.router().push(RoomOptionsRoute(NavigationKeys.Room.roomOptionsModeCreate))
        val view = { screen<RoomOptionsFragment>()?.view }
        idleUntil { view()?.findViewById<Spinner>(R.id.contentLanguageSpinner)?.adapter != null }
        val languages = view()!!.findViewById<Spinner>(R.id.contentLanguageSpinner).adapter
        // The spinner offers what the app's content-language repository loaded from the server.
        assertEquals(ContentLanguageModule.contentLanguageRepository().state.availableContentLanguages.map { it.displayValue },
            (0 until languages.count).map { languages.getItem(it) })
        assertTrue((0 until languages.count).map { languages.getItem(it) }.contains("English"))

        view()!!.findViewById<EditText>(R.id.nameInput).setText("Den")
        view()!!.drawWindow("room-options-tools")
        view()!!.findViewById<View>(R.id.saveButton).tapAtCentre()
        idleUntil { screen<RoomOptionsFragment>() == null }
        val roomId = CommonShankModule.backResultManager().popResult(8000).second!!.getStringExtra("roomId")!!
        assertEquals("Den", onEngine { BridgeModule.roomBridge().fetchRoomProfile(roomId).await() }.roomInfoModel.roomName)
    }

    /** Opened where the screen is the first to ask for the content languages (as in a new process), it does not wait on them. */
    @Test(timeout = 90_000)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theOptionsScreenOpensBeforeTheContentLanguagesHaveLoaded() {
        (Shank.internalSingletonInstanceCache.remove(ContentLanguageModule.contentLanguageRepository.hashCode()) as Closeable?)?.close()
        NavigationModule.router().push(RoomOptionsRoute(NavigationKeys.Room.roomOptionsModeCreate))
        val name = { screen<RoomOptionsFragment>()?.view?.findViewById<EditText>(R.id.nameInput) }
        idleUntil { name()?.isEnabled == true }
        name()!!.setText("Den")
        screen<RoomOptionsFragment>()!!.requireView().findViewById<View>(R.id.saveButton).tapAtCentre()
        idleUntil { screen<RoomOptionsFragment>() == null }
        val roomId = CommonShankModule.backResultManager().popResult(8000).second!!.getStringExtra("roomId")!!
        assertEquals("Den", onEngine { BridgeModule.roomBridge().fetchRoomProfile(roomId).await() }.roomInfoModel.roomName)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theCategoryRowListsTheServersSubcategoriesAndTheRoomIsCreatedUnderThePick() {
        ShadowRoomBridge.mapSubcategories(RoomDirectoryCategory.Chat.ordinal, "hangout", "Hangout", "dating", "Dating")
        ShadowRoomBridge.mapSubcategories(RoomDirectoryCategory.Games.ordinal, "rp", "Role play")
        idleUntil { ContentLanguageModule.contentLanguageRepository().state.isLoaded }
        NavigationModule.router().push(RoomOptionsRoute(NavigationKeys.Room.roomOptionsModeCreate))
        val options = { screen<RoomOptionsFragment>()?.view }
        val category = { options()?.text(R.id.currentCategory) }
        val chat = activity.getString(org.cocos2dx.lib.R.string.category_chat)
        idleUntil { category() == chat }
        pause()
        options()!!.findViewById<View>(R.id.currentCategory).tapAtCentre()

        val picker = { screen<RoomCategorySelectionFragment>()?.view }
        val rows = { picker()?.findViewById<RecyclerView>(R.id.categoryList)?.rows().orEmpty() }
        idleUntil { rows().size == 5 }
        assertEquals(listOf(chat, "Hangout", "Dating", activity.getString(org.cocos2dx.lib.R.string.category_games), "Role play"), rows().map { it.texts().first() })
        pause()
        // Laid out at the screen's size again (rows() lays the list out at a phone's), drawn as the display draws it.
        val list = picker()!!.findViewById<RecyclerView>(R.id.categoryList).apply { requestLayout() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val drawn = picker()!!.drawWindow("room-category-picker")
        // An unpicked subcategory writes light grey on its dark grey chip (the chip the adapter tints), not on the white screen.
        val dating = list.getChildAt(2) as TextView
        val at = IntArray(2).also { dating.getLocationInWindow(it) }
        assertEquals(0xFF474747.toInt(), drawn.getPixel(at[0] + 8, at[1] + dating.height / 2))
        assertEquals(0xFFF2F2F2.toInt(), dating.currentTextColor)
        // The screen is opaque: the headers read on it.
        listOf(0, 3).forEach { assertTrue(views(list.getChildAt(it)).filterIsInstance<TextView>().first().contrastOn(drawn) >= 4.5) }
        rows()[4].tapAtCentre()
        pause()
        picker()!!.findViewById<View>(R.id.backButton).tapAtCentre()
        idleUntil { picker() == null && category() == "Role play" }
        assertEquals("Role play", category())

        options()!!.findViewById<EditText>(R.id.nameInput).setText("Den")
        options()!!.findViewById<View>(R.id.saveButton).tapAtCentre()
        idleUntil { screen<RoomOptionsFragment>() == null }
        val roomId = CommonShankModule.backResultManager().popResult(8000).second!!.getStringExtra("roomId")!!
        assertEquals(RoomSubcategory("rp"), onEngine { BridgeModule.roomBridge().fetchRoomProfile(roomId).await() }.roomInfoModel.toRoom().subcategory)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun thePosePickerShowsWhereTheEnginePlaysThePoseAndSavesItTurned() {
        ShadowAvatarEditorBridge.reset()
        ShadowAvatarEditorBridge.animation("wave", 4f)
        NavigationModule.router().push(PosePickerRoute(Pose("wave", 1f, Direction.FrontLeft)))
        val slider = { screen<PosePickerFragment>()?.view?.findViewById<Slider>(R.id.animationFrameSlider) }
        // One second into a four-second wave.
        idleUntil { slider()?.value == 0.25f }
        assertEquals(0.25f, slider()!!.value)

        val picker = screen<PosePickerFragment>()!!.requireView()
        val drawn = picker.drawWindow("pose-picker", 3)
        val (rotate, save) = listOf(R.id.rotateButton, R.id.saveButton).map { picker.findViewById<View>(it) }
        // Over the room that the engine draws, the buttons' words read.
        listOf(R.id.closeButton, R.id.rotateButton, R.id.saveButton).forEach { assertTrue(picker.findViewById<TextView>(it).contrastOn(drawn) >= 4.5) }
        assertStandApart(picker.findViewById(R.id.closeButton), slider()!!, rotate, save)
        rotate.tapAtCentre()
        save.tapAtCentre()
        idleUntil { screen<PosePickerFragment>() == null }
        assertEquals(Pose("wave", 1f, Direction.FrontRight),
            CommonShankModule.backResultManager().popResult(15000).second!!.getSerializableExtra("selectedPose"))
    }

    private val moderationRows get() = screen<RoomModerationFragment>()?.view?.findViewById<RecyclerView>(R.id.userList)?.rows().orEmpty()
    private val privilegesPopup get() = fragments().filterIsInstance<BaseDialogFragment>().firstOrNull()
    private val privilegeSwitches get() = privilegesPopup?.dialog?.window?.decorView?.let { views(it) }.orEmpty().filterIsInstance<Switch>()

    /** Room r1's moderation screen, as the room options' add-people row opens it, with bob found and his privileges open. */
    private fun openBobsPrivileges() {
        ShadowOnboardingBridge.addAccount("bob", "pw")
        CommonShankModule.backResultManager().popResult(7100)
        val profile = onEngine { BridgeModule.roomBridge().fetchRoomProfile("r1").await() }
        (activity as NavigationControllerProvider).provideRootNavController()!!
            .navigate(R.id.action_global_to_roomModerationFragment, bundleOf(NavigationKeys.Room.roomProfile to profile))
        idleUntil { screen<RoomModerationFragment>()?.view != null }
        screen<RoomModerationFragment>()!!.requireView().findViewById<EditText>(R.id.searchTextInput).setText("bo")
        idleUntil { moderationRows.any { "bob" in it.texts() } }
        moderationRows.first { "bob" in it.texts() }.performClick()
        idleUntil { privilegeSwitches.size == 2 }
    }

    @Test
    fun theOwnerFindsSomeoneOnTheModerationScreenAndMakesThemAModerator() {
        ShadowRoomBridge.addRoom("r1", "Lounge", me, "ann")
        openBobsPrivileges()
        assertEquals(listOf(false, false), privilegeSwitches.map { it.isChecked })
        privilegeSwitches[1].performClick()
        idleUntil { CommonShankModule.backResultManager().getResult(7100).first == 7101 }
        assertEquals(7101, CommonShankModule.backResultManager().popResult(7100).first)
    }

    @Test
    fun aModeratorTheServerRefusesStaysOffOnTheModerationScreen() {
        ShadowRoomBridge.addRoom("r1", "Lounge", ShadowOnboardingBridge.addAccount("cat", "pw"), "cat") // only its owner changes its privileges
        openBobsPrivileges()
        privilegeSwitches[1].performClick()
        pause() // the server refuses
        privilegesPopup!!.dismiss()
        idleUntil { privilegesPopup == null }
        pause()
        moderationRows.first { "bob" in it.texts() }.performClick()
        idleUntil { privilegeSwitches.size == 2 }
        assertEquals(listOf(false, false), privilegeSwitches.map { it.isChecked })
        assertEquals(-1, CommonShankModule.backResultManager().getResult(7100).first)
    }
}
