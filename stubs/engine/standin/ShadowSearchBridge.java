// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.google.flatbuffers.FlatBufferBuilder;
import com.valritix.android.jmodel.callback.WebSocketCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The game server's user search over the accounts that {@link ShadowOnboardingBridge} holds: a
 * query finds the accounts whose name holds it, ignoring case, {@link #PAGE_SIZE} a page. The
 * server keeps no recent searches here, so a search with no text finds nobody.
 */
@Implements(className = "com.valritix.android.bridge.SearchBridge")
public class ShadowSearchBridge {

    public static final int PAGE_SIZE = 20;

    @Implementation
    protected void nativeSearchUsers(String searchString, int page, WebSocketCallback callback) {
        List<ShadowOnboardingBridge.Account> found = new ArrayList<>();
        if (searchString != null && !searchString.isEmpty()) {
            String query = searchString.toLowerCase(Locale.ROOT);
            for (ShadowOnboardingBridge.Account account : ShadowOnboardingBridge.accounts()) {
                if (account.username.toLowerCase(Locale.ROOT).contains(query)) found.add(account);
            }
        }
        found = found.subList(Math.min(found.size(), page * PAGE_SIZE), Math.min(found.size(), (page + 1) * PAGE_SIZE));
        FlatBufferBuilder b = new FlatBufferBuilder();
        int[] statuses = new int[found.size()];
        for (int i = 0; i < statuses.length; i++) {
            int user = ShadowInboxBridge.user(b, found.get(i).id, found.get(i).username);
            b.startTable(7);
            b.addOffset(5, user, 0);
            statuses[i] = b.endTable();
        }
        int result = b.createVectorOfTables(statuses);
        int suggested = suggestions(b, searchString, page);
        b.startTable(3);
        b.addOffset(1, result, 0);
        if (suggested != 0) b.addOffset(2, suggested, 0);
        callback.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
    }

    // ---- Tags: the hashtags of the posts that ShadowFeedBridge holds ----
    /**
     * With a query, the tags that hold it (ignoring case), the most used first; with none, every
     * tag as trending, the most used first (no recent searches are kept). PAGE_SIZE a page.
     */
    @Implementation
    protected void nativeSearchTags(String searchString, int page, WebSocketCallback callback) {
        String query = searchString == null ? "" : searchString.toLowerCase(Locale.ROOT);
        List<java.util.Map.Entry<String, Integer>> found = new ArrayList<>();
        for (java.util.Map.Entry<String, Integer> tag : ShadowFeedBridge.tagCounts().entrySet()) {
            if (tag.getKey().contains(query)) found.add(tag);
        }
        found = found.subList(Math.min(found.size(), page * PAGE_SIZE), Math.min(found.size(), (page + 1) * PAGE_SIZE));
        FlatBufferBuilder b = new FlatBufferBuilder();
        int[] tags = new int[found.size()];
        for (int i = 0; i < tags.length; i++) {
            int name = b.createString(found.get(i).getKey());
            b.startTable(3);
            b.addOffset(0, name, 0);
            b.addInt(1, found.get(i).getValue(), 0);
            tags[i] = b.endTable();
        }
        int vector = b.createVectorOfTables(tags);
        b.startTable(3);
        b.addOffset(query.isEmpty() ? 2 : 1, vector, 0);
        callback.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
    }

    // ---- Social part: the users that the server suggests following (listed by a search with no text) ----
    private static final Map<String, String> suggested = new LinkedHashMap<>();

    /** The server suggests following this user (to everyone but them). */
    public static synchronized void suggest(String userId, String username) {
        suggested.put(userId, username);
    }

    public static synchronized void resetSuggestions() {
        suggested.clear();
    }

    /** A page of the suggestions for the signed-in user, each with their posts; 0 with a search text. */
    private static synchronized int suggestions(FlatBufferBuilder b, String searchString, int page) {
        if (searchString != null && !searchString.isEmpty()) return 0;
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        List<Map.Entry<String, String>> all = new ArrayList<>();
        for (Map.Entry<String, String> user : suggested.entrySet()) if (me == null || !user.getKey().equals(me.id)) all.add(user);
        all = all.subList(Math.min(all.size(), page * PAGE_SIZE), Math.min(all.size(), (page + 1) * PAGE_SIZE));
        int[] suggestions = new int[all.size()];
        for (int i = 0; i < suggestions.length; i++) {
            int user = ShadowInboxBridge.user(b, all.get(i).getKey(), all.get(i).getValue());
            b.startTable(7);
            b.addOffset(5, user, 0);
            int status = b.endTable();
            int posts = b.createVectorOfTables(ShadowFeedBridge.postsOf(b, all.get(i).getKey()));
            b.startTable(2);
            b.addOffset(0, status, 0);
            b.addOffset(1, posts, 0);
            suggestions[i] = b.endTable();
        }
        return b.createVectorOfTables(suggestions);
    }
}
