// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.bridge.ChatBridge;
import com.valritix.android.jmodel.closet.model.ClothingModel;
import com.valritix.android.jmodel.inbox.model.ChatModel;
import com.valritix.android.jmodel.user.model.PrivilegeType;
import com.valritix.android.jmodel.user.model.UserBadge;
import com.valritix.android.jmodel.user.model.UserModel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The room's chat: the server hands each message to everyone in the room, the sender included,
 * through the engine's chat callback. The local user speaks as the account this device is signed
 * in as ({@link ShadowOnboardingBridge}); others speak as the users in the room
 * ({@link ShadowRoomBridge#enter}, then {@link #say}).
 */
@Implements(className = "com.valritix.android.bridge.ChatBridge")
public class ShadowChatBridge {

    /**
     * With nobody signed in there is no room to speak in, so the message goes nowhere; while the
     * server holds the speaker's chat locked for spam, it goes nowhere and the engine tells the app
     * how long the lock lasts.
     */
    @Implementation
    protected void nativeSendChatMessage(String message) {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        if (me != null && ShadowOnboardingBridge.chatLockLeft(me) > 0) { // account part: a chat locked for spam
            com.valritix.android.bridge.GameBridge.showSpamDetectedPopup(ShadowOnboardingBridge.chatLockLeft(me));
            return;
        }
        if (me != null) deliver(me.id, me.username, message, true);
    }

    /** A user in the room says something; users not in the room are not heard. */
    public static void say(String userId, String message) {
        String username = ShadowRoomBridge.username(userId);
        if (username != null) deliver(userId, username, message, false);
    }

    private static void deliver(String userId, String username, String message, boolean fromLocalUser) {
        UserModel author = new UserModel(userId, username, new ClothingModel[0], null, 0, UserBadge.UserBadge_NONE,
                PrivilegeType.Privilege_Normal, false, false, false, false, false);
        ChatBridge.receivedChatEvent(new ChatModel(author, false, message, System.currentTimeMillis(), 0, "",
                fromLocalUser, null));
    }
}
