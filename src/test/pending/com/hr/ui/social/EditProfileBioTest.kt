// Waits in pending: a test of SocialScreensTest (its start/open/texts/shown helpers; imports android.os.Looper,
// java.time.Duration, org.robolectric.Shadows.shadowOf). The own profile's edit button opens EditProfileFragment,
// which renders the fetched profile (the privacy rows read "Public"); the bio typed in stays, but the save tap
// (a second after the last tap) never reaches LocalUserBridge.updateProfile (the stand-in's nativeUpdateProfile
// is not called) and the screen stays. To look into: EditProfilePresenter.checkForChangesAndSave
// (originalProfileModel from fetchSettings?) and the save button's listener, set in render.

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
