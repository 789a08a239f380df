// Waits in pending: the second half of SocialScreensTest.theFeedTabShowsTheTimelineOfTheUserAndTheirFriends
// (after the timeline shows; call ShadowFeedBridge.setTextPostColors(0xff2255aa.toInt(), 0xffffee88.toInt()) before
// opening the feed tab). Session 6: passes alone and in the whole class (since the GlobalThrottler mend), but in the
// full suite the composer's messageEditText is not found after the second tap on the text-post icon: some state of
// an earlier test class still leaks (look at the safety-message flag or the router's nav controller).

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
