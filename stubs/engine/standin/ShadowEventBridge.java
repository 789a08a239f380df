// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.google.flatbuffers.FlatBufferBuilder;
import com.valritix.android.bridge.EventBridge;
import com.valritix.android.bridge.NotificationBridge;
import com.valritix.android.gluecodium.inventory.GameItem;
import com.valritix.android.gluecodium.inventory.GameItemType;
import com.valritix.android.jmodel.callback.WebSocketCallback;
import com.valritix.android.jmodel.closet.model.ShopAttributesModel;
import com.valritix.android.jmodel.event.model.CollectibleModel;
import com.valritix.android.jmodel.event.model.EnergyModel;
import com.valritix.android.jmodel.event.model.EventType;
import com.valritix.android.jmodel.event.model.EventWalletModel;
import com.valritix.android.jmodel.event.model.LuckyTokenBoostModel;
import com.valritix.android.jmodel.event.model.ThemeModel;
import com.valritix.android.jmodel.inbox.model.GameItemModel;
import com.valritix.android.jmodel.shop.model.ShopPageLinkModel;
import com.valritix.android.jmodel.closet.model.ItemRarityType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The room event the server runs ({@link #run}): its tier rewards and leaderboards, the local user's event
 * wallet (lucky tokens and energy), the lucky token boost they buy with tokens, and the collectibles
 * (party time whistles, energy refills) they own and use; a style event's themes.
 */
@Implements(className = "com.valritix.android.bridge.EventBridge")
public class ShadowEventBridge {

    /** A tier reward: reached at min tickets; its rewards by name. */
    private static final class Tier {
        final long min;
        final long max;
        final String[] rewards;

        Tier(long min, long max, String[] rewards) {
            this.min = min;
            this.max = max;
            this.rewards = rewards;
        }
    }

    /** A collectible the user owns some of; it gives energy points (a refill) or party time seconds (a whistle). */
    static final class Collectible {
        final String id;
        final String name;
        final String subtitle;
        final int gives;
        int owned;

        Collectible(String id, String name, String subtitle, int owned, int gives) {
            this.id = id;
            this.name = name;
            this.subtitle = subtitle;
            this.owned = owned;
            this.gives = gives;
        }
    }

    private static String eventId;
    private static String title;
    private static String description;
    private static EventType type = EventType.AnyEvent_NONE;
    private static int startsAt;
    private static int endsAt;
    private static String itemCollectionId;
    private static int luckyTokens;
    private static int energy;
    private static int maxEnergy;
    /** The lucky token boost on sale: what an increment costs, what each adds, and how many a user may buy. */
    private static int incrementCost;
    private static float[] increments;
    private static int maxIncrements;
    private static int bought;
    /** Tier rewards by tier type: 0 participation, 1 user, 2 crew, 3 entry. */
    private static final Map<Integer, List<Tier>> tiers = new HashMap<>();
    /** Tickets by user id (and their usernames) on each leaderboard type: 0 individual, 1 crew, 2 entry. */
    private static final Map<Integer, Map<String, Long>> boards = new HashMap<>();
    private static final Map<String, String> names = new HashMap<>();
    static final Map<String, Collectible> collectibles = new LinkedHashMap<>();
    private static final List<ThemeModel> themes = new ArrayList<>();
    /** The ticket bonus of party time and when the running one ends (epoch seconds). */
    private static float partyTimeBonus;
    private static long partyTimeEndsAt;

    @Resetter
    public static synchronized void reset() {
        eventId = null;
        chestId = null;
        boostItems.clear();
        type = EventType.AnyEvent_NONE;
        itemCollectionId = null;
        luckyTokens = energy = maxEnergy = 0;
        increments = null;
        bought = 0;
        tiers.clear();
        boards.clear();
        names.clear();
        collectibles.clear();
        themes.clear();
        partyTimeBonus = 0;
        partyTimeEndsAt = 0;
        secondsPerEnergy = 0;
        failingTiers.clear();
    }

    /** The server runs this event from now for the given seconds; its shop is the item collection. */
    public static synchronized void run(String id, EventType eventType, String eventTitle, String eventDescription,
                                        int seconds, String collectionId) {
        eventId = id;
        type = eventType;
        title = eventTitle;
        description = eventDescription;
        startsAt = (int) (System.currentTimeMillis() / 1000);
        endsAt = startsAt + seconds;
        itemCollectionId = collectionId;
    }

    /** The local user's event wallet. */
    public static synchronized void wallet(int tokens, int energyAmount, int energyMax) {
        luckyTokens = tokens;
        energy = energyAmount;
        maxEnergy = energyMax;
    }

    public static synchronized int luckyTokens() {
        return luckyTokens;
    }

    public static synchronized int energy() {
        return energy;
    }

    /** The event sells a lucky token boost: each increment costs this many tokens and adds the next value. */
    public static synchronized void sellBoost(int cost, int max, float... adds) {
        incrementCost = cost;
        maxIncrements = max;
        increments = adds;
        bought = 0;
    }

    /** The tier types whose reward fetches fail, as on a network error. */
    private static final java.util.Set<Integer> failingTiers = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    public static void failTierRewards(int tierType) {
        failingTiers.add(tierType);
    }

    public static synchronized void addTier(int tierType, long min, long max, String... rewards) {
        tiers.computeIfAbsent(tierType, t -> new ArrayList<>()).add(new Tier(min, max, rewards));
    }

    /** A user holds these tickets on a leaderboard. */
    public static synchronized void score(int boardType, String userId, String username, long tickets) {
        boards.computeIfAbsent(boardType, t -> new HashMap<>()).put(userId, tickets);
        names.put(userId, username);
    }

    public static synchronized void own(String collectibleId, String name, String subtitle, int owned, int gives) {
        collectibles.put(collectibleId, new Collectible(collectibleId, name, subtitle, owned, gives));
    }

    public static synchronized int owned(String collectibleId) {
        Collectible c = collectibles.get(collectibleId);
        return c == null ? 0 : c.owned;
    }

    /** Party time raises the tickets earned by this fraction. */
    public static synchronized void partyTimeBonus(float bonus) {
        partyTimeBonus = bonus;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The users of a leaderboard, most tickets first. */
    private static List<String> ranked(int boardType) {
        Map<String, Long> board = boards.getOrDefault(boardType, new HashMap<>());
        List<String> ids = new ArrayList<>(board.keySet());
        ids.sort((a, b) -> Long.compare(board.get(b), board.get(a)));
        return ids;
    }

    private static String me() {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        return me == null ? null : me.id;
    }

    private static long tickets(int boardType) {
        return boards.getOrDefault(boardType, new HashMap<>()).getOrDefault(me(), 0L);
    }

    /** 1-based, 0 when the local user is not on the board. */
    private static int rank(int boardType) {
        return ranked(boardType).indexOf(me()) + 1;
    }

    @Implementation
    protected synchronized String nativeActiveEventId$app() {
        return eventId;
    }

    @Implementation
    protected synchronized EventType nativeActiveEventType$app() {
        return type;
    }

    @Implementation
    protected synchronized Integer nativeStartsAt$app() {
        return eventId == null ? null : startsAt;
    }

    @Implementation
    protected synchronized Integer nativeEndsAt$app() {
        return eventId == null ? null : endsAt;
    }

    @Implementation
    protected synchronized String nativeItemCollectionId$app() {
        return itemCollectionId;
    }

    @Implementation
    protected void nativeFetchEventInfo$app(String id, WebSocketCallback callback) {
        byte[] answer = null;
        synchronized (ShadowEventBridge.class) {
            if (id != null && id.equals(eventId)) {
                FlatBufferBuilder b = new FlatBufferBuilder();
                int action = b.createString("");
                int text = b.createString(description);
                int image = b.createString("");
                int name = b.createString(title);
                int chest = crewChest(b);
                b.startTable(14);
                b.addOffset(1, action, 0);
                b.addByte(4, (byte) rank(2), 0);
                b.addLong(5, tickets(2), 0);
                b.addByte(6, (byte) rank(0), 0);
                b.addLong(7, tickets(0), 0);
                b.addOffset(8, text, 0);
                b.addOffset(9, image, 0);
                b.addOffset(13, name, 0);
                if (chest != 0) b.addOffset(2, chest, 0);
                answer = content(b, b.endTable());
            }
        }
        if (answer == null) {
            callback.onFailure("No event " + id);
        } else {
            callback.onSuccess(answer);
        }
    }

    /** A response table whose only field is the given table. */
    private static byte[] content(FlatBufferBuilder b, int table) {
        b.startTable(1);
        b.addOffset(0, table, 0);
        return ShadowInboxBridge.root(b, b.endTable());
    }

    @Implementation
    protected synchronized EventWalletModel nativeGetEventWallet$app() {
        return new EventWalletModel(luckyTokens, energyNow());
    }

    @Implementation
    protected synchronized boolean nativeHasParticipationTiers$app() {
        return tiers.containsKey(0);
    }

    @Implementation
    protected synchronized boolean nativeHasUserTiers$app() {
        return tiers.containsKey(1);
    }

    @Implementation
    protected synchronized boolean nativeHasCrewTiers$app() {
        return tiers.containsKey(2);
    }

    @Implementation
    protected synchronized boolean nativeHasEntryTiers$app() {
        return tiers.containsKey(3);
    }

    /** A theme of the event, from seconds from now, for seconds. */
    public static synchronized void addTheme(String themeTitle, String themeDescription, long startsIn, long seconds) {
        long start = System.currentTimeMillis() + startsIn * 1000;
        themes.add(new ThemeModel(themeTitle, "", themeDescription, start, start + seconds * 1000, null, null,
                new ShopPageLinkModel[0], new ShopPageLinkModel[0]));
    }

    /** The index of the theme running now (or, not running, of the first still to come), or -1. */
    private static int themeIndex(boolean running) {
        long now = System.currentTimeMillis();
        for (int i = 0; i < themes.size(); i++) {
            ThemeModel t = themes.get(i);
            if (running ? t.getStartsAt() <= now && now < t.getEndsAt() : t.getStartsAt() > now) return i;
        }
        return -1;
    }

    @Implementation
    protected synchronized ThemeModel nativeCurrentTheme$app() {
        int i = themeIndex(true);
        return i < 0 ? ThemeModel.Companion.getNULL() : themes.get(i);
    }

    @Implementation
    protected synchronized ThemeModel nativeNextTheme$app() {
        int i = themeIndex(false);
        return i < 0 ? ThemeModel.Companion.getNULL() : themes.get(i);
    }

    /** An event without themes runs as its one theme, index 0. */
    @Implementation
    protected synchronized int nativeCurrentThemeIndex$app() {
        return themes.isEmpty() ? 0 : themeIndex(true);
    }

    @Implementation
    protected synchronized int nativeNextThemeIndex$app() {
        return themeIndex(false);
    }

    @Implementation
    protected synchronized ThemeModel[] nativeThemes$app() {
        return themes.toArray(new ThemeModel[0]);
    }

    /** The collectibles the local user owns. */
    @Implementation
    protected CollectibleModel[] nativeCollectibles$app() {
        List<CollectibleModel> owned = new ArrayList<>();
        synchronized (ShadowEventBridge.class) {
            for (String id : collectibles.keySet()) owned.add(collectible(id));
        }
        return owned.toArray(new CollectibleModel[0]);
    }

    /** The boost items the event sells, by item type. */
    private static final Map<Integer, GameItemModel[]> boostItems = new HashMap<>();

    public static synchronized void sellBoostItems(int itemType, GameItemModel... items) {
        boostItems.put(itemType, items);
    }

    /**
     * The boost items of the type asked; none of a type the event doesn't sell. The flag (forceRefresh in the bridge) asks for the
     * lucky gacha items, which the boost screen lists second under their own header: this stand-in's events have none.
     */
    @Implementation
    protected synchronized GameItemModel[] nativeBoostItems$app(int itemType, boolean forceRefresh) {
        return forceRefresh ? new GameItemModel[0] : boostItems.getOrDefault(itemType, new GameItemModel[0]);
    }

    private static LuckyTokenBoostModel ltb() {
        float current = 1f;
        for (int i = 0; i < bought; i++) current += increments[Math.min(i, increments.length - 1)];
        return new LuckyTokenBoostModel(current, bought, incrementCost, increments, maxIncrements);
    }

    @Implementation
    protected synchronized LuckyTokenBoostModel nativeCurrentLTB$app() {
        return increments == null ? LuckyTokenBoostModel.Companion.getNULL() : ltb();
    }

    /** This stand-in's events sell no entry boost. */
    @Implementation
    protected LuckyTokenBoostModel nativeEntryCurrentLTB$app() {
        return LuckyTokenBoostModel.Companion.getNULL();
    }

    @Implementation
    protected synchronized float nativeCurrentLuckyTokenBoost$app() {
        return increments == null ? 0f : ltb().getCurrent();
    }

    /** Buys increments of the lucky token boost with lucky tokens, up to the boost's maximum. */
    @Implementation
    protected boolean nativeIncrementLTB$app(int themeIx, int amount, WebSocketCallback callback) {
        byte[] answer = null;
        synchronized (ShadowEventBridge.class) {
            if (increments != null && amount > 0 && bought + amount <= maxIncrements && luckyTokens >= amount * incrementCost) {
                luckyTokens -= amount * incrementCost;
                bought += amount;
                LuckyTokenBoostModel now = ltb();
                FlatBufferBuilder b = new FlatBufferBuilder();
                b.startVector(4, increments.length, 4);
                for (int i = increments.length - 1; i >= 0; i--) b.addFloat(increments[i]);
                int adds = b.endVector();
                b.startTable(5);
                b.addFloat(0, now.getCurrent(), 0);
                b.addInt(1, incrementCost, 0);
                b.addOffset(2, adds, 0);
                b.addInt(3, maxIncrements, 0);
                b.addInt(4, bought, 0);
                answer = content(b, b.endTable());
            }
        }
        if (answer == null) {
            callback.onFailure("Can't buy " + amount + " boost increments");
        } else {
            callback.onSuccess(answer);
            NotificationBridge.postNotificationEvent("EventWalletUpdated", new HashMap<>());
        }
        return true;
    }

    /** The tiers of a type with the local user's rank and tickets on the board those tiers reward. */
    @Implementation
    protected void nativeFetchTierRewards$app(int themeIx, int tierType, WebSocketCallback callback) {
        if (failingTiers.contains(tierType)) {
            callback.onFailure("Can't fetch the rewards of tier type " + tierType);
            return;
        }
        byte[] answer;
        synchronized (ShadowEventBridge.class) {
            int boardType = tierType == 2 ? 1 : tierType == 3 ? 2 : 0;
            List<Tier> list = tiers.getOrDefault(tierType, new ArrayList<>());
            FlatBufferBuilder b = new FlatBufferBuilder();
            int[] rewards = new int[list.size()];
            for (int i = 0; i < rewards.length; i++) {
                Tier t = list.get(i);
                int[] items = new int[t.rewards.length];
                for (int j = 0; j < items.length; j++) items[j] = item(b, t.rewards[j]);
                int vector = b.createVectorOfTables(items);
                b.startTable(4);
                b.addLong(1, t.max, 0);
                b.addLong(2, t.min, 0);
                b.addOffset(3, vector, 0);
                rewards[i] = b.endTable();
            }
            int vector = b.createVectorOfTables(rewards);
            List<String> ranked = ranked(boardType);
            int rank = rank(boardType);
            long mine = tickets(boardType);
            long next = rank > 1 ? boards.get(boardType).get(ranked.get(rank - 2)) - mine : 0;
            b.startTable(4);
            b.addLong(0, rank, 0);
            b.addOffset(1, vector, 0);
            b.addLong(2, mine, 0);
            b.addLong(3, next, 0);
            answer = ShadowInboxBridge.root(b, b.endTable());
        }
        callback.onSuccess(answer);
    }

    /** A reward game item, by name. */
    private static int item(FlatBufferBuilder b, String name) {
        return item(b, new GameItem(name, GameItemType.UNKNOWN, 1, name, null, null, false, null, false, false, null, null));
    }

    /** A reward game item: its type, id, amount and name. */
    private static int item(FlatBufferBuilder b, GameItem item) {
        int id = b.createString(item.id);
        int text = item.text == null ? 0 : b.createString(item.text);
        b.startTable(11);
        b.addInt(1, item.amount, 0);
        b.addOffset(4, id, 0);
        b.addOffset(9, text, 0);
        b.addByte(10, (byte) item.type.value, 0);
        return b.endTable();
    }

    /** A page of a leaderboard, most tickets first, with the local user's own rank. */
    @Implementation
    protected void nativeFetchLeaderboards$app(int themeIx, int boardType, int page, WebSocketCallback callback) {
        byte[] answer;
        synchronized (ShadowEventBridge.class) {
            List<String> ranked = ranked(boardType);
            FlatBufferBuilder b = new FlatBufferBuilder();
            int from = Math.min(page * 50, ranked.size());
            List<String> slice = ranked.subList(from, Math.min(from + 50, ranked.size()));
            int[] ranks = new int[slice.size()];
            for (int i = 0; i < ranks.length; i++) ranks[i] = rankTable(b, boardType, ranked, slice.get(i));
            int vector = b.createVectorOfTables(ranks);
            int rank = rank(boardType);
            int local = rank == 0 ? 0 : rankTable(b, boardType, ranked, me());
            long next = rank > 1 ? boards.get(boardType).get(ranked.get(rank - 2)) - tickets(boardType) : 0;
            b.startTable(3);
            if (local != 0) b.addOffset(0, local, 0);
            b.addInt(1, (int) next, 0);
            b.addOffset(2, vector, 0);
            answer = ShadowInboxBridge.root(b, b.endTable());
        }
        callback.onSuccess(answer);
    }

    private static int rankTable(FlatBufferBuilder b, int boardType, List<String> ranked, String userId) {
        int user = ShadowInboxBridge.user(b, userId, names.get(userId));
        b.startTable(6);
        b.addInt(3, ranked.indexOf(userId) + 1, 0);
        b.addLong(4, boards.get(boardType).get(userId), 0);
        b.addOffset(5, user, 0);
        return b.endTable();
    }

    static synchronized CollectibleModel collectible(String id) {
        Collectible c = collectibles.get(id);
        return c == null ? null : new CollectibleModel(c.id, c.name, "", c.subtitle, "", c.owned,
                new ShopAttributesModel(null, ItemRarityType.ItemRarity_None, false, 0, null, new String[0], null));
    }

    /** An energy refill adds its points to the event wallet's energy, up to the most it holds. */
    @Implementation
    protected void nativeRefillEnergy$app(String collectibleId, WebSocketCallback callback) {
        boolean used;
        synchronized (ShadowEventBridge.class) {
            Collectible c = collectibles.get(collectibleId);
            used = c != null && c.owned > 0 && energy < maxEnergy;
            if (used) {
                c.owned--;
                energy = Math.min(maxEnergy, energy + c.gives);
            }
        }
        if (!used) {
            callback.onFailure("Can't refill energy with " + collectibleId);
            return;
        }
        callback.onSuccess(ShadowInboxBridge.root(new FlatBufferBuilder(), 0));
        NotificationBridge.postNotificationEvent("EventWalletUpdated", new HashMap<>());
    }

    /** A whistle starts (or lengthens) party time by its seconds, and the room tells everyone in it. */
    @Implementation
    protected void nativeStartPartyTime$app(String collectibleId, WebSocketCallback callback) {
        int seconds;
        float bonus;
        synchronized (ShadowEventBridge.class) {
            Collectible c = collectibles.get(collectibleId);
            seconds = c == null || c.owned <= 0 || eventId == null ? 0 : c.gives;
            if (seconds > 0) {
                c.owned--;
                partyTimeEndsAt = Math.max(partyTimeEndsAt, now()) + seconds;
            }
            bonus = partyTimeBonus;
        }
        if (seconds == 0) {
            callback.onFailure("Can't start party time with " + collectibleId);
            return;
        }
        callback.onSuccess(ShadowInboxBridge.root(new FlatBufferBuilder(), 0));
        EventBridge.showPartyTimePopup(bonus, seconds, false, 0);
    }

    @Implementation
    protected synchronized long nativePartyTimeExpiresAt$app() {
        return partyTimeEndsAt;
    }

    @Implementation
    protected synchronized float nativeGetPartyTimeBonus$app() {
        return partyTimeEndsAt > now() ? partyTimeBonus : 0f;
    }

    // ---- Crew chest: the local user's crew's chest of the event, its tiers and their claims ----

    private static String chestId;
    private static int chestProgress;
    private static int chestEndsAt;
    /** Each tier's combo streaks needed and rewards, in order; the tiers claimed. */
    private static final List<Integer> chestRequirements = new ArrayList<>();
    private static final List<GameItem[]> chestRewards = new ArrayList<>();
    private static final java.util.Set<Integer> chestClaimed = new java.util.HashSet<>();

    /** The crew's chest of the running event: its combo streaks so far and for how many seconds it runs; it has no tiers yet. */
    public static synchronized void crewChest(String id, int progress, int seconds) {
        chestId = id;
        chestProgress = progress;
        chestEndsAt = (int) now() + seconds;
        chestRequirements.clear();
        chestRewards.clear();
        chestClaimed.clear();
    }

    /** A tier of the chest: reached at this many combo streaks, it gives these rewards. */
    public static synchronized void crewChestTier(int requirement, GameItem... rewards) {
        chestRequirements.add(requirement);
        chestRewards.add(rewards);
    }

    /** 0 normal, 1 ready to claim, 2 claimed (the order of the server's tier states). */
    private static int chestTierState(int ix) {
        if (chestClaimed.contains(ix)) return 2;
        return chestProgress >= chestRequirements.get(ix) ? 1 : 0;
    }

    /** The chest as the event info's CrewChestCycle table, or 0 with no chest. */
    private static int crewChest(FlatBufferBuilder b) {
        if (chestId == null || eventId == null) return 0;
        int[] tiersOut = new int[chestRequirements.size()];
        for (int i = 0; i < tiersOut.length; i++) {
            GameItem[] rewardsOf = chestRewards.get(i);
            int[] items = new int[rewardsOf.length];
            for (int j = 0; j < items.length; j++) items[j] = item(b, rewardsOf[j]);
            int rewards = b.createVectorOfTables(items);
            b.startTable(3);
            b.addByte(0, (byte) (int) chestRequirements.get(i), 0);
            b.addOffset(1, rewards, 0);
            b.addByte(2, (byte) chestTierState(i), 0);
            tiersOut[i] = b.endTable();
        }
        int tiersVector = b.createVectorOfTables(tiersOut);
        int id = b.createString(chestId);
        b.startTable(5);
        b.addInt(0, (int) Math.max(chestEndsAt - now(), 0), 0);
        b.addOffset(1, id, 0);
        b.addByte(2, (byte) chestProgress, 0);
        b.addByte(3, (byte) 1, 0);
        b.addOffset(4, tiersVector, 0);
        return b.endTable();
    }

    /** A tier ready to claim is claimed once and gives its rewards; any other claim fails. */
    @Implementation
    protected void nativeClaimCrewChestTier$app(String id, int tierIx, WebSocketCallback callback) {
        boolean claimed;
        synchronized (ShadowEventBridge.class) {
            claimed = id != null && id.equals(chestId) && tierIx >= 0 && tierIx < chestRequirements.size() && chestTierState(tierIx) == 1;
            if (claimed) chestClaimed.add(tierIx);
        }
        if (claimed) {
            ShadowSpinGachaService.give(java.util.Arrays.asList(chestRewards.get(tierIx)));
            FlatBufferBuilder b = new FlatBufferBuilder();
            b.startTable(0);
            callback.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
        } else {
            callback.onFailure("No crew chest tier " + tierIx + " to claim in " + id);
        }
    }

    // ---- Event actions: energy that comes back with time, and what a prank or donation spends and earns ----

    /** Seconds for one energy point to come back (0: none comes back), and since when the next one counts. */
    private static int secondsPerEnergy;
    private static long energySince;

    /** One energy point comes back every this many seconds while the wallet isn't full. */
    public static synchronized void energyReturns(int seconds) {
        secondsPerEnergy = seconds;
        energySince = now();
    }

    /** The energy, with the points that came back since it was last below its most. */
    private static EnergyModel energyNow() {
        if (energy < maxEnergy && secondsPerEnergy > 0) {
            long back = (now() - energySince) / secondsPerEnergy;
            energy = (int) Math.min(maxEnergy, energy + back);
            energySince += back * secondsPerEnergy;
        }
        boolean counting = energy < maxEnergy && secondsPerEnergy > 0;
        return new EnergyModel(energy, counting ? (int) (energySince + secondsPerEnergy) : 0, maxEnergy, secondsPerEnergy);
    }

    /** An event action spends one energy point; false with none left or no event running. */
    static synchronized boolean spendEnergy() {
        energyNow();
        if (eventId == null || energy <= 0) return false;
        if (energy == maxEnergy) energySince = now();
        energy--;
        return true;
    }

    /** The local user spends this many of a collectible; false when they own fewer. */
    static synchronized boolean spend(String collectibleId, int amount) {
        Collectible c = collectibles.get(collectibleId);
        if (c == null || c.owned < amount) return false;
        c.owned -= amount;
        return true;
    }

    /** The id of the n-th collectible the local user holds (the event's helpers come first), or null. */
    static synchronized String collectibleAt(int n) {
        List<String> ids = new ArrayList<>(collectibles.keySet());
        return n < ids.size() ? ids.get(n) : null;
    }

    /** The local user wins tickets on the individual leaderboard; answers their total. */
    static synchronized long win(long won) {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        names.put(me.id, me.username);
        return boards.computeIfAbsent(0, t -> new HashMap<>()).merge(me.id, won, Long::sum);
    }

    /** The local user's rank on the individual leaderboard. */
    static synchronized int myRank() {
        return rank(0);
    }

    static synchronized float partyBonusNow() {
        return partyTimeEndsAt > now() ? partyTimeBonus : 0f;
    }

    // Crews in the running event: a crew's tickets are its members' tickets on the individual board (0),
    // ranked among the crews ShadowCrewBridge holds; a crew that earned none took no part.
    private static long crewTickets(Map<String, String> members) {
        long sum = 0;
        for (String id : members.keySet()) sum += boards.getOrDefault(0, new HashMap<>()).getOrDefault(id, 0L);
        return sum;
    }

    /** The crew's result in the event once it has ended (a running event has no result yet); its end in seconds from now. */
    @Implementation
    protected void nativeFetchRecentCrewEventPerformance$app(String crewId, WebSocketCallback callback) {
        byte[] answer;
        synchronized (ShadowEventBridge.class) {
            Map<String, Map<String, String>> crews = ShadowCrewBridge.membersByCrew();
            long mine = crews.containsKey(crewId) ? crewTickets(crews.get(crewId)) : 0;
            FlatBufferBuilder b = new FlatBufferBuilder();
            int[] results = new int[eventId != null && mine > 0 && endsAt <= now() ? 1 : 0];
            if (results.length == 1) {
                int rank = 1;
                for (Map<String, String> other : crews.values()) if (crewTickets(other) > mine) rank++;
                int id = b.createString(eventId);
                int name = b.createString(title);
                int icon = b.createString("");
                b.startTable(7);
                b.addInt(0, (int) (endsAt - now()), 0);
                b.addOffset(1, id, 0);
                b.addOffset(2, name, 0);
                b.addOffset(3, icon, 0);
                b.addLong(4, rank, 0);
                b.addInt(5, Math.max(0, themeIndex(true)), 0);
                b.addLong(6, mine, 0);
                results[0] = b.endTable();
            }
            int vector = b.createVectorOfTables(results);
            b.startTable(1);
            b.addOffset(0, vector, 0);
            answer = ShadowInboxBridge.root(b, b.endTable());
        }
        callback.onSuccess(answer);
    }

    /** The crew's members in the running event, most tickets first, a page of 20 after lastMemberId. */
    @Implementation
    protected void nativeFetchCrewEventDetails$app(String crewId, String event, int themeIx, String lastMemberId, WebSocketCallback callback) {
        byte[] answer = null;
        synchronized (ShadowEventBridge.class) {
            Map<String, String> members = ShadowCrewBridge.membersByCrew().get(crewId);
            if (members != null && event.equals(eventId)) {
                Map<String, Long> board = boards.getOrDefault(0, new HashMap<>());
                List<String> ids = new ArrayList<>(members.keySet());
                ids.sort((x, y) -> Long.compare(board.getOrDefault(y, 0L), board.getOrDefault(x, 0L)));
                int from = ids.indexOf(lastMemberId) + 1;
                List<String> page = ids.subList(from, Math.min(ids.size(), from + 20));
                FlatBufferBuilder b = new FlatBufferBuilder();
                int[] users = new int[page.size()];
                for (int i = 0; i < users.length; i++) users[i] = ShadowInboxBridge.user(b, page.get(i), members.get(page.get(i)));
                int userVector = b.createVectorOfTables(users);
                b.startVector(8, page.size(), 8);
                for (int i = page.size() - 1; i >= 0; i--) b.addLong(board.getOrDefault(page.get(i), 0L));
                int ticketVector = b.endVector();
                int banner = b.createString("");
                int name = b.createString(title);
                b.startTable(9);
                b.addOffset(0, banner, 0);
                b.addInt(1, (int) (endsAt - now()), 0);
                b.addInt(2, (int) (startsAt - now()), 0);
                b.addOffset(3, name, 0);
                b.addOffset(4, userVector, 0);
                b.addOffset(8, ticketVector, 0);
                answer = ShadowInboxBridge.root(b, b.endTable());
            }
        }
        if (answer == null) callback.onFailure("No event " + event + " for crew " + crewId);
        else callback.onSuccess(answer);
    }
}
