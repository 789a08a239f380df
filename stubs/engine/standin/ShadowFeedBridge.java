// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.google.flatbuffers.FlatBufferBuilder;
import com.valritix.android.jmodel.callback.WebSocketCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The friendships the game server keeps, in memory: who is friends with whom, as the server's side
 * makes them ({@link #addFriends}). Friends are answered a page of {@link #PAGE_SIZE} at a time.
 */
@Implements(className = "com.valritix.android.bridge.FeedBridge")
public class ShadowFeedBridge {

    public static final int PAGE_SIZE = 20;

    /** Each user's friends, user id to username, in the order they became friends. */
    private static final Map<String, Map<String, String>> friends = new LinkedHashMap<>();

    @Resetter
    public static synchronized void reset() {
        friends.clear();
    }

    /** The server makes two users friends of each other. */
    public static synchronized void addFriends(String userId, String username, String friendId, String friendName) {
        friends.computeIfAbsent(userId, k -> new LinkedHashMap<>()).put(friendId, friendName);
        friends.computeIfAbsent(friendId, k -> new LinkedHashMap<>()).put(userId, username);
    }

    @Implementation
    protected void nativeFetchFriends(String userId, int page, WebSocketCallback callback) {
        byte[] answer;
        synchronized (ShadowFeedBridge.class) {
            List<Map.Entry<String, String>> all = new ArrayList<>(friends.getOrDefault(userId, new LinkedHashMap<>()).entrySet());
            List<Map.Entry<String, String>> pageOf = all.subList(Math.min(all.size(), page * PAGE_SIZE), Math.min(all.size(), (page + 1) * PAGE_SIZE));
            FlatBufferBuilder b = new FlatBufferBuilder();
            int[] statuses = new int[pageOf.size()];
            for (int i = 0; i < statuses.length; i++) {
                int user = ShadowInboxBridge.user(b, pageOf.get(i).getKey(), pageOf.get(i).getValue());
                b.startTable(7);
                b.addBoolean(2, true, false);
                b.addBoolean(3, true, false);
                b.addOffset(5, user, 0);
                statuses[i] = b.endTable();
            }
            int vector = b.createVectorOfTables(statuses);
            b.startTable(1);
            b.addOffset(0, vector, 0);
            answer = ShadowInboxBridge.root(b, b.endTable());
        }
        callback.onSuccess(answer);
    }
}
