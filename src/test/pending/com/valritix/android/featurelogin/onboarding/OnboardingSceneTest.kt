package com.valritix.android.featurelogin.onboarding

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.startEngine
import com.valritix.android.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/**
 * Waits here: the scene reaches the gender picker's state, but its ConstraintSet's visibilities are not applied yet
 * (the "Have account" button stays gone).
 * From the app's start, onboarding moves from the splash to the gender picker.
 */
@RunWith(HostRunner::class)
class OnboardingSceneTest {
    private var controller: ActivityController<MainActivity>? = null

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @After
    fun closeActivity() {
        controller?.close()
    }

    @Test
    fun onboardingMovesFromTheSplashToTheGenderPicker() {
        startEngine()
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
        idleUntil { fragments(activity.supportFragmentManager).any { it is OnboardingFragment && it.isResumed } }
        val onboarding = fragments(activity.supportFragmentManager).filterIsInstance<OnboardingFragment>().single().requireView()
        val scene = onboarding.findViewById<MotionLayout>(R.id.motionLayout)
        idleUntil { scene.currentState == R.id.onboarding_scene_gender_picker }
        assertEquals(View.VISIBLE, onboarding.findViewById<View>(R.id.haveAccountButton).visibility)
        assertEquals(View.GONE, onboarding.findViewById<View>(R.id.splashImageView).visibility)
    }
}
