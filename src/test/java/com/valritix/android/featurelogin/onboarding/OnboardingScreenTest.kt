package com.valritix.android.featurelogin.onboarding

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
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
import java.time.Duration
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Onboarding from the app's start: the gender picker, the avatar the engine reports tapped, a name, a birthday and a
 * starter room, then the account is created; a child's birthday is refused. The motion scene applies each step's
 * visibilities only while it draws, so the screen is drawn as the device's frames would.
 */
@RunWith(HostRunner::class)
class OnboardingScreenTest {
    private var controller: ActivityController<MainActivity>? = null

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @After
    fun closeActivity() {
        controller?.close()
    }

    private lateinit var screen: View
    private val scene get() = screen.findViewById<MotionLayout>(R.id.motionLayout)
    private val frame by lazy { Canvas(Bitmap.createBitmap(scene.width.coerceAtLeast(1), scene.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)) }

    /** Waits, drawing frames, until the scene rests on [state] with the view [id] shown. */
    private fun shows(id: Int, state: Int) = idleUntil { scene.draw(frame); scene.currentState == state && screen.findViewById<View>(id).isShown }

    /** A tap on Next after the click throttler's window (300 ms) that the last tap opened. */
    private fun next() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        screen.findViewById<View>(R.id.nextButton).performClick()
    }

    /** Starts the app and walks onboarding to its birthday step. */
    private fun toBirthday(): MainActivity {
        startEngine()
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
        idleUntil { fragments(activity.supportFragmentManager).any { it is OnboardingFragment && it.isResumed } }
        screen = fragments(activity.supportFragmentManager).filterIsInstance<OnboardingFragment>().single().requireView()

        shows(R.id.haveAccountButton, R.id.onboarding_scene_gender_picker)
        assertTrue(screen.findViewById<View>(R.id.haveAccountButton).isShown)
        AvatarEditorBridge.onAvatarTapped("female", "")
        shows(R.id.creatorInventoryView, R.id.onboarding_scene_avatar_edit)
        next()
        shows(R.id.usernameEditText, R.id.onboarding_scene_username_edit)
        screen.findViewById<EditText>(R.id.usernameEditText).setText("newbie")
        idleUntil { scene.draw(frame); screen.findViewById<View>(R.id.nextButton).isEnabled }
        next()
        shows(R.id.dateOfBirthPicker, R.id.onboarding_scene_date_of_birth)
        return activity
    }

    private fun enterBirthday(yearsAgo: Int) {
        screen.findViewById<HighriseDateOfBirthPicker>(R.id.dateOfBirthPicker).updateDate(Calendar.getInstance()[Calendar.YEAR] - yearsAgo, 0, 1)
        next()
    }

    @Test
    fun onboardingCreatesTheAccountItWasGiven() {
        val activity = toBirthday()
        enterBirthday(20)
        shows(R.id.roomPickerView, R.id.onboarding_scene_room_picker)
        next()
        idleUntil { fragments(activity.supportFragmentManager).none { it is OnboardingFragment } }
        assertEquals("newbie", onEngine { BridgeModule.localUserBridge().getLocalUsername() })
        assertTrue(fragments(activity.supportFragmentManager).none { it is OnboardingFragment || it is CreateUserDialogFragment })
    }

    @Test
    fun aChildsBirthdayIsRefusedAndOnboardingStartsOver() {
        val activity = toBirthday()
        enterBirthday(10)
        idleUntil { fragments(activity.supportFragmentManager).any { it is UnderAgedWarningDialog && it.isResumed } }
        val warning = fragments(activity.supportFragmentManager).filterIsInstance<UnderAgedWarningDialog>().single()
        warning.requireView().findViewById<View>(R.id.confirmButton).performClick()
        shows(R.id.haveAccountButton, R.id.onboarding_scene_gender_picker)
        assertTrue(screen.findViewById<View>(R.id.haveAccountButton).isShown)
        assertTrue(fragments(activity.supportFragmentManager).none { it is CreateUserDialogFragment })
        assertEquals("", onEngine { BridgeModule.localUserBridge().getLocalUsername() })
    }
}
