// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.google.flatbuffers.FlatBufferBuilder;
import com.valritix.android.bridge.NotificationBridge;
import com.valritix.android.bridge.RoomBridge;
import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.CurrencyType;
import com.valritix.android.gluecodium.inventory.WalletService;
import com.valritix.android.jmodel.callback.WebSocketCallback;
import com.valritix.android.jmodel.closet.model.ClothingModel;
import com.valritix.android.jmodel.inbox.model.CurrencyModel;
import com.valritix.android.jmodel.room.model.AccessPolicy;
import com.valritix.android.jmodel.room.model.RoomAddressModel;
import com.valritix.android.jmodel.room.model.RoomInfoModel;
import com.valritix.android.jmodel.room.model.RoomType;
import com.valritix.android.jmodel.room.model.TipJarInfoModel;
import com.valritix.android.jmodel.user.model.PrivilegeType;
import com.valritix.android.jmodel.user.model.UserBadge;
import com.valritix.android.jmodel.user.model.UserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The room the local user is in, held in memory: who is in it (the engine's part, so a test puts
 * them there with {@link #enter}) and whom its moderators have banned, with the server's answers
 * to the room moderation calls; the rooms the server holds ({@link #addRoom}), the one the local
 * user joined, its voice time and the tip jars placed in it.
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
        rooms.clear();
        current = null;
        spectating = false;
        voicePrice = null;
        voiceSeconds = 0;
        tipJars.clear();
        layouts.clear();
        furniture.clear();
        subcategories.clear();
    }

    /** A user walks into the room. */
    public static synchronized void enter(String userId, String username) {
        inRoom.put(userId, username);
    }

    /** The name of a user in the room, or null. */
    static synchronized String username(String userId) {
        return inRoom.get(userId);
    }

    /**
     * Kick takes the user out of the room; a ban also keeps them on the room's ban list. The engine then tells the app that
     * the room's user count changed and gives it the room's info with its new count.
     */
    @Implementation
    protected void nativeModerateRoom$app(String userId, int action, int length, WebSocketCallback callback) {
        String username;
        RoomInfoModel left;
        synchronized (ShadowRoomBridge.class) {
            username = action == KICK || action == BAN ? inRoom.remove(userId) : null;
            if (username != null && action == BAN) banned.put(userId, username);
            left = username == null || current == null ? null : info(current);
        }
        if (username == null) {
            callback.onFailure("No user " + userId + " to moderate in this room");
        } else {
            callback.onSuccess(empty());
            if (left != null) RoomBridge.roomInfoUpdated(left);
            NotificationBridge.postNotificationEvent("RoomUserCountUpdated", new HashMap<>());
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

    /** A room the server holds: its owner and moderators, and when its voice time ends (epoch seconds). */
    private static final class Room {
        final String id;
        String name;
        final String ownerId;
        final String ownerName;
        final Set<String> moderators = new HashSet<>();
        final long createdAt = System.currentTimeMillis() / 1000;
        int voiceEndsAt;
        /** The room's music: a radio station's name and address, or none for the game's own. */
        String musicName;
        String musicUrl;
        /** The key of the directory subcategory its owner picked, or none. */
        String subcategory;
        /** Where its thumbnail is read (an upload in the media storage), or none. */
        String mediaUrl;

        Room(String id, String name, String ownerId, String ownerName) {
            this.id = id;
            this.name = name;
            this.ownerId = ownerId;
            this.ownerName = ownerName;
        }
    }

    /** How many users a room holds. */
    private static final int MAX_MEMBERS = 20;
    private static final Map<String, Room> rooms = new LinkedHashMap<>();
    /** The room the local user joined, or null. */
    private static Room current;
    /** Whether the local user watches the current room as a spectator (it was full when they came). */
    private static boolean spectating;
    /** What the server charges for voice time, and how many seconds it adds. */
    private static CurrencyModel voicePrice;
    private static int voiceSeconds;
    /** Tip jar furniture placed in the room, by tip jar id. */
    private static final Map<String, TipJarInfoModel> tipJars = new LinkedHashMap<>();

    /** The server holds this room; its owner (and {@link #addModerator}s) moderate it. */
    public static synchronized void addRoom(String roomId, String name, String ownerId, String ownerName) {
        rooms.put(roomId, new Room(roomId, name, ownerId, ownerName));
    }

    public static synchronized void addModerator(String roomId, String userId) {
        rooms.get(roomId).moderators.add(userId);
    }

    /** The server sells voice time at this price, this many seconds a purchase. */
    public static synchronized void sellVoiceTime(CurrencyModel price, int seconds) {
        voicePrice = price;
        voiceSeconds = seconds;
    }

    /** Tip jar furniture stands in the room the local user is in. */
    public static synchronized void placeTipJar(String tipJarId, String furnitureDescriptorId, String renderState) {
        tipJars.put(tipJarId, new TipJarInfoModel(tipJarId, furnitureDescriptorId, renderState));
    }

    private static RoomInfoModel info(Room r) {
        UserModel owner = new UserModel(r.ownerId, r.ownerName, new ClothingModel[0], null, 0, UserBadge.UserBadge_NONE,
                PrivilegeType.Privilege_Normal, false, false, false, false, false);
        return new RoomInfoModel(new RoomAddressModel(RoomType.RoomType_Highrise, r.id, null, r.name), r.name, owner, null,
                "en", new UserModel[0], inRoom.size(), MAX_MEMBERS, "", AccessPolicy.AccessPolicy_Everyone, r.musicName, r.musicUrl, 0, null, 0,
                false, r.voiceEndsAt, 0);
    }

    /** Joining a room the server holds connects the local user to it, as a spectator when it is full, and loads it; others fail. */
    @Implementation
    protected void nativeChangeToRoom$app(String roomId, String ownerId, boolean isHome, String inviteCode, WebSocketCallback callback) {
        RoomInfoModel joined;
        synchronized (ShadowRoomBridge.class) {
            Room r = roomId == null ? null : rooms.get(roomId);
            ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
            if (r == null || me == null) {
                joined = null;
            } else {
                current = r;
                spectating = inRoom.size() >= MAX_MEMBERS && !inRoom.containsKey(me.id);
                if (!spectating) inRoom.put(me.id, me.username);
                joined = info(r);
            }
        }
        if (joined == null) {
            callback.onFailure("No room " + roomId + " to join");
            return;
        }
        callback.onSuccess(empty());
        RoomBridge.roomDidConnect(joined);
        // No scene to load here, so the room is loaded once connected (the app then hides its loading and closes its drawers).
        RoomBridge.roomDidLoad();
    }

    @Implementation
    protected boolean nativeIsSpectating() {
        synchronized (ShadowRoomBridge.class) {
            return current != null && spectating;
        }
    }

    @Implementation
    protected RoomAddressModel nativeGetCurrentRoomAddress() {
        synchronized (ShadowRoomBridge.class) {
            return current == null ? null : info(current).getAddress();
        }
    }

    /** The room's owner and moderators hold its moderation rights. */
    @Implementation
    protected boolean nativeHasModerationRights() {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        synchronized (ShadowRoomBridge.class) {
            return current != null && me != null && (me.id.equals(current.ownerId) || current.moderators.contains(me.id));
        }
    }

    /** The current room's owner and moderators design it (the overlay's design button shows for them). */
    @Implementation
    protected boolean nativeCanDesignCurrentRoom(String ownerId) {
        return nativeHasModerationRights();
    }

    @Implementation
    protected CurrencyModel nativeGetVoiceTimePrice() {
        synchronized (ShadowRoomBridge.class) {
            return voicePrice;
        }
    }

    @Implementation
    protected int nativeGetVoiceTimeDuration() {
        synchronized (ShadowRoomBridge.class) {
            return voiceSeconds;
        }
    }

    /** Voice time is paid from the wallet and adds its seconds to what is left of the room's voice time. */
    @Implementation
    protected void nativeAddVoiceTime(String displayName, int memberCount, WebSocketCallback callback) {
        CurrencyCost cost;
        synchronized (ShadowRoomBridge.class) {
            cost = current == null || voicePrice == null ? null
                    : new CurrencyCost(CurrencyType.values()[voicePrice.getType().ordinal()], voicePrice.getAmount(), null);
        }
        WalletService wallet = new WalletService();
        int left = -1;
        if (cost != null && wallet.canAfford(cost)) {
            wallet.changeRelativeAmount(new CurrencyCost(cost.type, -cost.amount, null));
            synchronized (ShadowRoomBridge.class) {
                long now = System.currentTimeMillis() / 1000;
                left = (int) Math.max(current.voiceEndsAt - now, 0) + voiceSeconds;
                current.voiceEndsAt = (int) (now + left);
            }
        }
        if (left < 0) {
            callback.onFailure("Voice time can't be bought here");
            return;
        }
        callback.onSuccess(empty());
        RoomBridge.voiceTimeUpdated(left);
    }

    /** A moderator ends the room's voice time now. */
    @Implementation
    protected void nativeEndVoiceTime() {
        if (!nativeHasModerationRights()) return;
        synchronized (ShadowRoomBridge.class) {
            current.voiceEndsAt = (int) (System.currentTimeMillis() / 1000);
        }
        RoomBridge.voiceTimerExpired();
    }

    @Implementation
    protected TipJarInfoModel nativeGetTipJarInfo(String tipJarId) {
        synchronized (ShadowRoomBridge.class) {
            return tipJars.get(tipJarId);
        }
    }

    /** The users in the room, as the engine lists them. */
    @Implementation
    protected UserModel[] nativeFetchRoomUsers$app(boolean includeAll) {
        synchronized (ShadowRoomBridge.class) {
            List<UserModel> users = new ArrayList<>();
            for (Map.Entry<String, String> user : inRoom.entrySet()) {
                users.add(new UserModel(user.getKey(), user.getValue(), new ClothingModel[0], null, 0, UserBadge.UserBadge_NONE,
                        PrivilegeType.Privilege_Normal, false, false, false, false, false));
            }
            return users.toArray(new UserModel[0]);
        }
    }

    /** The server's profile of a room it holds; its owner may edit and delete it. */
    @Implementation
    protected void nativeFetchRoomProfile$app(String roomId, WebSocketCallback callback) {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        byte[] answer = null;
        synchronized (ShadowRoomBridge.class) {
            Room r = roomId == null ? null : rooms.get(roomId);
            if (r != null) answer = profile(r, me != null && me.id.equals(r.ownerId));
        }
        if (answer == null) {
            callback.onFailure("No room " + roomId);
        } else {
            callback.onSuccess(answer);
        }
    }

    /**
     * The owner edits the room's profile: its name, music and uploaded thumbnail are kept; the answer is the profile as
     * it now stands, and the engine tells the app of the new info of the room it is in.
     */
    @Implementation
    protected void nativeUpdateRoomProfile$app(String roomId, String name, String description, int maxCount, int accessPolicy, byte[] image,
            String contentLanguage, String musicName, String musicUrl, String subcategory, boolean isHome, boolean allowSpectating,
            String thumbnailFileKey, WebSocketCallback callback) {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        byte[] answer = null;
        RoomInfoModel here = null;
        synchronized (ShadowRoomBridge.class) {
            Room r = rooms.get(roomId);
            if (r != null && me != null && me.id.equals(r.ownerId)) {
                r.name = name;
                r.musicName = musicName;
                r.musicUrl = musicUrl;
                r.subcategory = subcategory;
                if (thumbnailFileKey != null && MediaStorage.stored(thumbnailFileKey) != null) r.mediaUrl = MediaStorage.url(thumbnailFileKey);
                answer = profile(r, true);
                if (r == current) here = info(r);
            }
        }
        if (answer == null) {
            callback.onFailure("Can't edit room " + roomId);
            return;
        }
        callback.onSuccess(answer);
        if (here != null) RoomBridge.roomInfoUpdated(here);
    }

    /** The server's answer that carries a room's profile, as [owns] its owner sees it. */
    private static byte[] profile(Room r, boolean owns) {
        FlatBufferBuilder b = new FlatBufferBuilder();
        int info = roomInfo(b, r);
        int layout = b.createString("");
        b.startTable(11);
        b.addLong(1, banned.size(), 0);
        b.addBoolean(2, owns, false);
        b.addBoolean(3, owns, false);
        b.addLong(4, r.createdAt, 0);
        b.addOffset(7, info, 0);
        b.addOffset(8, layout, 0);
        int profile = b.endTable();
        b.startTable(1);
        b.addOffset(0, profile, 0);
        return ShadowInboxBridge.root(b, b.endTable());
    }

    /** The room the server holds under the id as its RoomInfo table (a room post carries it), or 0 for none. */
    static synchronized int roomInfo(FlatBufferBuilder b, String roomId) {
        Room r = rooms.get(roomId);
        return r == null ? 0 : roomInfo(b, r);
    }

    /** The id of the room the local user is in, or null. */
    public static synchronized String currentRoomId() {
        return current == null ? null : current.id;
    }

    /** The room as the server's RoomInfo table. */
    private static int roomInfo(FlatBufferBuilder b, Room r) {
        int id = b.createString(r.id);
        int displayName = b.createString(r.name);
        b.startTable(4);
        b.addOffset(1, displayName, 0);
        b.addOffset(2, id, 0);
        b.addByte(3, (byte) fbs.room.RoomType.Highrise, 0);
        int address = b.endTable();
        int owner = ShadowInboxBridge.user(b, r.ownerId, r.ownerName);
        int language = b.createString("en");
        int name = b.createString(r.name);
        int musicName = r.musicName == null ? 0 : b.createString(r.musicName);
        int musicUrl = r.musicUrl == null ? 0 : b.createString(r.musicUrl);
        int subcategory = r.subcategory == null ? 0 : b.createString(r.subcategory);
        int mediaUrl = r.mediaUrl == null ? 0 : b.createString(r.mediaUrl);
        b.startTable(18);
        b.addOffset(1, address, 0);
        b.addOffset(3, language, 0);
        b.addInt(4, inRoom.size(), 0);
        b.addInt(6, MAX_MEMBERS, 0);
        b.addOffset(7, mediaUrl, 0);
        b.addOffset(8, musicName, 0);
        b.addOffset(9, musicUrl, 0);
        b.addOffset(10, name, 0);
        b.addOffset(12, owner, 0);
        b.addOffset(16, subcategory, 0);
        b.addLong(17, Math.max(r.voiceEndsAt - System.currentTimeMillis() / 1000, 0), 0);
        return b.endTable();
    }

    // Room boosts: what a boost costs and how long each lasts, and the boosts bought in each room.
    private static CurrencyModel boostPrice;
    private static int boostSeconds;

    /** The boosts bought by each user since the room's boost last ran out, and when it started and ends (epoch seconds). */
    private static final class Boosts {
        final Map<String, Integer> byUser = new LinkedHashMap<>();
        int startsAt;
        int endsAt;
    }

    /** By the room the server holds (a reset drops both). */
    private static final Map<Room, Boosts> boosts = new java.util.WeakHashMap<>();

    /** The server sells room boosts at this price, each for this many seconds. */
    public static synchronized void sellRoomBoost(CurrencyModel price, int seconds) {
        boostPrice = price;
        boostSeconds = seconds;
    }

    @Implementation
    protected int nativeGetRoomUserCount() {
        synchronized (ShadowRoomBridge.class) {
            return inRoom.size();
        }
    }

    @Implementation
    protected CurrencyModel nativeGetBoostCost() {
        synchronized (ShadowRoomBridge.class) {
            return boostPrice;
        }
    }

    /** The boosts of the room the local user is in; none once its boost has run out. */
    @Implementation
    protected com.valritix.android.jmodel.room.model.RoomBoostInfoModel nativeGetRoomBoostInfo() {
        synchronized (ShadowRoomBridge.class) {
            if (current == null) return null;
            Boosts b = boosts.get(current);
            if (b == null || b.endsAt <= System.currentTimeMillis() / 1000) return new com.valritix.android.jmodel.room.model.RoomBoostInfoModel(new java.util.HashMap<>(), 0, 0, 0);
            int count = 0;
            for (int n : b.byUser.values()) count += n;
            return new com.valritix.android.jmodel.room.model.RoomBoostInfoModel(new java.util.HashMap<>(b.byUser), count, b.startsAt, b.endsAt);
        }
    }

    /** The wallet pays the amount asked, which buys that many boosts at the price; each lengthens the room's boost. */
    @Implementation
    protected void nativeBoostRoom(String roomId, int amount, String displayName, int memberCount, WebSocketCallback callback) {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        WalletService wallet = new WalletService();
        CurrencyCost cost;
        int count;
        synchronized (ShadowRoomBridge.class) {
            boolean here = current != null && current.id.equals(roomId) && me != null && boostPrice != null && boostPrice.getAmount() > 0;
            count = here ? amount / boostPrice.getAmount() : 0;
            cost = count < 1 ? null : new CurrencyCost(CurrencyType.values()[boostPrice.getType().ordinal()], amount, null);
        }
        if (cost == null || !wallet.canAfford(cost)) {
            callback.onFailure("Can't boost room " + roomId);
            return;
        }
        wallet.changeRelativeAmount(new CurrencyCost(cost.type, -cost.amount, null));
        FlatBufferBuilder b = new FlatBufferBuilder();
        synchronized (ShadowRoomBridge.class) {
            int now = (int) (System.currentTimeMillis() / 1000);
            Boosts room = boosts.computeIfAbsent(current, r -> new Boosts());
            if (room.endsAt <= now) {
                room.byUser.clear();
                room.startsAt = now;
                room.endsAt = now;
            }
            room.endsAt += count * boostSeconds;
            room.byUser.merge(me.id, count, Integer::sum);
            com.valritix.android.gluecodium.inventory.Wallet w = com.valritix.android.gluecodium.session.SessionContext.getCurrent().getWalletRepository().getWallet();
            b.startTable(7);
            b.addLong(0, w.bubbles, 0);
            b.addLong(2, w.gold, 0);
            b.addLong(3, w.grabTokens, 0);
            b.addLong(4, w.promoTokens, 0);
            b.addLong(5, w.roomBoostTokens, 0);
            b.addLong(6, w.roomVoiceTokens, 0);
            int walletTable = b.endTable();
            b.startTable(2);
            b.addInt(0, room.endsAt - now, 0);
            b.addOffset(1, walletTable, 0);
        }
        callback.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
        RoomBridge.roomBoosted(me.id, count);
    }

    // ---- Room creation: the server holds a room the signed-in user creates, under a new id ----

    @Implementation
    protected void nativeCreateRoom$app(int roomType, String layout, String name, byte[] image, String description, int maxCount,
            int accessPolicy, String contentLanguage, String musicName, String musicUrl, String crewId, String subcategory,
            WebSocketCallback callback) {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        if (me == null || name == null || name.isEmpty()) {
            callback.onFailure("A room needs a signed-in owner and a name");
            return;
        }
        String id = java.util.UUID.randomUUID().toString();
        addRoom(id, name, me.id, me.username);
        int category = 0; // a subcategory mapped under no category: the app reads the room as a chat room
        synchronized (ShadowRoomBridge.class) {
            rooms.get(id).subcategory = subcategory;
            for (Map.Entry<Integer, String[]> mapping : subcategories.entrySet()) {
                for (int i = 0; i < mapping.getValue().length; i += 2) if (mapping.getValue()[i].equals(subcategory)) category = mapping.getKey();
            }
        }
        ShadowDirectoryBridge.hold(id, name, me.id, me.username, crewId, category, 0); // among its owner's (and crew's) rooms
        FlatBufferBuilder b = new FlatBufferBuilder();
        int roomId = b.createString(id);
        b.startTable(1);
        b.addOffset(0, roomId, 0);
        callback.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
    }

    /** How the tip jar furniture placed in the room is drawn, or "" for one not placed here. */
    static synchronized String tipJarRenderState(String tipJarId) {
        TipJarInfoModel jar = tipJars.get(tipJarId);
        return jar == null ? "" : jar.getFurnitureState();
    }

    /** The room has voice for this many more seconds (bought earlier). */
    public static synchronized void giveVoiceTime(String roomId, int seconds) {
        rooms.get(roomId).voiceEndsAt = (int) (System.currentTimeMillis() / 1000) + seconds;
    }

    /** Tip jar furniture is taken out of the room. */
    static synchronized void removeTipJar(String tipJarId) {
        tipJars.remove(tipJarId);
    }

    // ---- Room privileges: the owner of a room makes others its moderators ----

    @Implementation
    protected void nativeChangeRoomPrivilege(String roomId, String userId, boolean isDesigner, boolean isModerator,
            WebSocketCallback callback) {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        boolean changed;
        synchronized (ShadowRoomBridge.class) {
            Room r = roomId == null ? null : rooms.get(roomId);
            changed = r != null && userId != null && me != null && me.id.equals(r.ownerId);
            if (changed) {
                if (isModerator) r.moderators.add(userId); else r.moderators.remove(userId);
            }
        }
        if (changed) {
            callback.onSuccess(empty());
        } else {
            callback.onFailure("Only the owner of room " + roomId + " changes its privileges");
        }
    }

    // ---- Room design: the layouts the server offers new rooms, and the furniture that stands in each room ----

    /** The layout names the server offers, in its order. */
    private static final List<String> layouts = new ArrayList<>();
    /** The furniture standing in each room (as its owner placed and saved it), by room id. */
    private static final Map<String, List<com.valritix.android.jmodel.closet.model.FurnitureModel>> furniture = new java.util.HashMap<>();

    /** The server offers new rooms these layouts; each holds the most members a room may. */
    public static synchronized void offerLayouts(String... layoutNames) {
        layouts.clear();
        layouts.addAll(java.util.Arrays.asList(layoutNames));
    }

    @Implementation
    protected void nativeFetchRoomTemplates$app(WebSocketCallback callback) {
        FlatBufferBuilder b = new FlatBufferBuilder();
        int[] templates;
        synchronized (ShadowRoomBridge.class) {
            templates = new int[layouts.size()];
            for (int i = 0; i < templates.length; i++) {
                int none = b.createString("");
                int layout = b.createString(layouts.get(i));
                b.startTable(5);
                b.addOffset(0, none, 0);
                b.addOffset(1, layout, 0);
                b.addInt(2, MAX_MEMBERS, 0);
                b.addOffset(3, layout, 0);
                b.addOffset(4, none, 0);
                templates[i] = b.endTable();
            }
        }
        int vector = b.createVectorOfTables(templates);
        b.startTable(1);
        b.addOffset(0, vector, 0);
        callback.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
    }

    /** The subcategories the server maps under each directory category (RoomDirectoryCategory's ordinal): key and shown name. */
    private static final Map<Integer, String[]> subcategories = new LinkedHashMap<>();

    /** The server maps these subcategories, given as key, name, key, name..., under the category. */
    public static synchronized void mapSubcategories(int category, String... keysAndNames) {
        subcategories.put(category, keysAndNames);
    }

    @Implementation
    protected void nativeFetchRoomCategoryMappings(WebSocketCallback callback) {
        FlatBufferBuilder b = new FlatBufferBuilder();
        List<Integer> mappings = new ArrayList<>();
        synchronized (ShadowRoomBridge.class) {
            for (Map.Entry<Integer, String[]> mapping : subcategories.entrySet()) {
                String[] pairs = mapping.getValue();
                int[] subs = new int[pairs.length / 2];
                for (int i = 0; i < subs.length; i++) {
                    int name = b.createString(pairs[2 * i + 1]);
                    int key = b.createString(pairs[2 * i]);
                    b.startTable(2);
                    b.addOffset(0, name, 0);
                    b.addOffset(1, key, 0);
                    subs[i] = b.endTable();
                }
                int vector = b.createVectorOfTables(subs);
                b.startTable(2);
                b.addInt(0, mapping.getKey(), 0);
                b.addOffset(1, vector, 0);
                mappings.add(b.endTable());
            }
        }
        int vector = b.createVectorOfTables(mappings.stream().mapToInt(Integer::intValue).toArray());
        b.startTable(1);
        b.addOffset(0, vector, 0);
        callback.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
    }

    /** This furniture stands in the room (as its owner placed and saved it). */
    public static synchronized void furnish(String roomId, com.valritix.android.jmodel.closet.model.FurnitureModel... placed) {
        furniture.put(roomId, new ArrayList<>(java.util.Arrays.asList(placed)));
    }

    /** The descriptor of furniture standing in some room, or null. */
    static synchronized com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel placedDescriptor(String descriptorId) {
        for (List<com.valritix.android.jmodel.closet.model.FurnitureModel> room : furniture.values()) {
            for (com.valritix.android.jmodel.closet.model.FurnitureModel f : room) {
                if (f.getDescriptorId().equals(descriptorId)) return f.getDescriptor();
            }
        }
        return null;
    }

    private static boolean isTeleporter(com.valritix.android.jmodel.closet.model.FurnitureModel f) {
        if (f.getAction() == null) return false;
        for (int action : f.getAction().getDesignActions()) {
            if (action == com.valritix.android.jmodel.closet.model.DesignActionType.DesignActionType_SetTeleportDestination.getType()) return true;
        }
        return false;
    }

    /** The teleporters (furniture whose destination its designer sets) standing in the room. */
    @Implementation
    protected void nativeFetchTeleporters$app(String roomId, WebSocketCallback callback) {
        FlatBufferBuilder b = new FlatBufferBuilder();
        List<Integer> found = new ArrayList<>();
        synchronized (ShadowRoomBridge.class) {
            for (com.valritix.android.jmodel.closet.model.FurnitureModel f : furniture.getOrDefault(roomId, new ArrayList<>())) {
                if (!isTeleporter(f)) continue;
                int descriptor = b.createString(f.getDescriptorId());
                int id = b.createString(f.getEntityId());
                b.startTable(4);
                b.addOffset(1, descriptor, 0);
                b.addOffset(2, id, 0);
                found.add(b.endTable());
            }
        }
        int[] teleports = new int[found.size()];
        for (int i = 0; i < teleports.length; i++) teleports[i] = found.get(i);
        int vector = b.createVectorOfTables(teleports);
        b.startTable(1);
        b.addOffset(0, vector, 0);
        callback.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
    }
}
