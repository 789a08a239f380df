// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.google.flatbuffers.FlatBufferBuilder;
import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.CurrencyType;
import com.valritix.android.gluecodium.inventory.WalletService;
import com.valritix.android.jmodel.callback.WebSocketCallback;

import com.valritix.android.bridge.InboxBridge;
import com.valritix.android.bridge.mapper.ModelMapper;
import com.valritix.android.jmodel.inbox.model.GameItemModel;
import com.valritix.android.jmodel.inbox.model.GameItemType;
import fbs.networking.socket.inbox.GetTradeResponse;
import fbs.networking.socket.inbox.ServerContent;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The inbox side of the game server, held in memory: the conversations and their messages, the
 * gifts and the local user's activity. A conversation's type and members, the gifts and the
 * activity come in from the server's side ({@link #addConversation}, {@link #addGift},
 * {@link #addActivity}); messages are those the app sends, as the account that
 * {@link ShadowOnboardingBridge} signed in. Answers are the FlatBuffers tables that the bridge reads.
 * Trades between the signed-in user and a partner: the user's offer and state come from the app, the
 * partner's from the server's side ({@link #partnerOffers}, {@link #partnerSets}), which tells the app as
 * the engine does (InboxBridge.tradeUpdated); each change is a trade message in the pair's direct chat. A group that the
 * app creates has its creator as owner and admin. When both have accepted, the offers change hands: the
 * user's clothing, furniture and gold leave the inventory ({@link ShadowLocalUserBridge}) and wallet, the
 * partner's come in.
 */
@Implements(className = "com.valritix.android.bridge.InboxBridge")
public class ShadowInboxBridge {

    /** A conversation as the server keeps it; type is its wire code (0 group, 4 direct). */
    public static final class Conversation {
        final String id;
        final byte type;
        String name;
        final Map<String, String> members;
        final boolean joined;
        final List<String[]> messages = new ArrayList<>();
        /** The crew whose chat this is, or null. */
        String crewId;
        /** The group's creator (or null) and those who may rename it and add members. */
        String ownerId;
        final List<String> adminIds = new ArrayList<>();
        boolean muted;

        Conversation(String id, byte type, String name, Map<String, String> members, boolean joined) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.members = members;
            this.joined = joined;
        }
    }

    /** A gift: its rewards are gold amounts, which go into the wallet when it is opened. */
    public static final class Gift {
        final String id;
        final String title;
        final int[] goldRewards;
        boolean redeemed;

        Gift(String id, String title, int[] goldRewards) {
            this.id = id;
            this.title = title;
            this.goldRewards = goldRewards;
        }
    }

    private static final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private static final List<Gift> gifts = new ArrayList<>();
    /** The local user's activity, newest last: {id, type code, user id, username}. */
    private static final List<String[]> activities = new ArrayList<>();
    private static int nextId = 0;
    private static long lastSeconds = 0;

    /** A trade: trader one started it; states are TraderState's wire codes (0 none, 1 locked, 2 accepted, 3 collected). */
    static final class Trade {
        final String[] ids;
        final List<List<GameItemModel>> offers = List.of(new ArrayList<>(), new ArrayList<>());
        final int[] states = new int[2];
        long updatedAt;

        Trade(String oneId, String twoId) {
            ids = new String[] {oneId, twoId};
        }
    }

    /** The signed-in user's trades, by partner id. */
    private static final Map<String, Trade> trades = new LinkedHashMap<>();

    @Resetter
    public static synchronized void reset() {
        conversations.clear();
        gifts.clear();
        activities.clear();
        trades.clear();
        nextId = 0;
        lastSeconds = 0;
    }

    /** The server opens a conversation with these members (user id to username). */
    public static synchronized String addConversation(byte type, String name, Map<String, String> members, boolean joined) {
        String id = newId();
        conversations.put(id, new Conversation(id, type, name, new LinkedHashMap<>(members), joined));
        return id;
    }

    /** Another member writes in this conversation (type is the message's wire code, 5 a gift). */
    public static synchronized void addMessage(String conversationId, String senderId, String content, byte type) {
        conversations.get(conversationId).messages.add(new String[] {newId(), senderId, content, Byte.toString(type)});
    }

    /** The server sends the local user a gift. */
    public static synchronized String addGift(String title, int... goldRewards) {
        String id = newId();
        gifts.add(new Gift(id, title, goldRewards));
        return id;
    }

    /** Another user did something that concerns the local user (type is the activity's wire code). */
    public static synchronized String addActivity(int type, String userId, String username) {
        String id = newId();
        activities.add(new String[] {id, Integer.toString(type), userId, username});
        return id;
    }

    /** A page of twenty activities, newest first. */
    @Implementation
    protected void nativeFetchActivityWithPage(int page, WebSocketCallback callback) {
        byte[] answer;
        synchronized (ShadowInboxBridge.class) {
            FlatBufferBuilder b = new FlatBufferBuilder();
            List<Integer> offsets = new ArrayList<>();
            for (int i = activities.size() - 1 - page * 20; i >= 0 && offsets.size() < 20; i--) {
                String[] a = activities.get(i);
                int id = b.createString(a[0]);
                int user = user(b, a[2], a[3]);
                ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
                b.startTable(8);
                b.addOffset(2, id, 0);
                b.addBoolean(3, me != null && ShadowFeedBridge.follows(a[2], me.id), false);
                b.addBoolean(4, me != null && ShadowFeedBridge.follows(me.id, a[2]), false);
                b.addInt(6, Integer.parseInt(a[1]), 0);
                b.addOffset(7, user, 0);
                offsets.add(b.endTable());
            }
            int vector = b.createVectorOfTables(offsets.stream().mapToInt(Integer::intValue).toArray());
            int pinned = b.createVectorOfTables(new int[0]);
            b.startTable(2);
            b.addOffset(0, vector, 0);
            b.addOffset(1, pinned, 0);
            answer = root(b, b.endTable());
        }
        callback.onSuccess(answer);
    }

    @Implementation
    protected void nativeFetchConversations(String lastConversationId, int filter, WebSocketCallback callback) {
        byte[] answer;
        synchronized (ShadowInboxBridge.class) {
            List<Conversation> page = new ArrayList<>();
            boolean after = lastConversationId == null;
            int unjoined = 0;
            ShadowOnboardingBridge.Account viewer = ShadowOnboardingBridge.signedIn();
            for (Conversation c : conversations.values()) {
                if (viewer != null && !c.members.containsKey(viewer.id)) continue; // one the user left
                if (!c.joined) unjoined++;
                if (after && matches(c, filter)) page.add(c);
                if (c.id.equals(lastConversationId)) after = true;
            }
            FlatBufferBuilder b = new FlatBufferBuilder();
            int[] offsets = new int[page.size()];
            for (int i = 0; i < offsets.length; i++) offsets[i] = conversation(b, page.get(i));
            int vector = b.createVectorOfTables(offsets);
            b.startTable(2);
            b.addOffset(0, vector, 0);
            b.addInt(1, unjoined, 0);
            answer = root(b, b.endTable());
        }
        callback.onSuccess(answer);
    }

    @Implementation
    protected void nativeFetchGifts(String lastGiftId, boolean fetchUnopened, WebSocketCallback callback) {
        byte[] answer;
        synchronized (ShadowInboxBridge.class) {
            FlatBufferBuilder b = new FlatBufferBuilder();
            List<Integer> offsets = new ArrayList<>();
            boolean after = lastGiftId == null;
            for (Gift g : gifts) {
                if (after && (!fetchUnopened || !g.redeemed)) offsets.add(gift(b, g));
                if (g.id.equals(lastGiftId)) after = true;
            }
            int vector = b.createVectorOfTables(offsets.stream().mapToInt(Integer::intValue).toArray());
            b.startTable(1);
            b.addOffset(0, vector, 0);
            answer = root(b, b.endTable());
        }
        callback.onSuccess(answer);
    }

    @Implementation
    protected void nativeOpenGift(String giftId, WebSocketCallback callback) {
        byte[] answer = null;
        synchronized (ShadowInboxBridge.class) {
            for (Gift g : gifts) {
                if (!g.id.equals(giftId) || g.redeemed) continue;
                g.redeemed = true;
                for (int gold : g.goldRewards) {
                    new WalletService().changeRelativeAmount(new CurrencyCost(CurrencyType.GOLD, gold, null));
                }
                FlatBufferBuilder b = new FlatBufferBuilder();
                int vector = b.createVectorOfTables(rewards(b, g));
                b.startTable(1);
                b.addOffset(0, vector, 0);
                answer = root(b, b.endTable());
            }
        }
        if (answer == null) {
            callback.onFailure("No unopened gift " + giftId);
        } else {
            callback.onSuccess(answer);
        }
    }

    @Implementation
    protected void nativeSendChatMessage(String messageContent, String conversationId, WebSocketCallback callback) {
        byte[] answer = null;
        ShadowOnboardingBridge.Account sender = ShadowOnboardingBridge.signedIn();
        synchronized (ShadowInboxBridge.class) {
            Conversation c = conversations.get(conversationId);
            if (c != null && sender != null) {
                String[] message = {newId(), sender.id, messageContent};
                c.messages.add(message);
                FlatBufferBuilder b = new FlatBufferBuilder();
                int m = message(b, message);
                b.startTable(1);
                b.addOffset(0, m, 0);
                answer = root(b, b.endTable());
            }
        }
        if (answer == null) {
            callback.onFailure("Cannot send to " + conversationId);
        } else {
            callback.onSuccess(answer);
        }
    }

    /** The conversation of this id, none when the server holds no such conversation. */
    @Implementation
    protected void nativeFetchConversation(String conversationId, WebSocketCallback callback) {
        callback.onSuccess(found(conversations.get(conversationId)));
    }

    /** The conversation whose members are exactly these users, none when they have no conversation. */
    @Implementation
    protected void nativeFindConversation(String[] memberIds, WebSocketCallback callback) {
        Conversation match = null;
        synchronized (ShadowInboxBridge.class) {
            for (Conversation c : conversations.values()) {
                if (c.members.keySet().equals(new HashSet<>(List.of(memberIds)))) match = c;
            }
        }
        callback.onSuccess(found(match));
    }

    /**
     * The signed-in user opens a conversation with the held accounts of these ids (the user among them): a direct one
     * for two members, a group for more. Its first message is the content sent with it, if any.
     */
    @Implementation
    protected void nativeCreateConversation(String[] memberIds, int messageType, String messageContent, String sourceName,
            WebSocketCallback callback) {
        ShadowOnboardingBridge.Account sender = ShadowOnboardingBridge.signedIn();
        Conversation c = null;
        synchronized (ShadowInboxBridge.class) {
            Map<String, String> members = new LinkedHashMap<>();
            for (String id : memberIds) {
                ShadowOnboardingBridge.Account member = ShadowOnboardingBridge.account(id);
                if (member != null) members.put(member.id, member.username);
            }
            if (sender != null && members.containsKey(sender.id) && members.size() > 1
                    && members.size() == new HashSet<>(List.of(memberIds)).size()) {
                c = conversations.get(addConversation((byte) (members.size() == 2 ? 4 : 0), null, members, true));
                if (!messageContent.isEmpty()) c.messages.add(new String[] {newId(), sender.id, messageContent});
                if (c.type == 0) {
                    c.ownerId = sender.id;
                    c.adminIds.add(sender.id);
                }
            }
        }
        if (c == null) {
            callback.onFailure("Cannot open a conversation with " + List.of(memberIds));
        } else {
            callback.onSuccess(found(c));
        }
    }

    /** The signed-in user leaves the chat: they are no longer among its members (nor its admins or owner). */
    @Implementation
    protected void nativeLeaveConversation(String conversationId, int type, int state, WebSocketCallback callback) {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        boolean left = false;
        synchronized (ShadowInboxBridge.class) {
            Conversation c = conversations.get(conversationId);
            if (c != null && me != null && c.members.remove(me.id) != null) {
                c.adminIds.remove(me.id);
                if (me.id.equals(c.ownerId)) c.ownerId = null;
                left = true;
            }
        }
        if (left) callback.onSuccess(new byte[0]); else callback.onFailure("Not in conversation " + conversationId);
    }

    /** The signed-in user deletes a chat that they are in. */
    @Implementation
    protected void nativeDeleteConversation(String conversationId, int type, int state, WebSocketCallback callback) {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        boolean deleted = false;
        synchronized (ShadowInboxBridge.class) {
            Conversation c = conversations.get(conversationId);
            if (c != null && me != null && c.members.containsKey(me.id)) deleted = conversations.remove(conversationId) != null;
        }
        if (deleted) callback.onSuccess(new byte[0]); else callback.onFailure("Cannot delete " + conversationId);
    }

    /**
     * A member mutes or unmutes the chat; an admin also renames it (when the name changed), adds the held accounts of
     * these ids, removes members and promotes or demotes admins (not the owner). Answers the chat as it now is.
     */
    @Implementation
    protected void nativeUpdateConversation(String conversationId, String name, boolean muted, String[] addedMembersIds,
            String[] removedMembersIds, String[] promotedAdminsIds, String[] demotedAdminsIds, boolean nameChanged,
            WebSocketCallback callback) {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        Conversation c;
        synchronized (ShadowInboxBridge.class) {
            c = conversations.get(conversationId);
            if (c != null && (me == null || !c.members.containsKey(me.id))) c = null;
            if (c != null) {
                c.muted = muted;
                if (c.adminIds.contains(me.id)) {
                    if (nameChanged) c.name = name;
                    for (String id : addedMembersIds) {
                        ShadowOnboardingBridge.Account member = ShadowOnboardingBridge.account(id);
                        if (member != null) c.members.put(member.id, member.username);
                    }
                    for (String id : removedMembersIds) if (!id.equals(c.ownerId) && c.members.remove(id) != null) c.adminIds.remove(id);
                    for (String id : promotedAdminsIds) if (c.members.containsKey(id) && !c.adminIds.contains(id)) c.adminIds.add(id);
                    for (String id : demotedAdminsIds) if (!id.equals(c.ownerId)) c.adminIds.remove(id);
                }
            }
        }
        if (c == null) callback.onFailure("Cannot update " + conversationId); else callback.onSuccess(found(c));
    }

    /** The answer that holds the conversation c, or no conversation when c is null. */
    private static synchronized byte[] found(Conversation c) {
        FlatBufferBuilder b = new FlatBufferBuilder();
        int conversation = c == null ? 0 : conversation(b, c);
        b.startTable(1);
        if (c != null) b.addOffset(0, conversation, 0);
        return root(b, b.endTable());
    }

    /** The messages before lastMessageId (all of them without one), oldest first, with the members. */
    @Implementation
    protected void nativeFetchConversationMessages(String conversationId, String lastMessageId, WebSocketCallback callback) {
        byte[] answer = null;
        synchronized (ShadowInboxBridge.class) {
            Conversation c = conversations.get(conversationId);
            if (c != null) {
                FlatBufferBuilder b = new FlatBufferBuilder();
                List<Integer> messages = new ArrayList<>();
                for (String[] m : c.messages) {
                    if (m[0].equals(lastMessageId)) break;
                    messages.add(message(b, m));
                }
                int[] users = new int[c.members.size()];
                int i = 0;
                for (Map.Entry<String, String> member : c.members.entrySet()) {
                    users[i++] = user(b, member.getKey(), member.getValue());
                }
                int userVector = b.createVectorOfTables(users);
                int messageVector = b.createVectorOfTables(messages.stream().mapToInt(Integer::intValue).toArray());
                b.startTable(2);
                b.addOffset(0, userVector, 0);
                b.addOffset(1, messageVector, 0);
                answer = root(b, b.endTable());
            }
        }
        if (answer == null) {
            callback.onFailure("No conversation " + conversationId);
        } else {
            callback.onSuccess(answer);
        }
    }

    /** The server opens the chat of a crew that {@link ShadowCrewBridge} holds (wire type 2). */
    public static synchronized String addCrewConversation(String crewId, String name, Map<String, String> members, boolean joined) {
        String id = addConversation((byte) 2, name, members, joined);
        conversations.get(id).crewId = crewId;
        return id;
    }

    /** The held conversation that carries this crew, none when the crew has no chat. */
    @Implementation
    protected void nativeFindRemoteCrewConversation(String crewId, WebSocketCallback callback) {
        Conversation match = null;
        synchronized (ShadowInboxBridge.class) {
            for (Conversation c : conversations.values()) if (crewId.equals(c.crewId)) match = c;
        }
        callback.onSuccess(found(match));
    }

    // ---- Trades ----

    @Implementation
    protected void nativeGetTrade(String partnerId, WebSocketCallback callback) {
        callback.onSuccess(tradeAnswer(partnerId));
    }

    /** The trade with this partner, a new one with the signed-in user as trader one if there is none. */
    @Implementation
    protected void nativeStartTrade(String partnerId, WebSocketCallback callback) {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        synchronized (ShadowInboxBridge.class) {
            if (me != null && ShadowOnboardingBridge.account(partnerId) != null && trades.putIfAbsent(partnerId, new Trade(me.id, partnerId)) == null)
                post(trades.get(partnerId), me.id, "created");
        }
        answer(partnerId, callback);
    }

    @Implementation
    protected void nativeCancelTrade(String partnerId, WebSocketCallback callback) {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        boolean cancelled;
        synchronized (ShadowInboxBridge.class) {
            Trade t = trades.get(partnerId);
            cancelled = t != null && (t.states[0] < 2 || t.states[1] < 2) && trades.remove(partnerId) != null;
            if (cancelled && me != null) post(t, me.id, "cancelled");
        }
        if (cancelled) callback.onSuccess(new byte[0]); else callback.onFailure("No trade to cancel with " + partnerId);
    }

    @Implementation
    protected void nativeSetTraderState(String partnerId, int traderState, WebSocketCallback callback) {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        synchronized (ShadowInboxBridge.class) {
            Trade t = trades.get(partnerId);
            if (t != null && me != null) set(t, me.id, traderState);
        }
        answer(partnerId, callback);
    }

    /** The signed-in user's offer, while its state is none. */
    @Implementation
    protected void nativeSetTradeOffer(String partnerId, GameItemModel[] offer, WebSocketCallback callback) {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        if (me != null) offer(partnerId, me.id, offer);
        answer(partnerId, callback);
    }

    /** The server's side: the partner offers these items in its trade with the signed-in user, while its state is none. */
    public static void partnerOffers(String partnerId, GameItemModel... offer) {
        offer(partnerId, partnerId, offer);
        tell(partnerId);
    }

    /** The trader's offer in the trade with this partner, while the trader's state is none. */
    private static synchronized void offer(String partnerId, String traderId, GameItemModel[] items) {
        Trade t = trades.get(partnerId);
        int side = t == null ? -1 : List.of(t.ids).indexOf(traderId);
        if (side < 0 || t.states[side] != 0) return;
        t.offers.get(side).clear();
        Collections.addAll(t.offers.get(side), items);
        t.updatedAt = System.currentTimeMillis();
        post(t, traderId, "updated");
    }

    /** The server's side: the partner locks, accepts or collects (a TraderState wire code) its trade with the signed-in user. */
    public static void partnerSets(String partnerId, int traderState) {
        synchronized (ShadowInboxBridge.class) {
            Trade t = trades.get(partnerId);
            if (t != null) set(t, partnerId, traderState);
        }
        tell(partnerId);
    }

    /**
     * The trader's new state: locked from none, accepted once the other has locked or accepted, collected after both accepted;
     * back to none from locked or accepted before both accepted. The offers change hands when both have accepted; the trade
     * ends when both have collected.
     */
    private static void set(Trade t, String traderId, int state) {
        int side = List.of(t.ids).indexOf(traderId);
        if (side < 0) return;
        int mine = t.states[side];
        int other = t.states[1 - side];
        boolean settled = mine >= 2 && other >= 2;
        boolean allowed = state == 0 ? !settled && mine < 3
                : state == 1 ? mine == 0
                : state == 2 ? mine == 1 && other >= 1
                : state == 3 && settled && mine == 2;
        if (!allowed) return;
        t.states[side] = state;
        t.updatedAt = System.currentTimeMillis();
        post(t, traderId, new String[] {"unlocked", "locked", "accepted", "collected"}[state]);
        if (!settled && t.states[0] == 2 && t.states[1] == 2) settle(t);
        if (t.states[0] == 3 && t.states[1] == 3) trades.values().remove(t);
    }

    /** The trader's change of the trade, as a trade message (type 1, its content the change's key) in the pair's direct chat. */
    private static void post(Trade t, String traderId, String key) {
        for (Conversation c : conversations.values()) {
            if (c.type == 4 && c.members.keySet().equals(Set.of(t.ids))) c.messages.add(new String[] {newId(), traderId, key, "1"});
        }
    }

    /** The signed-in user's side gives its offer, the partner's side's offer comes in. */
    private static void settle(Trade t) {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        int side = me == null ? -1 : List.of(t.ids).indexOf(me.id);
        if (side < 0) return;
        WalletService wallet = new WalletService();
        List<String> clothing = new ArrayList<>();
        Map<String, Integer> furniture = new LinkedHashMap<>();
        for (GameItemModel item : t.offers.get(side)) {
            if (item.getType() == GameItemType.GameItemType_Gold) wallet.changeRelativeAmount(new CurrencyCost(CurrencyType.GOLD, -item.getAmount(), null));
            if (item.getType() == GameItemType.GameItemType_Clothing) clothing.addAll(Collections.nCopies(item.getAmount(), item.getGameItemId()));
            if (item.getType() == GameItemType.GameItemType_Furniture) furniture.merge(item.getGameItemId(), item.getAmount(), Integer::sum);
        }
        ShadowLocalUserBridge.take(clothing);
        ShadowLocalUserBridge.takeFurniture(furniture);
        for (GameItemModel item : t.offers.get(1 - side)) {
            if (item.getType() == GameItemType.GameItemType_Gold) wallet.changeRelativeAmount(new CurrencyCost(CurrencyType.GOLD, item.getAmount(), null));
            else for (int i = 0; i < item.getAmount(); i++) ShadowLocalUserBridge.gain(item.getGameItemId());
        }
    }

    /** The engine hands the app the trade's change. */
    private static void tell(String partnerId) {
        GetTradeResponse response = (GetTradeResponse) ServerContent.getRootAsServerContent(ByteBuffer.wrap(tradeAnswer(partnerId)))
                .content(new GetTradeResponse());
        InboxBridge.tradeUpdated(new ModelMapper().mapTrade(response.trade()));
    }

    private static void answer(String partnerId, WebSocketCallback callback) {
        boolean held;
        synchronized (ShadowInboxBridge.class) {
            held = trades.containsKey(partnerId);
        }
        if (held) callback.onSuccess(tradeAnswer(partnerId)); else callback.onFailure("No trade with " + partnerId);
    }

    /** The answer that holds the trade with this partner, none when there is no trade. */
    private static synchronized byte[] tradeAnswer(String partnerId) {
        Trade t = trades.get(partnerId);
        FlatBufferBuilder b = new FlatBufferBuilder();
        int trade = 0;
        if (t != null) {
            int[] ids = {b.createString(t.ids[0]), b.createString(t.ids[1])};
            int[] offers = new int[2];
            for (int side = 0; side < 2; side++) {
                List<GameItemModel> items = t.offers.get(side);
                int[] tables = new int[items.size()];
                for (int i = 0; i < tables.length; i++) tables[i] = gameItem(b, items.get(i));
                offers[side] = b.createVectorOfTables(tables);
            }
            b.startTable(7);
            for (int side = 0; side < 2; side++) {
                b.addOffset(3 * side, ids[side], 0);
                b.addOffset(3 * side + 1, offers[side], 0);
                b.addByte(3 * side + 2, (byte) t.states[side], 0);
            }
            b.addLong(6, t.updatedAt, 0L);
            trade = b.endTable();
        }
        b.startTable(1);
        if (trade != 0) b.addOffset(0, trade, 0);
        return root(b, b.endTable());
    }

    private static int gameItem(FlatBufferBuilder b, GameItemModel item) {
        int id = b.createString(item.getGameItemId());
        int text = b.createString(item.getText());
        b.startTable(11);
        b.addInt(1, item.getAmount(), 0);
        b.addOffset(4, id, 0);
        b.addOffset(9, text, 0);
        b.addByte(10, (byte) item.getType().ordinal(), 0);
        return b.endTable();
    }

    private static boolean matches(Conversation c, int filter) {
        switch (filter) {
            case 0: return c.joined;
            case 1: return !c.joined;
            case 3: return c.type == 0;
            default: return false;
        }
    }

    /**
     * Ids start with the time in hex seconds, as the server's do: each a second after the last (the app keeps one activity
     * of a second), from ten seconds back, so that none is ahead of the clock (none past it when more come at once).
     */
    private static String newId() {
        long now = System.currentTimeMillis() / 1000;
        long seconds = Math.min(now, Math.max(lastSeconds + 1, now - 10));
        lastSeconds = seconds;
        return String.format("%08x%016x", seconds, nextId++);
    }

    static byte[] root(FlatBufferBuilder b, int content) {
        b.startTable(1);
        b.addOffset(0, content, 0);
        b.finish(b.endTable());
        return b.sizedByteArray();
    }

    /** The recent members list the other members first and the signed-in account last, as the server sends them to it. */
    private static int conversation(FlatBufferBuilder b, Conversation c) {
        int id = b.createString(c.id);
        int name = c.name == null ? 0 : b.createString(c.name);
        ShadowOnboardingBridge.Account viewer = ShadowOnboardingBridge.signedIn();
        int[] memberIds = new int[c.members.size()];
        List<Integer> users = new ArrayList<>();
        int viewerUser = 0;
        int i = 0;
        for (Map.Entry<String, String> member : c.members.entrySet()) {
            memberIds[i++] = b.createString(member.getKey());
            int user = user(b, member.getKey(), member.getValue());
            if (viewer != null && viewer.id.equals(member.getKey())) viewerUser = user; else users.add(user);
        }
        if (viewerUser != 0) users.add(viewerUser);
        int[] adminIds = new int[c.adminIds.size()];
        for (i = 0; i < adminIds.length; i++) adminIds[i] = b.createString(c.adminIds.get(i));
        int adminVector = b.createVectorOfTables(adminIds);
        int owner = c.ownerId == null ? 0 : b.createString(c.ownerId);
        int memberVector = b.createVectorOfTables(memberIds);
        int userVector = b.createVectorOfTables(users.stream().mapToInt(Integer::intValue).toArray());
        int last = c.messages.isEmpty() ? 0 : message(b, c.messages.get(c.messages.size() - 1));
        int crew = c.crewId == null ? 0 : ShadowCrewBridge.crewTable(b, c.crewId);
        b.startTable(14);
        b.addOffset(0, adminVector, 0);
        if (crew != 0) b.addOffset(1, crew, 0);
        b.addBoolean(2, c.joined, false);
        b.addOffset(4, id, 0);
        if (last != 0) b.addOffset(5, last, 0);
        b.addInt(6, c.members.size(), 0);
        b.addOffset(7, memberVector, 0);
        b.addBoolean(8, c.muted, false);
        if (name != 0) b.addOffset(9, name, 0);
        if (owner != 0) b.addOffset(10, owner, 0);
        b.addOffset(11, userVector, 0);
        b.addByte(12, c.type, 0);
        return b.endTable();
    }

    /** A message is {id, senderId, content}, and its type's wire code when it is not text. */
    private static int message(FlatBufferBuilder b, String[] m) {
        int id = b.createString(m[0]);
        int sender = b.createString(m[1]);
        int content = b.createString(m[2]);
        b.startTable(12);
        b.addOffset(1, content, 0);
        b.addOffset(4, id, 0);
        b.addOffset(8, sender, 0);
        if (m.length > 3) b.addByte(11, Byte.parseByte(m[3]), 0);
        return b.endTable();
    }

    static int user(FlatBufferBuilder b, String userId, String username) {
        int id = b.createString(userId);
        int name = b.createString(username);
        b.startTable(1);
        int outfit = b.endTable();
        b.startTable(9);
        b.addOffset(2, id, 0);
        b.addOffset(5, outfit, 0);
        b.addInt(7, 2, 0);
        b.addOffset(8, name, 0);
        return b.endTable();
    }

    private static int gift(FlatBufferBuilder b, Gift g) {
        int id = b.createString(g.id);
        int title = b.createString(g.title);
        int icon = b.createString("");
        int vector = b.createVectorOfTables(rewards(b, g));
        b.startTable(10);
        b.addOffset(3, icon, 0);
        b.addOffset(4, id, 0);
        b.addBoolean(5, g.redeemed, false);
        b.addOffset(6, vector, 0);
        b.addOffset(9, title, 0);
        return b.endTable();
    }

    /** Gold rewards: game items of the gold type (wire code 2) with their amount. */
    private static int[] rewards(FlatBufferBuilder b, Gift g) {
        int[] offsets = new int[g.goldRewards.length];
        for (int i = 0; i < offsets.length; i++) {
            b.startTable(11);
            b.addInt(1, g.goldRewards[i], 0);
            b.addByte(10, (byte) 2, 0);
            offsets[i] = b.endTable();
        }
        return offsets;
    }
}
