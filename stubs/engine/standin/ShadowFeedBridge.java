// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.google.flatbuffers.FlatBufferBuilder;
import com.valritix.android.jmodel.callback.WebSocketCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The friendships and posts the game server keeps, in memory: who is friends with whom, as the
 * server's side makes them ({@link #addFriends}), and the text posts that users wrote
 * ({@link #addPost}, a test's own call; {@link #addRoomPost} shares a room), with the comments and likes that the signed-in account
 * ({@link ShadowOnboardingBridge}) gives them (a test's {@link #addLike} too), listing who likes each. The timeline holds the signed-in user's posts and
 * their friends', newest first. Lists are answered a page of {@link #PAGE_SIZE} at a time.
 */
@Implements(className = "com.valritix.android.bridge.FeedBridge")
public class ShadowFeedBridge {

    public static final int PAGE_SIZE = 20;

    /** Each user's friends, user id to username, in the order they became friends. */
    private static final Map<String, Map<String, String>> friends = new LinkedHashMap<>();

    /** A post or a comment, as the server keeps it: who wrote it, its text, who likes it, its comments. */
    static final class Post {
        final String id;
        final String authorId;
        final String authorName;
        String text;
        /** Whether its author edited it, and hides its comments (an edit sets them). */
        boolean edited;
        boolean hideComments;
        final Set<String> likers = new LinkedHashSet<>();
        final List<Post> comments = new ArrayList<>();
        int bgColor;
        /** An image post's pictures: the file keys of their uploads (null for a text post); a video post's clip, its thumbnail beside it. */
        String[] mediaKeys;
        boolean video;
        /** A room post's room, one that {@link ShadowRoomBridge} holds (null for other posts). */
        String roomId;

        Post(String id, String authorId, String authorName, String text) {
            this.id = id;
            this.authorId = authorId;
            this.authorName = authorName;
            this.text = text;
        }
    }

    /** Posts by id, oldest first. */
    private static final Map<String, Post> posts = new LinkedHashMap<>();
    private static long nextId = 0;

    @Resetter
    public static synchronized void reset() {
        friends.clear();
        posts.clear();
        textPostColors = PALETTE.clone();
        suggestionsAfter = -1;
        adListings.clear();
        marketAdAfter = -1;
        follows.clear();
        MediaStorage.reset();
    }

    /** A user wrote a text post; returns its id (seconds since the epoch in its first 8 hex digits). */
    public static synchronized String addPost(String authorId, String authorName, String text) {
        Post post = new Post(newId(), authorId, authorName, text);
        posts.put(post.id, post);
        return post.id;
    }

    /** A user shared a room ({@link ShadowRoomBridge}'s) in a post with a caption; returns its id. */
    public static synchronized String addRoomPost(String authorId, String authorName, String caption, String roomId) {
        Post post = new Post(newId(), authorId, authorName, caption);
        post.roomId = roomId;
        posts.put(post.id, post);
        return post.id;
    }

    /** The post's text as the server keeps it. */
    public static synchronized String text(String postId) {
        return posts.get(postId).text;
    }

    /** Who likes the post. */
    public static synchronized Set<String> likers(String postId) {
        Post post = posts.get(postId);
        return post == null ? Collections.emptySet() : new LinkedHashSet<>(post.likers);
    }

    /** The post's comments, oldest first: each one's text and who likes it. */
    public static synchronized Map<String, Set<String>> comments(String postId) {
        Map<String, Set<String>> comments = new LinkedHashMap<>();
        for (Post c : posts.get(postId).comments) comments.put(c.text, new LinkedHashSet<>(c.likers));
        return comments;
    }

    private static String newId() {
        return String.format("%08x%016x", System.currentTimeMillis() / 1000, ++nextId);
    }

    private static Post comment(Post post, String commentId) {
        if (post != null) for (Post c : post.comments) if (c.id.equals(commentId)) return c;
        return null;
    }

    private static String me() {
        ShadowOnboardingBridge.Account account = ShadowOnboardingBridge.signedIn();
        return account == null ? null : account.id;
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

    @Implementation
    protected void nativeFetchPost(String postId, WebSocketCallback callback) {
        byte[] answer = null;
        synchronized (ShadowFeedBridge.class) {
            Post post = posts.get(postId);
            if (post != null) {
                answer = postAnswer(post);
            }
        }
        answer(callback, answer, "No post " + postId);
    }

    /** The server's answer that carries one post. */
    private static byte[] postAnswer(Post post) {
        FlatBufferBuilder b = new FlatBufferBuilder();
        int table = post(b, post);
        b.startTable(1);
        b.addOffset(0, table, 0);
        return ShadowInboxBridge.root(b, b.endTable());
    }

    /** A page of the post's comments, oldest first, after the comment cursor (from the first without one). */
    @Implementation
    protected void nativeFetchComments(String postId, String cursor, WebSocketCallback callback) {
        byte[] answer = null;
        synchronized (ShadowFeedBridge.class) {
            Post post = posts.get(postId);
            if (post != null) {
                List<Post> page = page(post.comments, cursor == null ? 0 : post.comments.indexOf(comment(post, cursor)) + 1);
                FlatBufferBuilder b = new FlatBufferBuilder();
                int[] comments = new int[page.size()];
                int[] members = new int[page.size()];
                for (int i = 0; i < comments.length; i++) {
                    comments[i] = comment(b, page.get(i));
                    members[i] = ShadowInboxBridge.user(b, page.get(i).authorId, page.get(i).authorName);
                }
                int commentVector = b.createVectorOfTables(comments);
                int memberVector = b.createVectorOfTables(members);
                b.startTable(2);
                b.addOffset(0, commentVector, 0);
                b.addOffset(1, memberVector, 0);
                answer = ShadowInboxBridge.root(b, b.endTable());
            }
        }
        answer(callback, answer, "No post " + postId);
    }

    /** The signed-in user comments on the post of ownerId. */
    @Implementation
    protected void nativeCreateComment(String content, String ownerId, String postId, WebSocketCallback callback) {
        byte[] answer = null;
        synchronized (ShadowFeedBridge.class) {
            Post post = posts.get(postId);
            ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
            if (post != null && me != null && post.authorId.equals(ownerId) && !content.isEmpty()) {
                Post comment = new Post(newId(), me.id, me.username, content);
                post.comments.add(comment);
                FlatBufferBuilder b = new FlatBufferBuilder();
                int table = comment(b, comment);
                b.startTable(1);
                b.addOffset(0, table, 0);
                answer = ShadowInboxBridge.root(b, b.endTable());
            }
        }
        answer(callback, answer, "Cannot comment on " + postId);
    }

    @Implementation
    protected void nativeTogglePostLike(boolean like, String postId) {
        synchronized (ShadowFeedBridge.class) {
            like(posts.get(postId), like);
        }
    }

    @Implementation
    protected void nativeToggleCommentLike(boolean like, String commentId, String postId) {
        synchronized (ShadowFeedBridge.class) {
            like(comment(posts.get(postId), commentId), like);
        }
    }

    /** The posts of the signed-in user and their friends, newest first, after the post lastPostId. */
    @Implementation
    protected void nativeFetchTimeline(String lastPostId, int pageNumber, WebSocketCallback callback) {
        byte[] answer;
        synchronized (ShadowFeedBridge.class) {
            String me = me();
            Set<String> authors = new LinkedHashSet<>(friends.getOrDefault(me, Collections.emptyMap()).keySet());
            authors.add(me);
            List<Post> timeline = new ArrayList<>();
            for (Post post : posts.values()) if (authors.contains(post.authorId)) timeline.add(0, post);
            placeSuggestions(timeline);
            if (marketAdAfter >= 0 && marketAdAfter <= timeline.size()) timeline.add(marketAdAfter, MARKET_AD);
            answer = posts(timeline, lastPostId, 2, 1);
        }
        callback.onSuccess(answer);
    }

    /** The user's posts, newest first, after the post filterDate names. */
    @Implementation
    protected void nativeFetchUserPosts(String userId, String filterDate, WebSocketCallback callback) {
        byte[] answer;
        synchronized (ShadowFeedBridge.class) {
            List<Post> own = new ArrayList<>();
            for (Post post : posts.values()) if (post.authorId.equals(userId)) own.add(0, post);
            answer = posts(own, filterDate, 1, 0);
        }
        callback.onSuccess(answer);
    }

    /** A user likes the post, as the server's side makes it. */
    public static synchronized void addLike(String postId, String userId) {
        posts.get(postId).likers.add(userId);
    }

    /** A page of who likes the post (or its comment, when one is named), in the order they liked it, after the user lastUserId. */
    @Implementation
    protected void nativeFetchLikers(String postId, String commentId, String lastUserId, WebSocketCallback callback) {
        byte[] answer = null;
        synchronized (ShadowFeedBridge.class) {
            Post post = commentId == null ? posts.get(postId) : comment(posts.get(postId), commentId);
            if (post != null) {
                List<String> all = new ArrayList<>(post.likers);
                List<String> page = page(all, all.indexOf(lastUserId) + 1);
                FlatBufferBuilder b = new FlatBufferBuilder();
                int[] statuses = new int[page.size()];
                for (int i = 0; i < statuses.length; i++) {
                    int user = ShadowInboxBridge.user(b, page.get(i), ShadowOnboardingBridge.account(page.get(i)).username);
                    b.startTable(7);
                    b.addOffset(5, user, 0);
                    statuses[i] = b.endTable();
                }
                int vector = b.createVectorOfTables(statuses);
                b.startTable(1);
                b.addOffset(0, vector, 0);
                answer = ShadowInboxBridge.root(b, b.endTable());
            }
        }
        answer(callback, answer, "No post " + postId);
    }

    private static void like(Post post, boolean like) {
        String me = me();
        if (post == null || me == null) return;
        if (like) post.likers.add(me);
        else post.likers.remove(me);
    }

    private static <T> List<T> page(List<T> all, int from) {
        from = Math.max(0, Math.min(from, all.size()));
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    /** A response table of fields fields whose field field is the page of posts after the post cursor. */
    private static byte[] posts(List<Post> all, String cursor, int fields, int field) {
        int from = 0;
        for (int i = 0; cursor != null && i < all.size(); i++) if (all.get(i).id.equals(cursor)) from = i + 1;
        List<Post> page = page(all, from);
        FlatBufferBuilder b = new FlatBufferBuilder();
        int[] tables = new int[page.size()];
        for (int i = 0; i < tables.length; i++) tables[i] = post(b, page.get(i));
        int vector = b.createVectorOfTables(tables);
        int bar = fields == 2 && cursor == null ? ShadowAnnouncementService.bar(b) : 0; // the timeline's first page
        b.startTable(fields);
        b.addOffset(field, vector, 0);
        if (bar != 0) b.addOffset(0, bar, 0);
        return ShadowInboxBridge.root(b, b.endTable());
    }

    private static int comment(FlatBufferBuilder b, Post c) {
        int id = b.createString(c.id);
        int content = b.createString(c.text);
        int authorId = b.createString(c.authorId);
        int authorName = b.createString(c.authorName);
        b.startTable(6);
        b.addOffset(0, id, 0);
        b.addOffset(1, content, 0);
        b.addOffset(2, authorId, 0);
        b.addOffset(3, authorName, 0);
        b.addBoolean(4, c.likers.contains(me()), false);
        b.addInt(5, c.likers.size(), 0);
        return b.endTable();
    }

    /** A text post with its last comments, as the feed shows it. */
    private static int post(FlatBufferBuilder b, Post p) {
        int id = b.createString(p.id);
        int text = b.createString(p.text);
        int user = ShadowInboxBridge.user(b, p.authorId, p.authorName);
        b.startTable(7);
        b.addOffset(5, user, 0);
        int author = b.endTable();
        List<Post> last = p.comments.subList(Math.max(0, p.comments.size() - 2), p.comments.size());
        int[] comments = new int[last.size()];
        for (int i = 0; i < comments.length; i++) comments[i] = comment(b, last.get(i));
        int commentVector = b.createVectorOfTables(comments);
        int clothes = clothes(b, p.id);
        int listings = p == MARKET_AD ? adListings(b) : 0;
        int media = 0, thumbnail = 0, carousel = 0;
        if (p.mediaKeys != null) {
            int[] urls = new int[p.mediaKeys.length];
            for (int i = 0; i < urls.length; i++) urls[i] = b.createString(MediaStorage.url(p.mediaKeys[i]));
            carousel = b.createVectorOfTables(java.util.Arrays.copyOfRange(urls, 1, urls.length)); // the pictures after the first
            media = urls[0];
            thumbnail = b.createString(MediaStorage.url(p.mediaKeys[0] + "-thumbnail"));
        }
        int room = p.roomId == null ? 0 : ShadowRoomBridge.roomInfo(b, p.roomId);
        b.startTable(26);
        if (room != 0) {
            b.addOffset(2, text, 0);
            b.addOffset(11, room, 0);
        }
        if (clothes != 0) b.addOffset(18, clothes, 0);
        if (listings != 0) b.addOffset(20, listings, 0);
        b.addOffset(0, id, 0);
        b.addInt(1, p == SUGGESTIONS ? 5 : p == MARKET_AD ? 4 : p.mediaKeys != null ? (p.video ? 2 : 1) : room != 0 ? 3 : 0, 0);
        if (p.mediaKeys != null) {
            b.addOffset(2, text, 0);
            b.addOffset(9, media, 0);
            b.addOffset(10, thumbnail, 0);
            b.addOffset(21, carousel, 0);
        }
        b.addOffset(3, author, 0);
        b.addOffset(4, commentVector, 0);
        b.addBoolean(5, p.likers.contains(me()), false);
        b.addInt(6, p.comments.size(), 0);
        b.addInt(7, p.likers.size(), 0);
        b.addOffset(8, text, 0);
        b.addInt(15, p.bgColor, 0);
        b.addBoolean(22, p.hideComments, false);
        b.addBoolean(25, p.edited, false);
        return b.endTable();
    }

    private static void answer(WebSocketCallback callback, byte[] answer, String failure) {
        if (answer == null) callback.onFailure(failure);
        else callback.onSuccess(answer);
    }

    // ---- Closet part: the outfit a post's author wore in it, which the outfit inspector lists ----
    private static final Map<String, String[]> outfits = new LinkedHashMap<>();

    /** The author wore these items (descriptor ids) in the post. */
    public static synchronized void dress(String postId, String... descriptorIds) {
        outfits.put(postId, descriptorIds.clone());
    }

    /** The post's worn items as clothing entities, 0 when none were recorded. */
    private static int clothes(FlatBufferBuilder b, String postId) {
        String[] ids = outfits.get(postId);
        if (ids == null) return 0;
        int[] entities = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            int id = b.createString(ids[i]);
            b.startTable(4);
            b.addOffset(2, id, 0);
            entities[i] = b.endTable();
        }
        return b.createVectorOfTables(entities);
    }

    // ---- Social part: text posts that the signed-in user writes, on the palette the game offers ----
    /** The game's text-post palette until a test sets one: clear first (the closet camera starts on it), then plain colours. */
    private static final int[] PALETTE = {0x00000000, 0xFFFFFFFF, 0xFFE53935, 0xFF1E88E5, 0xFFFDD835};
    private static int[] textPostColors = PALETTE.clone();

    /** The game offers these background colours (ARGB) for text posts; the server always offers some. */
    public static synchronized void setTextPostColors(int... colors) {
        textPostColors = colors.clone();
    }

    @Implementation
    protected int[] nativeGetTextPostBgColors() {
        synchronized (ShadowFeedBridge.class) {
            return textPostColors.clone();
        }
    }

    /** Black or white text, whichever has the higher contrast ratio on the background (its luminance over the app's light page). */
    @Implementation
    protected int nativeGetTextPostColor(int backgroundColor) {
        int alpha = (backgroundColor >>> 24) & 0xff;
        double luminance = 0.05;
        for (int i = 0; i < 3; i++) {
            double c = ((backgroundColor >> (16 - 8 * i) & 0xff) * alpha + 255 * (255 - alpha)) / 255.0 / 255;
            luminance += new double[] {0.2126, 0.7152, 0.0722}[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return luminance / 0.05 >= 1.05 / luminance ? 0xff000000 : 0xffffffff;
    }

    /** The pictures of the author's image posts, oldest first: each as it was uploaded to the media storage. */
    public static synchronized List<byte[]> pictures(String authorId) {
        List<byte[]> pictures = new ArrayList<>();
        for (Post post : posts.values()) {
            if (post.mediaKeys != null && !post.video && post.authorId.equals(authorId)) for (String key : post.mediaKeys) pictures.add(MediaStorage.stored(key));
        }
        return pictures;
    }

    /** The signed-in user posts; a text post (type 0) holds its caption as its text on its background; an image post (type 1)
     *  its caption and its pictures, each uploaded to its file key first; a video post (type 2) its caption and its clip, so uploaded. */
    @Implementation
    protected void nativeCreatePostV2(int type, String caption, String[] fileKeys, int backgroundColor,
            com.valritix.android.jmodel.closet.model.ClothingModel[] outfit, String poseAnimationId, float poseFrameTime,
            int poseDirection, String contestId, String roomId, String roomInstanceId, int source, WebSocketCallback callback) {
        byte[] answer = null;
        synchronized (ShadowFeedBridge.class) {
            ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
            if (me != null && type == 0 && caption != null && !caption.isEmpty()) {
                Post post = new Post(newId(), me.id, me.username, caption);
                post.bgColor = backgroundColor;
                posts.put(post.id, post);
                answer = postAnswer(post);
            } else if (me != null && (type == 1 || type == 2) && fileKeys != null && fileKeys.length > 0 && stored(fileKeys)) {
                Post post = new Post(newId(), me.id, me.username, caption == null ? "" : caption);
                post.mediaKeys = fileKeys.clone();
                post.video = type == 2;
                posts.put(post.id, post);
                answer = postAnswer(post);
            }
        }
        answer(callback, answer, "Cannot post");
    }

    private static boolean stored(String[] keys) {
        for (String key : keys) if (MediaStorage.stored(key) == null) return false;
        return true;
    }

    /** The signed-in user edits their own post: its text, its background when one is sent, whether it hides its comments. */
    @Implementation
    protected void nativeEditPost(String postId, boolean hideComments, Integer backgroundColor, String message,
            String poseAnimationId, float poseFrameTime, int poseDirection, WebSocketCallback callback) {
        byte[] answer = null;
        synchronized (ShadowFeedBridge.class) {
            Post post = postId == null ? null : posts.get(postId);
            if (post != null && post.authorId.equals(me()) && message != null && !message.isEmpty()) {
                post.text = message;
                if (backgroundColor != null) post.bgColor = backgroundColor;
                post.hideComments = hideComments;
                post.edited = true;
                answer = postAnswer(post);
            }
        }
        answer(callback, answer, "Cannot edit " + postId);
    }

    // ---- Social part: who follows whom, as the signed-in user follows and unfollows ----
    /** Each user's followees, by user id. */
    private static final Map<String, Set<String>> follows = new LinkedHashMap<>();

    /** Whether the user follows the other. */
    public static synchronized boolean follows(String userId, String otherId) {
        return userId != null && follows.getOrDefault(userId, Collections.emptySet()).contains(otherId);
    }

    /** How many follow the user, how many the user follows, and the user's friends (made so, or who follow each other). */
    static synchronized int[] followCounts(String userId) {
        int followers = 0;
        for (Set<String> followees : follows.values()) if (followees.contains(userId)) followers++;
        Set<String> following = follows.getOrDefault(userId, Collections.emptySet());
        Set<String> mates = new LinkedHashSet<>(friends.getOrDefault(userId, Collections.emptyMap()).keySet());
        for (String other : following) if (follows(other, userId)) mates.add(other);
        return new int[] {followers, following.size(), mates.size()};
    }

    /** A user follows another, as the server's side makes it. */
    public static synchronized void follow(String userId, String otherId) {
        follows.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(otherId);
    }

    /** The signed-in user follows (or unfollows) a held account; the outcome is 0, done. */
    @Implementation
    protected void nativeFollowUser(String userId, boolean follow, WebSocketCallback callback) {
        String me = me();
        if (me == null || me.equals(userId) || ShadowOnboardingBridge.account(userId) == null) {
            callback.onFailure("Cannot follow " + userId);
            return;
        }
        synchronized (ShadowFeedBridge.class) {
            if (follow) follow(me, userId);
            else follows.getOrDefault(me, new LinkedHashSet<>()).remove(userId);
        }
        FlatBufferBuilder b = new FlatBufferBuilder();
        b.startTable(1); // its outcome, 0 (done), is the field's default
        callback.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
    }

    // ---- Social part: hashtags, the #words of the posts' texts (lowercase) ----
    private static Set<String> tags(Post post) {
        Set<String> tags = new LinkedHashSet<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#(\\w+)").matcher(post.text);
        while (m.find()) tags.add(m.group(1).toLowerCase(java.util.Locale.ROOT));
        return tags;
    }

    /** Each tag that the posts use, with how many posts use it, the most used first. */
    static synchronized Map<String, Integer> tagCounts() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Post post : posts.values()) for (String tag : tags(post)) counts.merge(tag, 1, Integer::sum);
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        Map<String, Integer> sorted = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> e : entries) sorted.put(e.getKey(), e.getValue());
        return sorted;
    }

    /** A page of the posts that use the tag, newest first; the server ranks no top posts here, and bans no tag. */
    @Implementation
    protected void nativeFetchTaggedPosts(String tag, int page, WebSocketCallback callback) {
        byte[] answer;
        synchronized (ShadowFeedBridge.class) {
            List<Post> tagged = new ArrayList<>();
            for (Post post : posts.values()) if (tags(post).contains(tag)) tagged.add(0, post);
            List<Post> pageOf = page(tagged, page * PAGE_SIZE);
            FlatBufferBuilder b = new FlatBufferBuilder();
            int[] tables = new int[pageOf.size()];
            for (int i = 0; i < tables.length; i++) tables[i] = post(b, pageOf.get(i));
            int vector = b.createVectorOfTables(tables);
            b.startTable(3);
            b.addOffset(0, vector, 0);
            answer = ShadowInboxBridge.root(b, b.endTable());
        }
        callback.onSuccess(answer);
    }

    // ---- Social part: the place in timelines where the server puts its follow suggestions ----
    /** The placeholder post (type 5, a follow recommendation) that marks the place. */
    private static final Post SUGGESTIONS = new Post(String.format("%024x", 0), "", "", "");
    private static int suggestionsAfter = -1;

    /** The server puts its follow suggestions into timelines after this many posts (-1: nowhere). */
    public static synchronized void placeSuggestionsAfter(int posts) {
        suggestionsAfter = posts;
    }

    private static void placeSuggestions(List<Post> timeline) {
        if (suggestionsAfter >= 0 && suggestionsAfter <= timeline.size()) timeline.add(suggestionsAfter, SUGGESTIONS);
    }

    /** The user's posts, newest first, as tables built into b (for the users that the search suggests). */
    static synchronized int[] postsOf(FlatBufferBuilder b, String userId) {
        List<Post> own = new ArrayList<>();
        for (Post post : posts.values()) if (post.authorId.equals(userId)) own.add(0, post);
        int[] tables = new int[own.size()];
        for (int i = 0; i < tables.length; i++) tables[i] = post(b, own.get(i));
        return tables;
    }

    // ---- Social part: the server's market ad, the marketplace listings it advertises in timelines ----
    /** The market-ad post (type 4) that carries the advertised listings. */
    private static final Post MARKET_AD = new Post(String.format("%024x", 1), "", "", "");
    /** Each advertised listing: {seller id, seller name, clothing descriptor id, item name}, and when it ends. */
    private static final Map<String[], Long> adListings = new LinkedHashMap<>();
    private static int marketAdAfter = -1;

    /** The server advertises a listing of the seller's clothing item for secondsLeft more seconds. */
    public static synchronized void advertiseListing(String sellerId, String sellerName, String itemId, String itemName, int secondsLeft) {
        adListings.put(new String[] {sellerId, sellerName, itemId, itemName}, System.currentTimeMillis() + secondsLeft * 1000L);
    }

    /** The server puts its market ad into timelines after this many posts (-1: nowhere). */
    public static synchronized void placeMarketAdAfter(int posts) {
        marketAdAfter = posts;
    }

    /** The listings whose time is not up, as MarketAdListing tables (id, seller, clothing item, seconds left). */
    private static int adListings(FlatBufferBuilder b) {
        List<Integer> tables = new ArrayList<>();
        for (Map.Entry<String[], Long> e : adListings.entrySet()) {
            long left = (e.getValue() - System.currentTimeMillis()) / 1000;
            if (left <= 0) continue;
            String[] l = e.getKey();
            int id = b.createString("ad-" + l[2] + "-" + l[0]);
            int seller = ShadowInboxBridge.user(b, l[0], l[1]);
            int itemId = b.createString(l[2]);
            int name = b.createString(l[3]);
            b.startTable(11);
            b.addInt(1, 1, 0);
            b.addOffset(4, itemId, 0);
            b.addOffset(9, name, 0);
            b.addByte(10, (byte) 1, 0); // clothing
            int item = b.endTable();
            b.startTable(4);
            b.addOffset(0, id, 0);
            b.addOffset(1, seller, 0);
            b.addOffset(2, item, 0);
            b.addInt(3, (int) left, 0);
            tables.add(b.endTable());
        }
        int[] vector = new int[tables.size()];
        for (int i = 0; i < vector.length; i++) vector[i] = tables.get(i);
        return b.createVectorOfTables(vector);
    }

    /** An upload link for each request: a new file key in the media storage on this machine and its address (its thumbnail's beside it). */
    @Implementation
    protected void nativeFetchUploadLinks(com.valritix.android.jmodel.feed.model.UploadLinkRequestModel[] requests, String context,
            WebSocketCallback callback) {
        FlatBufferBuilder b = new FlatBufferBuilder();
        int[] links = new int[requests.length];
        for (int i = 0; i < links.length; i++) {
            String key = MediaStorage.newKey();
            int fileKey = b.createString(key);
            int thumbnail = b.createString(MediaStorage.url(key + "-thumbnail"));
            int url = b.createString(MediaStorage.url(key));
            b.startTable(3);
            b.addOffset(0, fileKey, 0);
            b.addOffset(1, thumbnail, 0);
            b.addOffset(2, url, 0);
            links[i] = b.endTable();
        }
        int vector = b.createVectorOfTables(links);
        b.startTable(1);
        b.addOffset(0, vector, 0);
        callback.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
    }
}
