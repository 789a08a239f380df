// Waits in pending: a test of SocialScreensTest (its start/account/texts helpers), out while the directory
// drawer stays closed in the test: MainActivity locks its drawers (lockAndCloseDrawers) over the onboarding
// screen, where a test that signs in through the bridge stays; the drawer opens over the main screen only.
// Imports it needs: engine.standin.ShadowDirectoryBridge, com.hr.models.RoomDirectoryCategory,
// com.valritix.android.commonui.view.drawer.DrawerType.

    @Test
    fun theRoomDirectoryListsTheServersRoomsOfTheChosenCategoryFullestFirst() {
        start()
        ShadowDirectoryBridge.reset()
        val bob = account("bob")
        ShadowDirectoryBridge.addRoom("Quiet Corner", bob, "bob", null, RoomDirectoryCategory.Chat.ordinal, 2)
        ShadowDirectoryBridge.addRoom("Rooftop Lounge", bob, "bob", null, RoomDirectoryCategory.Chat.ordinal, 9)
        ShadowDirectoryBridge.addRoom("Trading Post", bob, "bob", null, RoomDirectoryCategory.Trade.ordinal, 5)
        activity.openDrawer(DrawerType.Directory)
        val drawer = activity.findViewById<View>(R.id.activeRoomsRoot)
        idleUntil { "Quiet Corner" in texts(drawer) }
        assertEquals(listOf("Rooftop Lounge", "Trading Post", "Quiet Corner"), texts(drawer).filter { it in setOf("Quiet Corner", "Rooftop Lounge", "Trading Post") })
    }

