package com.valritix.android.directory

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.hr.localUser.LocalUserModule
import com.hr.models.RoomDirectoryCategory
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurecommon.content_language.ContentLanguageModule
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.main.MainActivity
import engine.standin.ShadowDirectoryBridge
import engine.standin.ShadowLocalUserBridge
import engine.standin.ShadowOnboardingBridge
import java.io.Closeable
import java.time.Duration
import life.shank.Shank
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.valritix.android.assertStandApart
import com.valritix.android.drawWindow
import com.valritix.android.tapAtCentre
import org.junit.Assert.assertNotEquals

/** The room directory's content languages, as the app opens the directory: the drawer over the room overlay. */
@RunWith(HostRunner::class)
class DirectoryLanguageSelectionTest {

    private lateinit var controller: ActivityController<MainActivity>

    /** The app leaves the screen, so the next test's screens are the only ones listening; its content languages go with it. */
    @After
    fun leave() {
        controller.pause().stop().destroy()
        dropContentLanguages()
    }

    /** Closes and drops the content languages an app loaded from the server (a Shank single), so the next app loads its own, as a new process does. */
    private fun dropContentLanguages() {
        (Shank.internalSingletonInstanceCache.remove(ContentLanguageModule.contentLanguageRepository.hashCode()) as Closeable?)?.close()
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theLanguageHeaderListsTheServersLanguagesAndThePickedOneBecomesTheDirectorysLanguage() {
        ShadowLocalUserBridge.offerContentLanguages("fr", "de")
        ShadowOnboardingBridge.reset()
        LocalUserModule.localUserSource().invalidate() // the app's local user, cached from an earlier test's sign-in
        ShadowDirectoryBridge.reset()
        dropContentLanguages() // those an earlier test's app loaded
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val bob = ShadowOnboardingBridge.addAccount("bob", "pw")
        ShadowOnboardingBridge.addAccount("alice", "pw")
        onEngine { BridgeModule.onboardingBridge().login("alice", "pw") }
        BridgeModule.coreBridge().connectSocket().subscribe() // as the app's sign-in does; the server's languages come once connected
        ShadowDirectoryBridge.addRoom("Rooftop Lounge", bob, "bob", null, RoomDirectoryCategory.Chat.ordinal, 9)
        activity.findNavController(R.id.mainNavHost).navigate(R.id.action_loginMenuFragment_to_mainNavigation)
        idleUntil { activity.findViewById<View>(R.id.directoryButton)?.isShown == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the button takes one tap a second
        activity.findViewById<View>(R.id.directoryButton).performClick()
        val drawer = activity.findViewById<View>(R.id.activeRoomsRoot)
        val frame = Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)) // frames run the drawer's slide
        val language = { activity.window.decorView.draw(frame); drawer.findViewById<TextView>(R.id.currentLanguageCode)?.takeIf { it.isShown }?.text?.toString() }
        val roomLanguage = { drawer.findViewById<TextView>(R.id.contentLanguageTextView)?.takeIf { it.isShown }?.text?.toString() }
        idleUntil { language() == " en" && "Rooftop Lounge" in texts(drawer) }
        assertEquals(listOf(" en", null), listOf(language(), roomLanguage())) // the app's language, the room's own, until the user picks

        drawer.findViewById<View>(R.id.currentLocaleContainer).tapAtCentre()
        val list = { activity.findViewById<RecyclerView>(R.id.languagesList) }
        idleUntil { activity.window.decorView.draw(frame); list()?.let { texts(it).size == 3 } == true }
        assertEquals(listOf("Français", "Deutsch", "English"), texts(list()!!))
        val button = { name: String -> (0 until list()!!.childCount).map { list()!!.getChildAt(it).findViewById<TextView>(R.id.languageButton) }.first { it.text.toString() == name } }
        val screen = list()!!.parent as View
        val shot = screen.drawWindow("directory-languages", 5)
        assertStandApart(screen.findViewById(R.id.backButton), screen.findViewById(R.id.toolbarTitle), button("Français"), button("Deutsch"), button("English"))
        assertEquals(listOf(false, false, true), listOf("Français", "Deutsch", "English").map { button(it).isSelected })
        // The picked language is filled in another colour than the rest.
        val fill = { b: View -> IntArray(2).also { b.getLocationInWindow(it) }.let { shot.getPixel(it[0] + b.width / 10, it[1] + b.height / 2) } }
        assertEquals(fill(button("Français")), fill(button("Deutsch")))
        assertNotEquals(fill(button("Français")), fill(button("English")))
        button("Français").tapAtCentre()
        idleUntil { screen.drawWindow(); button("Français").isSelected }
        button("English").tapAtCentre()
        idleUntil { screen.drawWindow(); !button("English").isSelected }
        assertEquals(listOf(true, false, false), listOf("Français", "Deutsch", "English").map { button(it).isSelected })

        screen.findViewById<View>(R.id.backButton).tapAtCentre()
        idleUntil { language() == " fr" && roomLanguage() == "English" }
        assertEquals(listOf(" fr", "English"), listOf(language(), roomLanguage())) // the drawer is back; the room is marked as in another language
    }
}
