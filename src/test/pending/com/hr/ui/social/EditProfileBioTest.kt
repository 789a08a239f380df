// Waits in pending: a test of SocialScreensTest (its start/open/texts/shown helpers; imports android.os.Looper,
// java.time.Duration, org.robolectric.Shadows.shadowOf). Passes alone and in its class (session 6: the save reached
// no stand-in because ShadowLocalUserBridge's nativeUpdateProfile lacked the internal native's JVM name, $app; mended),
// but in the full suite the own profile (UsernameProfileRoute "alice") shows an account "ann" of an earlier test
// class: find the state that leaks (a profile or username cache outliving the test).

    @Test
    fun theUserEditsTheirBioAndTheirProfileShowsIt() {
        start()
        ShadowUserBridge.reset()
        open(UsernameProfileRoute(Username("alice")), "alice")
        shown().requireView().findViewById<View>(R.id.profileEditProfileButton).performClick()
        idleUntil { activity.findViewById<View>(R.id.editProfileBioInput)?.isShown == true }
        activity.findViewById<EditText>(R.id.editProfileBioInput).setText("Night owl")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // taps are taken a second apart
        activity.findViewById<View>(R.id.editProfileSave).performClick()
        idleUntil { activity.findViewById<View>(R.id.editProfileBioInput) == null && "Night owl" in texts() }
        assertEquals("Night owl", ShadowUserBridge.bio(me))
        assertTrue(texts().toString(), "Night owl" in texts())
    }

