package com.valritix.android.main

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Lifecycle
import com.valritix.android.HRApplication
import com.pz.life.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.valritix.android.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start: the manifest's HRApplication boots, and the launcher intent brings MainActivity to RESUMED over main_activity. */
@RunWith(HostRunner::class)
class MainActivityStartTest {
    @Test
    fun appStartsAndMainActivityResumesWithItsLayout() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is HRApplication)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        assertNotNull(activity.findViewById(R.id.mainDrawerLayout))
        assertNotNull(activity.findViewById(R.id.mainNavHost))
    }
}
