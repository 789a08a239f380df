// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.google.flatbuffers.FlatBufferBuilder;
import com.valritix.android.jmodel.callback.WebSocketCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The user design contests the game server runs ({@link #addContest}, a test's own call): a title,
 * the time its submissions close, and its info boxes (design, voting, rules: a title and a text
 * each). A contest answers the seconds left until its submissions close, counted from when it was added, and no
 * submissions (the feed stand-in makes text posts only).
 */
@Implements(className = "com.valritix.android.bridge.UserDesignContestBridge")
public class ShadowUserDesignContestBridge {

    private static final Map<String, Object[]> contests = new LinkedHashMap<>();

    @Resetter
    public static synchronized void reset() {
        contests.clear();
    }

    /** The server runs this contest; submissions close seconds from now; boxes are up to three title/text pairs. */
    public static synchronized void addContest(String id, String title, long seconds, String... boxes) {
        contests.put(id, new Object[] {title, System.currentTimeMillis() + seconds * 1000, boxes});
    }

    @Implementation
    protected void nativeGetContest(String contestId, WebSocketCallback callback) {
        byte[] answer = null;
        synchronized (ShadowUserDesignContestBridge.class) {
            Object[] c = contests.get(contestId);
            if (c != null) {
                FlatBufferBuilder b = new FlatBufferBuilder();
                String[] boxes = (String[]) c[2];
                int[] infoBoxes = new int[3];
                for (int i = 0; i < 3; i++) {
                    int title = b.createString(2 * i < boxes.length ? boxes[2 * i] : "");
                    int text = b.createString(2 * i + 1 < boxes.length ? boxes[2 * i + 1] : "");
                    b.startTable(2);
                    b.addOffset(0, title, 0);
                    b.addOffset(1, text, 0);
                    infoBoxes[i] = b.endTable();
                }
                int id = b.createString(contestId);
                int title = b.createString((String) c[0]);
                int none = b.createString("");
                b.startTable(12);
                b.addOffset(0, id, 0);
                b.addOffset(1, title, 0);
                b.addOffset(2, none, 0);
                b.addInt(4, (int) Math.max(0, ((Long) c[1] - System.currentTimeMillis()) / 1000), 0);
                b.addOffset(8, none, 0);
                for (int i = 0; i < 3; i++) b.addOffset(9 + i, infoBoxes[i], 0);
                int contest = b.endTable();
                b.startTable(1);
                b.addOffset(0, contest, 0);
                answer = ShadowInboxBridge.root(b, b.endTable());
            }
        }
        if (answer == null) callback.onFailure("No contest " + contestId);
        else callback.onSuccess(answer);
    }

    /** A contest's submissions, any page and order: none, as the feed stand-in holds text posts only (a submission is an image). */
    @Implementation
    protected void nativeGetContestSubmissions(String contestId, int page, int type, WebSocketCallback callback) {
        byte[] answer = null;
        synchronized (ShadowUserDesignContestBridge.class) {
            if (contests.containsKey(contestId)) {
                FlatBufferBuilder b = new FlatBufferBuilder();
                b.startTable(1);
                answer = ShadowInboxBridge.root(b, b.endTable());
            }
        }
        if (answer == null) callback.onFailure("No contest " + contestId);
        else callback.onSuccess(answer);
    }
}
