// Stand-in for Unity's com.unity3d.player.UnityPlayer: a plain stand-in, not the engine. It holds the
// current activity, hosts the activity's engine view as an empty FrameLayout, and records every
// UnitySendMessage call in memory so that the launcher and tests can read what the engine was told.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    /** One UnitySendMessage call: the engine object, its method and the message. */
    public static final class Message {
        public final String gameObject;
        public final String method;
        public final String message;

        Message(String gameObject, String method, String message) {
            this.gameObject = gameObject;
            this.method = method;
            this.message = message;
        }

        @Override
        public String toString() {
            return gameObject + "." + method + "(" + message + ")";
        }
    }

    public static Activity currentActivity;

    private static final List<Message> messages = Collections.synchronizedList(new ArrayList<>());

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        messages.add(new Message(gameObject, method, message));
    }

    /** The calls recorded so far, oldest first. */
    public static List<Message> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    public static void clearMessages() {
        messages.clear();
    }

    public void pause() {}

    public void resume() {}

    public void windowFocusChanged(boolean hasFocus) {}

    public void destroy() {
        if (currentActivity == getContext()) {
            currentActivity = null;
        }
    }
}
