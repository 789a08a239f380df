package com.valritix.android.featurelogin.onboarding

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.bridge.AvatarEditorBridge
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.view.HighriseDateOfBirthPicker
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.featurelogin.startEngine
import com.valritix.android.main.MainActivity
import com.valritix.android.assertStandApart
import com.valritix.android.drawWindow
import com.valritix.android.tapAtCentre
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel
import com.valritix.android.jmodel.closet.model.ClothingGroupType
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.closet.model.ClothingType
import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.valritix.android.jmodel.closet.model.ShopAttributesModel
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import engine.standin.ShadowDescriptorBridge
import engine.standin.ShadowLocalUserBridge
import engine.standin.ShadowOnboardingBridge
import com.valritix.android.contrastOn
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import android.widget.ImageView
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/**
 * Onboarding from the app's start: the gender picker, the avatar the engine reports tapped, a hair picked from the
 * creator's inventory, a name, a birthday and a starter room, then the account is created wearing it; a child's birthday is
 * refused. The motion scene applies each step's visibilities only while it draws, so the screen is drawn as the device's
 * frames would, and tapped where it is drawn.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OnboardingScreenTest {
    private var controller: ActivityController<MainActivity>? = null

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @After
    fun closeActivity() {
        controller?.close()
        ShadowDescriptorBridge.reset()
    }

    private lateinit var screen: View
    private val scene get() = screen.findViewById<MotionLayout>(R.id.motionLayout)
    private val frame by lazy { Canvas(Bitmap.createBitmap(scene.width.coerceAtLeast(1), scene.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)) }

    /** Waits, drawing frames, until the scene rests on [state] with the view [id] shown. */
    private fun shows(id: Int, state: Int) = idleUntil { scene.draw(frame); scene.currentState == state && screen.findViewById<View>(id).isShown }

    /** A tap where [view] is drawn, once its window is drawn (tapAtCentre waits out the click throttler's window). */
    private fun tap(view: View) {
        view.drawWindow()
        view.tapAtCentre()
    }

    private fun next() = tap(screen.findViewById(R.id.nextButton))

    /** Starts the app and walks onboarding to its birthday step. */
    private fun toBirthday(): MainActivity {
        startEngine()
        ShadowDescriptorBridge.reset()
        ShadowOnboardingBridge.addAccount("newbie", "taken")
        ShadowDescriptorBridge.group(ClothingGroupType.ClothingGroupType_Hair, ClothingType.ClothingType_HairFront)
        ShadowLocalUserBridge.give(ClothingModel("curly-hair", 0, 1, 0, ClothingDescriptorModel(ClothingType.ClothingType_HairFront, 0, false,
            "curly-hair", "curly-hair", ShopAttributesModel(null, ItemRarityType.ItemRarity_Common, true, 0, null, emptyArray(), null)),
            false, ItemMetadataModel(null, null, null), false, false), false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
        idleUntil { fragments(activity.supportFragmentManager).any { it is OnboardingFragment && it.isResumed } }
        screen = fragments(activity.supportFragmentManager).filterIsInstance<OnboardingFragment>().single().requireView()

        shows(R.id.haveAccountButton, R.id.onboarding_scene_gender_picker)
        screen.drawWindow("onboarding-gender-picker", 30)
        assertStandApart(*listOf(R.id.welcomeTextView, R.id.randomizeAvatarsButton, R.id.haveAccountButton).map { screen.findViewById<View>(it) }.toTypedArray())
        AvatarEditorBridge.onAvatarTapped("female", "")
        shows(R.id.creatorInventoryView, R.id.onboarding_scene_avatar_edit)
        val groups = screen.findViewById<RecyclerView>(R.id.inventoryCategoryView)
        idleUntil { screen.drawWindow(); groups.childCount > 1 }
        tap(groups.getChildAt(1)) // the hair group, second of the creator's groups
        idleUntil { screen.drawWindow(); screen.findViewById<View>(R.id.closetItemRoot)?.isShown == true }
        tap(screen.findViewById(R.id.closetItemRoot))
        idleUntil { screen.drawWindow(); screen.findViewById<TextView>(R.id.inventoryItemName).text == "curly-hair" }
        screen.drawWindow("onboarding-avatar-edit", 30)
        assertEquals("curly-hair", screen.findViewById<TextView>(R.id.inventoryItemName).text)
        next()
        shows(R.id.usernameEditText, R.id.onboarding_scene_username_edit)
        val message = screen.findViewById<TextView>(R.id.usernameValidationView)
        /** [name] typed; once [said] shows under it, it reads on the screen drawn and Next is on when the name [can] be had. */
        fun type(name: String, said: String, can: Boolean) {
            screen.findViewById<EditText>(R.id.usernameEditText).setText(name)
            idleUntil { scene.draw(frame); message.isShown && message.text.toString() == said }
            val drawn = screen.drawWindow("onboarding-username-$name", 10)
            assertTrue(message.contrastOn(drawn) >= 4.5 && screen.findViewById<TextView>(R.id.usernameEditText).contrastOn(drawn) >= 4.5)
            assertEquals(can, screen.findViewById<View>(R.id.nextButton).isEnabled)
        }
        type("qz", "Username must be 3 to 18 characters", false)
        assertFalse(screen.findViewById<View>(R.id.makeItUniqueButton).isShown)
        type("newbie", activity.getString(R.string.name_taken), false)
        tap(screen.findViewById(R.id.makeItUniqueButton))
        idleUntil { scene.draw(frame); message.text.toString() == activity.getString(R.string.name_is_available) }
        assertEquals("newbie1", screen.findViewById<EditText>(R.id.usernameEditText).text.toString())
        assertTrue(message.contrastOn(screen.drawWindow("onboarding-username-unique", 10)) >= 4.5)
        next()
        shows(R.id.dateOfBirthPicker, R.id.onboarding_scene_date_of_birth)
        return activity
    }

    private fun enterBirthday(yearsAgo: Int) {
        screen.findViewById<HighriseDateOfBirthPicker>(R.id.dateOfBirthPicker).updateDate(Calendar.getInstance()[Calendar.YEAR] - yearsAgo, 0, 1)
        next()
    }

    /** The views [ids] of the screen, drawn as [png] once the step's frames are drawn, stand apart and their texts read on what
     *  is drawn under them (the engine's grey shows through); the username step's "That name is available" is not among what shows. */
    private fun standApart(png: String, vararg ids: Int) {
        val drawn = screen.drawWindow(png, 30)
        assertStandApart(*ids.map { screen.findViewById<View>(it) }.toTypedArray())
        fun texts(v: View): List<TextView> = (v as? TextView)?.let { listOf(it) } ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
        ids.flatMap { texts(screen.findViewById(it)) }.filter { it.isShown }.forEach { assertTrue("${it.text}", it.contrastOn(drawn) >= 4.5) }
        assertFalse(screen.findViewById<View>(R.id.usernameValidationView).isShown)
    }

    @Test
    fun onboardingCreatesTheAccountItWasGiven() {
        val activity = toBirthday()
        standApart("onboarding-birthday", R.id.backButton, R.id.tvWhenIsYourBirthday, R.id.dateOfBirthPicker, R.id.tvBirthdayInfo, R.id.nextButton)
        enterBirthday(20)
        shows(R.id.roomPickerView, R.id.onboarding_scene_room_picker)
        val rooms = screen.findViewById<View>(R.id.roomPickerView).findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { scene.draw(frame); rooms.childCount == 6 && rooms.getChildAt(5).isShown }
        standApart("onboarding-rooms", R.id.backButton, R.id.roomPickerTitleView, R.id.roomPickerView, R.id.roomPickerImageView,
            R.id.termsAndService, R.id.nextButton)
        assertStandApart(*(0 until 6).map { rooms.getChildAt(it) }.toTypedArray())
        tap(rooms.getChildAt(3)) // nature, the fourth of the starter rooms
        val preview = screen.findViewById<ImageView>(R.id.roomPickerImageView)
        idleUntil { preview.drawable?.let { shadowOf(it).createdFromResId } == R.drawable.preview_room_nature }
        assertEquals(R.drawable.preview_room_nature, shadowOf(preview.drawable).createdFromResId)
        next()
        idleUntil { fragments(activity.supportFragmentManager).none { it is OnboardingFragment } }
        assertEquals("newbie1", onEngine { BridgeModule.localUserBridge().getLocalUsername() })
        val created = onEngine { BridgeModule.onboardingBridge().getLocalUsers(0) }.users.single()
        assertTrue(created.outfit.any { it.descriptorId == "curly-hair" })
        assertTrue(fragments(activity.supportFragmentManager).none { it is OnboardingFragment || it is CreateUserDialogFragment })
    }

    @Test
    fun aChildsBirthdayIsRefusedAndOnboardingStartsOver() {
        val activity = toBirthday()
        enterBirthday(10)
        idleUntil { fragments(activity.supportFragmentManager).any { it is UnderAgedWarningDialog && it.isResumed } }
        val warning = fragments(activity.supportFragmentManager).filterIsInstance<UnderAgedWarningDialog>().single().requireView()
        warning.drawWindow("onboarding-under-aged", 5)
        assertStandApart(*listOf(R.id.title, R.id.warningImage, R.id.description, R.id.confirmButton).map { warning.findViewById<View>(it) }.toTypedArray())
        assertEquals(activity.getString(R.string.under_aged_warning_title), warning.findViewById<TextView>(R.id.title).text.toString())
        tap(warning.findViewById(R.id.confirmButton))
        shows(R.id.haveAccountButton, R.id.onboarding_scene_gender_picker)
        assertTrue(screen.findViewById<View>(R.id.haveAccountButton).isShown)
        assertTrue(fragments(activity.supportFragmentManager).none { it is CreateUserDialogFragment })
        assertEquals("", onEngine { BridgeModule.localUserBridge().getLocalUsername() })
    }

    /** The creator's mouth colours lead with a neutral swatch, so the ringed swatch is the one after the worn mouth's palette. */
    @Test
    fun theMouthColoursRingTheColourOfTheWornMouth() {
        startEngine()
        ShadowDescriptorBridge.reset()
        ShadowDescriptorBridge.group(ClothingGroupType.ClothingGroupType_Mouth, ClothingType.ClothingType_Mouth)
        ShadowDescriptorBridge.colors(ClothingGroupType.ClothingGroupType_Mouth, "FF0000", "00FF00")
        ShadowOnboardingBridge.addStarterClothes(2, ClothingModel("smile", 1, 1, 1, ClothingDescriptorModel(ClothingType.ClothingType_Mouth, 0, false,
            "smile", "smile", ShopAttributesModel(null, ItemRarityType.ItemRarity_Common, true, 0, null, emptyArray(), null)),
            false, ItemMetadataModel(null, null, null), false, false))
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
        idleUntil { fragments(activity.supportFragmentManager).any { it is OnboardingFragment && it.isResumed } }
        screen = fragments(activity.supportFragmentManager).filterIsInstance<OnboardingFragment>().single().requireView()
        shows(R.id.haveAccountButton, R.id.onboarding_scene_gender_picker)
        AvatarEditorBridge.onAvatarTapped("female", "")
        shows(R.id.creatorInventoryView, R.id.onboarding_scene_avatar_edit)
        val groups = screen.findViewById<RecyclerView>(R.id.inventoryCategoryView)
        idleUntil { screen.drawWindow(); groups.childCount > 1 }
        groups.scrollToPosition(5)
        idleUntil { screen.drawWindow(); groups.findViewHolderForAdapterPosition(5) != null }
        tap(groups.findViewHolderForAdapterPosition(5)!!.itemView) // the mouth group, sixth of the creator's groups
        val row = { screen.findViewById<ViewGroup>(R.id.inventoryColorPicker).getChildAt(0) as ViewGroup }
        val ringed = { (1 until row().childCount).filter { row().getChildAt(it).findViewById<View>(R.id.colorPickerItemSelectedIndicator)?.visibility == View.VISIBLE } }
        idleUntil { screen.drawWindow(); row().childCount == 4 && ringed().isNotEmpty() }
        assertEquals(listOf(3), ringed()) // after the padding: the neutral swatch, palette 0, palette 1 (worn)
    }
}
