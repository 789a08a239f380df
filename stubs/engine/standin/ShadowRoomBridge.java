// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.google.flatbuffers.FlatBufferBuilder;
import com.valritix.android.jmodel.callback.WebSocketCallback;
import com.valritix.android.jmodel.closet.model.ClothingModel;
import com.valritix.android.jmodel.user.model.PrivilegeType;
import com.valritix.android.jmodel.user.model.UserBadge;
import com.valritix.android.jmodel.user.model.UserModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The room the local user is in, held in memory: who is in it (the engine's part, so a test puts
 * them there with {@link #enter}) and whom its moderators have banned, with the server's answers
 * to the room moderation calls.
 */
@Implements(className = "com.valritix.android.bridge.RoomBridge")
public class ShadowRoomBridge {

    /** Banned users a page of the server's answer holds. */
    static final int PAGE_SIZE = 20;
    private static final int KICK = 0;
    private static final int BAN = 1;

    /** User id to username, in the order they came in or were banned. */
    private static final Map<String, String> inRoom = new LinkedHashMap<>();
    private static final Map<String, String> banned = new LinkedHashMap<>();

    @Resetter
    public static synchronized void reset() {
        inRoom.clear();
        banned.clear();
    }

    /** A user walks into the room. */
    public static synchronized void enter(String userId, String username) {
        inRoom.put(userId, username);
    }

    /** The name of a user in the room, or null. */
    static synchronized String username(String userId) {
        return inRoom.get(userId);
    }

    /** Kick takes the user out of the room; a ban also keeps them on the room's ban list. */
    @Implementation
    protected void nativeModerateRoom$app(String userId, int action, int length, WebSocketCallback callback) {
        String username;
        synchronized (ShadowRoomBridge.class) {
            username = action == KICK || action == BAN ? inRoom.remove(userId) : null;
            if (username != null && action == BAN) banned.put(userId, username);
        }
        if (username == null) {
            callback.onFailure("No user " + userId + " to moderate in this room");
        } else {
            callback.onSuccess(empty());
        }
    }

    @Implementation
    protected void nativeFetchBannedUsers(int page, WebSocketCallback callback) {
        FlatBufferBuilder b = new FlatBufferBuilder();
        int[] users;
        synchronized (ShadowRoomBridge.class) {
            List<Map.Entry<String, String>> all = new ArrayList<>(banned.entrySet());
            int from = Math.min(page * PAGE_SIZE, all.size());
            List<Map.Entry<String, String>> slice = all.subList(from, Math.min(from + PAGE_SIZE, all.size()));
            users = new int[slice.size()];
            for (int i = 0; i < users.length; i++) {
                users[i] = ShadowInboxBridge.user(b, slice.get(i).getKey(), slice.get(i).getValue());
            }
        }
        int vector = b.createVectorOfTables(users);
        b.startTable(1);
        b.addOffset(0, vector, 0);
        callback.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
    }

    @Implementation
    protected void nativeUnbanUser(String userId, WebSocketCallback callback) {
        boolean wasBanned;
        synchronized (ShadowRoomBridge.class) {
            wasBanned = banned.remove(userId) != null;
        }
        if (wasBanned) {
            callback.onSuccess(empty());
        } else {
            callback.onFailure("User " + userId + " is not banned from this room");
        }
    }

    private static byte[] empty() {
        FlatBufferBuilder b = new FlatBufferBuilder();
        b.startTable(0);
        return ShadowInboxBridge.root(b, b.endTable());
    }

    // Closet (issue 12): the seller that the sell screen finds among the room's users.
    /** The users in the room, as they came in. */
    @Implementation
    protected UserModel[] nativeFetchRoomUsers$app(boolean includeAll) {
        List<UserModel> users = new ArrayList<>();
        synchronized (ShadowRoomBridge.class) {
            for (Map.Entry<String, String> user : inRoom.entrySet()) {
                users.add(new UserModel(user.getKey(), user.getValue(), new ClothingModel[0], null, 0,
                        UserBadge.UserBadge_NONE, PrivilegeType.Privilege_Normal, false, false, false, false, false));
            }
        }
        return users.toArray(new UserModel[0]);
    }
}
