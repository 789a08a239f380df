// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.google.flatbuffers.FlatBufferBuilder;
import com.valritix.android.bridge.CoreBridge;
import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.CurrencyType;
import com.valritix.android.gluecodium.inventory.WalletService;
import com.valritix.android.jmodel.callback.WebSocketCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The user grabs the server holds ({@link #place}, or as their owner saved them): their owner, title, price and the items
 * still in them. A spin charges the spinner's wallet the grab's price and draws one of the items at
 * random, which leaves the grab and is the spinner's ({@link ShadowLocalUserBridge}); the owner earns the price less the server's tax until they claim it.
 */
@Implements(className = "com.valritix.android.bridge.UserGrabsBridge")
public class ShadowUserGrabsBridge {
    private static final int CLOTHING = 1;
    private static final int GOLD = 2;
    private static final int DISABLED = 0;
    private static final int ENABLED = 1;
    private static final int UNDEPLOYED = 2;

    private static final class Grab {
        final String id;
        final String roomId;
        final String ownerId;
        final String ownerName;
        String title;
        int currency;
        int price;
        final List<String> items = new ArrayList<>();
        /** The game item type (wire value) of each item id the owner put in; clothing unless said. */
        final Map<String, Integer> types = new java.util.HashMap<>();
        /** The odds the owner set: {rarity, percent} pairs. */
        final List<int[]> odds = new ArrayList<>();
        /** The furniture in the room the grab stands on. */
        String entityId;
        final List<Spin> spins = new ArrayList<>();
        int state = ENABLED;
        int earnings;
        int version = 1;

        Grab(String id, String roomId, String ownerId, String ownerName, String title, int currency, int price) {
            this.id = id;
            this.roomId = roomId;
            this.ownerId = ownerId;
            this.ownerName = ownerName;
            this.title = title;
            this.currency = currency;
            this.price = price;
        }
    }

    /** A spin of a grab: who spun it, what it cost and drew, and when (epoch seconds). */
    private static final class Spin {
        final String id;
        final String userId;
        final String username;
        final int cost;
        final List<String> items;
        final long at = System.currentTimeMillis() / 1000;

        Spin(String id, String userId, String username, int cost, List<String> items) {
            this.id = id;
            this.userId = userId;
            this.username = username;
            this.cost = cost;
            this.items = items;
        }
    }

    private static final Map<String, Grab> grabs = new LinkedHashMap<>();
    private static int taxPercent;
    private static final Random draws = new Random();

    public static synchronized void reset() {
        grabs.clear();
        taxPercent = 0;
    }

    /** The server holds this grab, enabled, priced in a currency (its wallet index: 1 gold) and filled with clothing items. */
    public static synchronized void place(String grabId, String roomId, String ownerId, String ownerName, String title,
                                          int currency, int price, String... itemIds) {
        Grab g = new Grab(grabId, roomId, ownerId, ownerName, title, currency, price);
        for (String item : itemIds) g.items.add(item);
        grabs.put(grabId, g);
    }

    /** The server keeps this percent of what a grab earns. */
    public static synchronized void tax(int percent) {
        taxPercent = percent;
    }

    public static synchronized List<String> items(String grabId) {
        return new ArrayList<>(grabs.get(grabId).items);
    }

    /** The engine reports a tap on the grab's furniture: its owner may set it up, others spin it. */
    public static void tap(String grabId, String entityId, String furnitureDescriptorId) {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        boolean owns;
        synchronized (ShadowUserGrabsBridge.class) {
            owns = me != null && me.id.equals(grabs.get(grabId).ownerId);
        }
        CoreBridge.routeToUserGrab(grabId, entityId, furnitureDescriptorId, owns, owns, !owns);
    }

    private static int item(FlatBufferBuilder b, int type, String id, int amount) {
        int itemId = b.createString(id);
        int text = b.createString(id);
        b.startTable(11);
        b.addInt(1, amount, 0);
        b.addOffset(4, itemId, 0);
        b.addOffset(9, text, 0);
        b.addByte(10, (byte) type, 0);
        return b.endTable();
    }

    /** The grab as the server's UserGrab table. */
    private static int grab(FlatBufferBuilder b, Grab g) {
        int[] items = new int[g.items.size()];
        for (int i = 0; i < items.length; i++) items[i] = item(b, g.types.getOrDefault(g.items.get(i), CLOTHING), g.items.get(i), 1);
        int itemVector = b.createVectorOfTables(items);
        int[] odds = new int[g.odds.size()];
        for (int i = 0; i < odds.length; i++) {
            b.startTable(2);
            b.addByte(0, (byte) g.odds.get(i)[1], 0);
            b.addByte(1, (byte) g.odds.get(i)[0], 0);
            odds[i] = b.endTable();
        }
        int oddsVector = b.createVectorOfTables(odds);
        int earnings = b.createVectorOfTables(g.earnings == 0 ? new int[0] : new int[] {gold(b, g.earnings)});
        b.startTable(3);
        b.addInt(0, g.price, 0);
        b.addInt(2, g.currency, 0);
        int cost = b.endTable();
        int costVector = b.createVectorOfTables(new int[] {cost});
        int id = b.createString(g.id);
        int roomId = b.createString(g.roomId);
        int title = b.createString(g.title);
        int user = ShadowInboxBridge.user(b, g.ownerId, g.ownerName);
        b.startTable(10);
        b.addOffset(0, costVector, 0);
        b.addOffset(1, earnings, 0);
        b.addOffset(2, id, 0);
        b.addOffset(3, itemVector, 0);
        b.addOffset(4, oddsVector, 0);
        b.addOffset(5, roomId, 0);
        b.addInt(6, g.state, 0);
        b.addOffset(7, title, 0);
        b.addOffset(8, user, 0);
        b.addByte(9, (byte) g.version, 0);
        return b.endTable();
    }

    /** Gold as a game item: an amount with no id. */
    private static int gold(FlatBufferBuilder b, int amount) {
        b.startTable(11);
        b.addInt(1, amount, 0);
        b.addByte(10, (byte) GOLD, 0);
        return b.endTable();
    }

    /** A reply that carries just the grab. */
    private static byte[] grabAnswer(Grab g) {
        FlatBufferBuilder b = new FlatBufferBuilder();
        int grab = grab(b, g);
        b.startTable(1);
        b.addOffset(0, grab, 0);
        return answer(b, b.endTable());
    }

    private static byte[] answer(FlatBufferBuilder b, int content) {
        return ShadowInboxBridge.root(b, content);
    }

    @Implementation
    protected void nativeGetUserGrab(String grabId, WebSocketCallback callback) {
        byte[] answer = null;
        synchronized (ShadowUserGrabsBridge.class) {
            Grab g = grabId == null ? null : grabs.get(grabId);
            if (g != null) {
                answer = grabAnswer(g);
            }
        }
        if (answer == null) callback.onFailure("No grab " + grabId);
        else callback.onSuccess(answer);
    }

    /** Only the owner enables or disables a grab. */
    @Implementation
    protected void nativeEnableUserGrab(boolean enable, String grabId, WebSocketCallback callback) {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        byte[] answer = null;
        synchronized (ShadowUserGrabsBridge.class) {
            Grab g = grabId == null ? null : grabs.get(grabId);
            if (g != null && me != null && me.id.equals(g.ownerId)) {
                g.state = enable ? ENABLED : DISABLED;
                g.version++;
                answer = grabAnswer(g);
            }
        }
        if (answer == null) callback.onFailure("Can't change grab " + grabId);
        else callback.onSuccess(answer);
    }

    /** Spins at the grab's price (the price the app shows must still hold); each spin draws one item. */
    @Implementation
    protected void nativeSpinUserGrab(String grabId, int spinCount, int spinPrice, WebSocketCallback callback) {
        WalletService wallet = new WalletService();
        FlatBufferBuilder b = new FlatBufferBuilder();
        int result;
        byte resultType;
        synchronized (ShadowUserGrabsBridge.class) {
            Grab g = grabId == null ? null : grabs.get(grabId);
            CurrencyCost cost = g == null ? null : new CurrencyCost(CurrencyType.values()[g.currency], g.price * spinCount, null);
            int reason = g == null || g.state != ENABLED || g.price != spinPrice || !wallet.canAfford(cost) ? 0
                    : g.items.size() < spinCount ? 1 : -1;
            if (reason >= 0) {
                b.startTable(1);
                b.addInt(0, reason, 0);
                result = b.endTable();
                resultType = 2;
            } else {
                wallet.changeRelativeAmount(new CurrencyCost(cost.type, -cost.amount, null));
                ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
                List<String> drawn = draw(g, me.id, me.username, spinCount);
                for (String id : drawn) ShadowLocalUserBridge.gain(id);
                int[] rewards = new int[spinCount];
                for (int i = 0; i < spinCount; i++) rewards[i] = item(b, g.types.getOrDefault(drawn.get(i), CLOTHING), drawn.get(i), 1);
                int rewardVector = b.createVectorOfTables(rewards);
                int grab = grab(b, g);
                b.startTable(2);
                b.addOffset(0, grab, 0);
                b.addOffset(1, rewardVector, 0);
                result = b.endTable();
                resultType = 1;
            }
        }
        b.startTable(2);
        b.addOffset(0, result, 0);
        b.addByte(1, resultType, 0);
        callback.onSuccess(answer(b, b.endTable()));
    }

    /** The owner collects what the grab earned, as gold. */
    @Implementation
    protected void nativeClaimUserGrab(String grabId, WebSocketCallback callback) {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        int claimed = -1;
        synchronized (ShadowUserGrabsBridge.class) {
            Grab g = grabId == null ? null : grabs.get(grabId);
            if (g != null && me != null && me.id.equals(g.ownerId)) {
                claimed = g.earnings;
                g.earnings = 0;
                g.version++;
            }
        }
        if (claimed < 0) {
            callback.onFailure("Can't claim grab " + grabId);
            return;
        }
        new WalletService().changeRelativeAmount(new CurrencyCost(CurrencyType.GOLD, claimed, null));
        FlatBufferBuilder b = new FlatBufferBuilder();
        int rewards = b.createVectorOfTables(new int[] {gold(b, claimed)});
        b.startTable(1);
        b.addOffset(0, rewards, 0);
        callback.onSuccess(answer(b, b.endTable()));
    }

    @Implementation
    protected synchronized int nativeGetUgcGrabTaxPercent() {
        return taxPercent;
    }

    /** Draws items at random out of the grab for a player, who pays its price; its owner earns that less the tax. */
    private static List<String> draw(Grab g, String userId, String username, int count) {
        List<String> drawn = new ArrayList<>();
        for (int i = 0; i < count; i++) drawn.add(g.items.remove(draws.nextInt(g.items.size())));
        g.earnings += g.price * count * (100 - taxPercent) / 100;
        g.version++;
        g.spins.add(0, new Spin(java.util.UUID.randomUUID().toString(), userId, username, g.price * count, drawn));
        return drawn;
    }

    /** Another player in the room spins the grab once (the server charges their wallet). */
    public static synchronized List<String> spunBy(String grabId, String userId, String username) {
        return draw(grabs.get(grabId), userId, username, 1);
    }

    /** The grab's spins, newest first, a page after the spin last shown. */
    @Implementation
    protected void nativeGetGrabHistory(String grabId, String lastSpinId, WebSocketCallback callback) {
        FlatBufferBuilder b = new FlatBufferBuilder();
        int vector;
        synchronized (ShadowUserGrabsBridge.class) {
            Grab g = grabId == null ? null : grabs.get(grabId);
            if (g == null) {
                callback.onFailure("No grab " + grabId);
                return;
            }
            int from = 0;
            while (lastSpinId != null && from < g.spins.size() && !g.spins.get(from++).id.equals(lastSpinId)) { }
            List<Spin> page = g.spins.subList(lastSpinId == null ? 0 : from, Math.min(from + HISTORY_PAGE, g.spins.size()));
            int[] spins = new int[page.size()];
            for (int i = 0; i < spins.length; i++) {
                Spin s = page.get(i);
                int[] won = new int[s.items.size()];
                for (int j = 0; j < won.length; j++) won[j] = item(b, g.types.getOrDefault(s.items.get(j), CLOTHING), s.items.get(j), 1);
                int wonVector = b.createVectorOfTables(won);
                b.startTable(3);
                b.addInt(0, s.cost, 0);
                b.addInt(2, g.currency, 0);
                int costVector = b.createVectorOfTables(new int[] {b.endTable()});
                int id = b.createString(s.id);
                int user = ShadowInboxBridge.user(b, s.userId, s.username);
                b.startTable(5);
                b.addOffset(0, costVector, 0);
                b.addOffset(1, wonVector, 0);
                b.addOffset(2, id, 0);
                b.addInt(3, (int) (System.currentTimeMillis() / 1000 - s.at), 0);
                b.addOffset(4, user, 0);
                spins[i] = b.endTable();
            }
            vector = b.createVectorOfTables(spins);
        }
        b.startTable(1);
        b.addOffset(0, vector, 0);
        callback.onSuccess(answer(b, b.endTable()));
    }

    private static final int HISTORY_PAGE = 20;

    // ---- A grab set up by its owner: a grab machine placed in the room holds no grab until its owner saves one ----

    /** The engine reports a tap on a grab machine its placer has not set up yet: only the placer may set it up. */
    public static void tapNew(String entityId, String furnitureDescriptorId, String placerId) {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        boolean owns = me != null && me.id.equals(placerId);
        CoreBridge.routeToUserGrab("", entityId, furnitureDescriptorId, owns, owns, !owns);
    }

    /** The grab stands on this furniture in its room. */
    public static synchronized void standsOn(String grabId, String entityId) {
        grabs.get(grabId).entityId = entityId;
    }

    /** The grab's state as the server holds it (0 disabled, 1 enabled, 2 undeployed). */
    public static synchronized int state(String grabId) {
        return grabs.get(grabId).state;
    }

    /** The owner saves the grab (a new one, on the machine at entityId, when grabId is empty); only while it is not enabled. */
    @Implementation
    protected void nativeUpdateUserGrab(String roomId, String entityId, String grabId, String title, int type, int amount,
                                        com.valritix.android.jmodel.usergrab.model.RarityProbabilityPairModel[] rarities,
                                        com.valritix.android.jmodel.inbox.model.GameItemModel[] items, WebSocketCallback callback) {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        byte[] answer = null;
        synchronized (ShadowUserGrabsBridge.class) {
            Grab g = grabId == null || grabId.isEmpty() ? null : grabs.get(grabId);
            if (me != null && (grabId == null || grabId.isEmpty())) {
                g = new Grab(java.util.UUID.randomUUID().toString(), roomId, me.id, me.username, title, type, amount);
                g.state = DISABLED;
                g.entityId = entityId;
                grabs.put(g.id, g);
            }
            if (g != null && me != null && me.id.equals(g.ownerId) && g.state != ENABLED) {
                g.title = title;
                g.currency = type;
                g.price = amount;
                g.odds.clear();
                for (com.valritix.android.jmodel.usergrab.model.RarityProbabilityPairModel r : rarities) {
                    g.odds.add(new int[] {r.getRarityOrdinal(), r.getProbability()});
                }
                g.items.clear();
                for (com.valritix.android.jmodel.inbox.model.GameItemModel item : items) {
                    for (int i = 0; i < item.getAmount(); i++) g.items.add(item.getGameItemId());
                    g.types.put(item.getGameItemId(), item.getType().ordinal());
                }
                g.version++;
                answer = grabAnswer(g);
            }
        }
        if (answer == null) callback.onFailure("Can't save grab " + grabId);
        else callback.onSuccess(answer);
    }

    /** The grab machine at this entity is taken out of the room: its grab is undeployed. */
    static synchronized void removed(String entityId) {
        for (Grab g : grabs.values()) {
            if (entityId.equals(g.entityId)) g.state = UNDEPLOYED;
        }
    }
}
