// Waits in pending: the second half of SocialScreensTest.theFeedTabShowsTheTimelineOfTheUserAndTheirFriends
// (after the timeline shows; call ShadowFeedBridge.setTextPostColors(0xff2255aa.toInt(), 0xffffee88.toInt()) before
// opening the feed tab). It passes when the test runs alone (the post is created through the stand-in's
// nativeCreatePostV2 and tops the timeline), but when the class runs whole, the second tap on the text-post icon
// (after the safety message) opens no composer: to look into (the router's nav controller or the tap throttle
// left by an earlier test).

        screen.findViewById<View>(R.id.iconTextPost).performClick()
        tapInDialog("I understand") // the first time, the safety message
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.findViewById<View>(R.id.iconTextPost).performClick()
        idleUntil { screen.findViewById<View>(R.id.messageEditText)?.isShown == true }
        screen.findViewById<EditText>(R.id.messageEditText).setText("Hello from the roof")
        idleUntil { screen.findViewById<View>(R.id.postButton).isEnabled }
        screen.findViewById<View>(R.id.postButton).performClick()
        idleUntil { screen.findViewById<View>(R.id.postButton) == null && "Hello from the roof" in texts(screen) }
        assertEquals(listOf("Hello from the roof", "Sunset on the roof"), texts(screen).filter { it.endsWith("roof") })
