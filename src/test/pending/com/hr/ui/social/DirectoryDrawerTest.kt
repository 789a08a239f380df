// Waits in pending: a test of SocialScreensTest (its start/account/texts helpers; imports engine.standin.ShadowDirectoryBridge,
// com.hr.models.RoomDirectoryCategory, android.os.Looper, java.time.Duration, org.robolectric.Shadows.shadowOf).
// The main screen opens and the room overlay's directory button shows, but the tap leaves the start drawer closed
// (isStartDrawerVisible false, the room list never asked for). Still so with main's after-test throttle fix, and when run
// alone (so not a window left open by an earlier test): to look into (the drawer's lock mode, MultipleDrawerView.drawerOpened).

    @Test
    fun theRoomOverlaysDirectoryListsTheServersRoomsFullestFirst() {
        start()
        ShadowDirectoryBridge.reset()
        val bob = account("bob")
        ShadowDirectoryBridge.addRoom("Quiet Corner", bob, "bob", null, RoomDirectoryCategory.Chat.ordinal, 2)
        ShadowDirectoryBridge.addRoom("Rooftop Lounge", bob, "bob", null, RoomDirectoryCategory.Chat.ordinal, 9)
        ShadowDirectoryBridge.addRoom("Trading Post", bob, "bob", null, RoomDirectoryCategory.Trade.ordinal, 5)
        // Signed in, the login menu opens the main screen, whose tabs start on the room overlay.
        activity.findNavController(R.id.mainNavHost).navigate(R.id.action_loginMenuFragment_to_mainNavigation)
        idleUntil { activity.findViewById<View>(R.id.directoryButton)?.isShown == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the button takes one tap a second
        activity.findViewById<View>(R.id.directoryButton).performClick()
        val drawer = activity.findViewById<View>(R.id.activeRoomsRoot)
        idleUntil { "Quiet Corner" in texts(drawer) }
        assertEquals(listOf("Rooftop Lounge", "Trading Post", "Quiet Corner"), texts(drawer).filter { it in setOf("Quiet Corner", "Rooftop Lounge", "Trading Post") })
    }

