// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.google.flatbuffers.FlatBufferBuilder;
import com.valritix.android.jmodel.callback.WebSocketCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The game server's moderation inbox, held in memory: the reports that signed-in users send
 * about the accounts that {@link ShadowOnboardingBridge} holds, and those accounts' profiles and
 * storefronts (the items a user lists and the slots they unlocked, as {@link #list} and
 * {@link #unlockSlots} set them; no next slot is on sale).
 */
@Implements(className = "com.valritix.android.bridge.UserBridge")
public class ShadowUserBridge {

    /** A report as the server keeps it. */
    public static final class Report {
        public final String reporterId;
        public final String userId;
        public final String offense;
        public final String notes;
        public final List<String> chats;
        public final int contentType;
        public final String contentId;
        public final String contentKey;

        Report(String reporterId, String userId, String offense, String notes, List<String> chats,
               int contentType, String contentId, String contentKey) {
            this.reporterId = reporterId;
            this.userId = userId;
            this.offense = offense;
            this.notes = notes;
            this.chats = chats;
            this.contentType = contentType;
            this.contentId = contentId;
            this.contentKey = contentKey;
        }
    }

    private static final List<Report> reports = new ArrayList<>();
    /** Each user's storefront: its listed items as {id, GameItemType code, amount}, and its unlocked slots. */
    private static final Map<String, List<Object[]>> listings = new HashMap<>();
    private static final Map<String, Integer> slots = new HashMap<>();

    @Resetter
    public static synchronized void reset() {
        reports.clear();
        listings.clear();
        slots.clear();
        bios.clear();
        hidden.clear();
        blocks.clear();
    }

    /** The user lists an item (GameItemType's code) in their storefront. */
    public static synchronized void list(String userId, String itemId, int type, int amount) {
        listings.computeIfAbsent(userId, k -> new ArrayList<>()).add(new Object[] {itemId, type, amount});
    }

    public static synchronized void unlockSlots(String userId, int count) {
        slots.put(userId, count);
    }

    /** The user's storefront (the signed-in user's with no id). */
    @Implementation
    protected void nativeFetchStorefront(String userId, WebSocketCallback callback) {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        String owner = userId != null ? userId : me == null ? null : me.id;
        if (owner == null || ShadowOnboardingBridge.account(owner) == null) {
            callback.onFailure("No user " + userId);
            return;
        }
        FlatBufferBuilder b = new FlatBufferBuilder();
        int[] items;
        int unlocked;
        synchronized (ShadowUserBridge.class) {
            List<Object[]> listed = listings.getOrDefault(owner, new ArrayList<>());
            items = new int[listed.size()];
            for (int i = 0; i < items.length; i++) {
                int id = b.createString((String) listed.get(i)[0]);
                b.startTable(11);
                b.addInt(1, (Integer) listed.get(i)[2], 0);
                b.addOffset(4, id, 0);
                b.addByte(10, (byte) (int) (Integer) listed.get(i)[1], 0);
                items[i] = b.endTable();
            }
            unlocked = slots.getOrDefault(owner, 0);
        }
        int vector = b.createVectorOfTables(items);
        b.startTable(3);
        b.addInt(1, unlocked, 0);
        b.addOffset(2, vector, 0);
        callback.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
    }

    /** The reports the server has received, oldest first. */
    public static synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    /** A report needs a signed-in sender and an account to report; the answer has no content. */
    @Implementation
    protected void nativeReportUserWithId(String userId, String offense, String notes, String[] chats, int contentType,
                                          String contentId, String contentKey, WebSocketCallback callback) {
        ShadowOnboardingBridge.Account sender = ShadowOnboardingBridge.signedIn();
        if (sender == null || ShadowOnboardingBridge.account(userId) == null) {
            callback.onFailure(sender == null ? "Not signed in" : "No user " + userId);
            return;
        }
        synchronized (ShadowUserBridge.class) {
            reports.add(new Report(sender.id, userId, offense, notes, chats == null ? null : Arrays.asList(chats.clone()),
                    contentType, contentId, contentKey));
        }
        FlatBufferBuilder b = new FlatBufferBuilder();
        b.startTable(0);
        callback.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
    }

    /** A profile is the held account's: its user, as the server shows it, with its follow counts from the feed stand-in. */
    @Implementation
    protected void nativeFetchUserProfileWithUsername(String username, WebSocketCallback callback) {
        ShadowOnboardingBridge.Account account = null;
        for (ShadowOnboardingBridge.Account held : ShadowOnboardingBridge.accounts()) {
            if (held.username.equalsIgnoreCase(username)) account = held;
        }
        answerProfile(account, username, callback);
    }

    /** By id: a held account's, else that of someone in the room (their id and name; no join date is known). */
    @Implementation
    protected void nativeFetchUserProfileWithUserId(String userId, WebSocketCallback callback) {
        ShadowOnboardingBridge.Account account = ShadowOnboardingBridge.account(userId);
        String inRoom = account == null ? ShadowRoomBridge.username(userId) : null;
        if (inRoom != null) answerProfile(userId, inRoom, 0, callback);
        else answerProfile(account, userId, callback);
    }

    static void answerProfile(ShadowOnboardingBridge.Account account, String key, WebSocketCallback callback) {
        if (account == null) {
            callback.onFailure("No user " + key);
            return;
        }
        answerProfile(account.id, account.username, account.joinedAt, callback);
    }

    private static void answerProfile(String id, String username, long joinedAt, WebSocketCallback callback) {
        FlatBufferBuilder b = new FlatBufferBuilder();
        String bio;
        boolean[] hides;
        synchronized (ShadowUserBridge.class) {
            bio = bios.get(id);
            hides = hidden.getOrDefault(id, new boolean[4]);
        }
        int bioText = bio == null ? 0 : b.createString(bio);
        int user = ShadowInboxBridge.user(b, id, username);
        ShadowOnboardingBridge.Account viewer = ShadowOnboardingBridge.signedIn();
        b.startTable(7);
        b.addBoolean(1, blockedByMe(id), false); // blocked by the signed-in user
        b.addOffset(5, user, 0);
        b.addBoolean(2, viewer != null && ShadowFeedBridge.follows(id, viewer.id), false); // follows the viewer
        b.addBoolean(3, viewer != null && ShadowFeedBridge.follows(viewer.id, id), false); // the viewer follows them
        int status = b.endTable();
        b.startTable(15);
        b.addOffset(14, status, 0);
        if (bioText != 0) b.addOffset(0, bioText, 0);
        b.addLong(8, joinedAt, 0);
        int[] counts = ShadowFeedBridge.followCounts(id);
        b.addByte(10, (byte) counts[0], 0); // followers
        b.addByte(11, (byte) counts[1], 0); // following
        b.addByte(12, (byte) counts[2], 0); // friends
        b.addBoolean(5, hides[0], false); // the news feed
        b.addBoolean(6, hides[1], false); // the online status
        b.addBoolean(4, hides[2], false); // the current room
        b.addBoolean(3, hides[3], false); // the country
        int profile = b.endTable();
        b.startTable(1);
        b.addOffset(0, profile, 0);
        callback.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
    }

    /**
     * A mini profile is of a held account or of someone in the room: their bio and their status (the user). It carries no
     * crew: the engine draws crew flags, and no flag image is drawn here.
     */
    @Implementation
    protected void nativeFetchMiniProfileWithUserId(String userId, WebSocketCallback callback) {
        ShadowOnboardingBridge.Account account = ShadowOnboardingBridge.account(userId);
        String username = account != null ? account.username : ShadowRoomBridge.username(userId);
        if (username == null) {
            callback.onFailure("No user " + userId);
            return;
        }
        FlatBufferBuilder b = new FlatBufferBuilder();
        String bio;
        synchronized (ShadowUserBridge.class) {
            bio = bios.get(userId);
        }
        int bioText = bio == null ? 0 : b.createString(bio);
        int user = ShadowInboxBridge.user(b, userId, username);
        b.startTable(7);
        b.addOffset(5, user, 0);
        int status = b.endTable();
        b.startTable(3);
        if (bioText != 0) b.addOffset(0, bioText, 0);
        b.addOffset(2, status, 0);
        callback.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
    }

    // Account: the accounts that a signed-in user blocks (a profile's actions).

    /** Each block as the server keeps it: the blocker's id and the blocked account's id. */
    private static final Set<String> blocks = new HashSet<>();

    /** Whether the signed-in user blocks this account. */
    private static boolean blockedByMe(String userId) {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        synchronized (ShadowUserBridge.class) {
            return me != null && blocks.contains(me.id + " " + userId);
        }
    }

    /** The signed-in user blocks (or unblocks) a held account; the server answers its profile as it now reads. */
    @Implementation
    protected void nativeBlockUser(String userId, boolean doBlock, WebSocketCallback callback) {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        ShadowOnboardingBridge.Account account = ShadowOnboardingBridge.account(userId);
        if (me == null || account == null) {
            callback.onFailure(me == null ? "Not signed in" : "No user " + userId);
            return;
        }
        synchronized (ShadowUserBridge.class) {
            if (doBlock) blocks.add(me.id + " " + userId);
            else blocks.remove(me.id + " " + userId);
        }
        answerProfile(account, userId, callback);
    }

    // Inbox: a conversation's members, as the chat loads them.

    /** The held accounts of these ids, in the order asked; an id that no account holds is left out. */
    @Implementation
    protected void nativeFetchUsers(String[] userIds, WebSocketCallback callback) {
        FlatBufferBuilder b = new FlatBufferBuilder();
        List<Integer> users = new ArrayList<>();
        for (String id : userIds) {
            ShadowOnboardingBridge.Account account = ShadowOnboardingBridge.account(id);
            if (account != null) users.add(ShadowInboxBridge.user(b, account.id, account.username));
        }
        int vector = b.createVectorOfTables(users.stream().mapToInt(Integer::intValue).toArray());
        b.startTable(1);
        b.addOffset(0, vector, 0);
        callback.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
    }

    // Account screens: a moderator's action on an account (moderation screen).

    /**
     * The signed-in moderator's action on an account, kept on that account as the server keeps it:
     * the offense, the resolution (0 a warning, else a ban's length), the message the user is sent
     * and the moderator's notes. The server answers nothing; an unknown account is left as it is.
     */
    @Implementation
    protected void nativeModerateUserWithId(String userId, String postId, String commentId, String offense, int resolution,
                                            String explanation, String notes) {
        ShadowOnboardingBridge.Account account = ShadowOnboardingBridge.account(userId);
        if (ShadowOnboardingBridge.signedIn() == null || account == null) return;
        synchronized (ShadowOnboardingBridge.class) {
            account.moderations.add(List.of(offense, String.valueOf(resolution), explanation, notes));
        }
    }

    /** The actions moderators took on this account, oldest first: each its offense, resolution, message and notes. */
    public static List<List<String>> moderationsOf(String userId) {
        synchronized (ShadowOnboardingBridge.class) {
            ShadowOnboardingBridge.Account account = ShadowOnboardingBridge.account(userId);
            return account == null ? List.of() : new ArrayList<>(account.moderations);
        }
    }

    // ---- Social part: the bio that each user wrote on their profile, and what they hide on it ----
    private static final Map<String, String> bios = new HashMap<>();
    /** Each user's hidden news feed, online status, current room and country. */
    private static final Map<String, boolean[]> hidden = new HashMap<>();

    /** The user's bio as the server keeps it (null when they wrote none). */
    public static synchronized String bio(String userId) {
        return bios.get(userId);
    }

    /** Whether the user hides their news feed, online status, current room and country. */
    public static synchronized boolean[] hidden(String userId) {
        return hidden.getOrDefault(userId, new boolean[4]).clone();
    }

    static synchronized void setProfile(String userId, String bio, boolean... hides) {
        bios.put(userId, bio);
        hidden.put(userId, hides);
    }
}
