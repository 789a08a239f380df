package com.pz.life.android

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.widget.EditText
import android.widget.FrameLayout
import com.pz.life.android.plugin.R
import com.unity3d.player.UnityPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The plug-ins as the engine calls them, in HighriseActivity started as Android starts it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HighriseApplication::class)
class UnityPluginsTest {
    private lateinit var controller: ActivityController<HighriseActivity>
    private val activity get() = controller.get()

    @Before
    fun start() {
        UnityPlayer.clearMessages()
        controller = Robolectric.buildActivity(HighriseActivity::class.java).setup()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun sent(method: String) = UnityPlayer.getMessages().filter { it.method == method }.map { it.message }

    @Test
    fun keyboardSendsTypedTextBackAndRejectsTextOverTheLimit() {
        KeyboardPlugin.showKeyboard(0, 1, 0, true, 5, false, 0, false)
        KeyboardPlugin.showEditText("", 0f, 0f, 400f, 80f, 32f, 1f, "FFFFFFFF", 0, false)
        idle()
        val root = activity.findViewById<FrameLayout>(R.id.main_layout)!!
        val editText = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<EditText>().single()

        editText.append("Hello world")
        idle()
        editText.append("!")
        idle()

        assertEquals("Hello", editText.text.toString())
        assertEquals("Hello", sent("OnTextChanged").last())
        assertEquals(listOf("Hello!"), sent("OnValueRejected"))
    }

    @Test
    fun preferencesSetAreReadBackFromTheNamedFile() {
        PreferencesPlugin.getPreferences("unity.test")
        PreferencesPlugin.setString("greeting", "hello")
        PreferencesPlugin.setStringArray("friends", arrayOf("ann", "bob", "ann"))

        assertEquals("hello", PreferencesPlugin.getString("greeting"))
        assertEquals(setOf("ann", "bob"), PreferencesPlugin.getStringArray("friends")!!.toSet())
        val file = activity.getSharedPreferences("unity.test", Context.MODE_PRIVATE)
        assertEquals("hello", file.getString("greeting", null))
    }

    @Test
    fun permissionAskedIsAnsweredWithTheUsersChoice() {
        val answers = mutableListOf<Boolean>()
        PermissionsPlugin.requestPermission(Manifest.permission.CAMERA) { answers += it }
        val request = shadowOf(activity).nextStartedActivityForResult
        val names = arrayOf(Manifest.permission.CAMERA)
        shadowOf(activity).receiveResult(
            request.intent, Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_DENIED)),
        )
        idle()

        assertEquals(listOf(false), answers)
    }

    @Test
    fun ageCheckResultComesBackThroughTheDeepLink() {
        val results = mutableListOf<Int>()
        VerifyAgePlugin.verifyAge("https://example.com/verify", object : ResultCallback {
            override fun onResult(result: Int) {
                results += result
            }
        })
        idle()
        assertEquals(Uri.parse("https://example.com/verify"), shadowOf(activity).nextStartedActivity.data)

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/verify-age-status?status=failed")))
        idle()

        assertEquals(listOf(VerifyAgeResult.UNDERAGE.ordinal), results)
    }

    @Test
    fun backKeyGoesToTheEngineAndLeavesTheActivityOpen() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

        assertEquals(listOf(""), sent("OnBackPressed"))
        assertFalse(activity.isFinishing)
    }
}
