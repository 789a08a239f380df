// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.google.flatbuffers.FlatBufferBuilder;
import com.valritix.android.bridge.NotificationBridge;
import com.valritix.android.bridge.event.StyleCoordinator;
import com.valritix.android.jmodel.callback.WebSocketCallback;
import com.valritix.android.jmodel.closet.model.ClothingModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A style event's entries (the looks players submitted, {@link #enter}) and their votes. Judging
 * shows two entries at a time, in turn; a vote spends an energy point of {@link ShadowEventBridge}'s
 * wallet (and magic glasses, which count the vote as right), adds to the entry chosen, and earns the
 * current base tickets when the choice is the entry with more votes, which lengthens the combo.
 */
@Implements(StyleCoordinator.class)
public class ShadowStyleCoordinator {

    private static final class Entry {
        final int id;
        final String username;
        final List<String> look = new ArrayList<>();
        int votes;

        Entry(int id, String username, int votes) {
            this.id = id;
            this.username = username;
            this.votes = votes;
        }
    }

    private static final List<Entry> entries = new ArrayList<>();
    /** The first entry of the pair shown now. */
    private static int shown;
    private static int baseTickets;
    private static int combo;

    public static synchronized void reset() {
        entries.clear();
        shown = 0;
        baseTickets = 0;
        combo = 0;
    }

    /** A player's look is in the running with this many votes. */
    public static synchronized void enter(int entryId, String username, int votes) {
        entries.add(new Entry(entryId, username, votes));
    }

    /** A right vote earns this many tickets. */
    public static synchronized void baseTickets(int tickets) {
        baseTickets = tickets;
    }

    public static synchronized int votes(int entryId) {
        for (Entry e : entries) if (e.id == entryId) return e.votes;
        return 0;
    }

    /** The clothing of the look a player entered, or null when they entered none. */
    public static synchronized List<String> look(String username) {
        for (Entry e : entries) if (e.username.equals(username)) return new ArrayList<>(e.look);
        return null;
    }

    /** The engine reports a tap on an event bot in the room: tag 0 the judge, 1 the entry bot. */
    public static void tap(String entityId, String name, int tag) {
        StyleCoordinator.hitEntity(entityId, name, tag);
    }

    private static Entry at(int i) {
        return entries.get(i % entries.size());
    }

    private static int contestant(FlatBufferBuilder b, Entry e) {
        b.startTable(1);
        b.addInt(0, e.id, 0);
        return b.endTable();
    }

    @Implementation
    protected void nativeFetchContestants(WebSocketCallback callback) {
        byte[] answer = null;
        synchronized (ShadowStyleCoordinator.class) {
            if (entries.size() >= 2) {
                FlatBufferBuilder b = new FlatBufferBuilder();
                int a = contestant(b, at(shown));
                int c = contestant(b, at(shown + 1));
                b.startTable(2);
                b.addOffset(0, a, 0);
                b.addOffset(1, c, 0);
                answer = ShadowInboxBridge.root(b, b.endTable());
            }
        }
        if (answer == null) callback.onFailure("No two entries to judge");
        else callback.onSuccess(answer);
    }

    /** The chosen entry of the pair shown gets the vote; the answer holds the pair's shares and the next pair. */
    @Implementation
    protected void nativeJudgeContestants(int chosenEntryId, boolean useMagicGlasses, WebSocketCallback callback) {
        FlatBufferBuilder b = new FlatBufferBuilder();
        synchronized (ShadowStyleCoordinator.class) {
            Entry a = entries.size() < 2 ? null : at(shown);
            Entry c = a == null ? null : at(shown + 1);
            boolean judged = a != null && (a.id == chosenEntryId || c.id == chosenEntryId)
                    && (!useMagicGlasses || ShadowEventBridge.owned("magic_glasses") > 0) && ShadowEventBridge.spendEnergy();
            if (!judged) {
                callback.onFailure("Can't vote for entry " + chosenEntryId);
                return;
            }
            if (useMagicGlasses) ShadowEventBridge.spend("magic_glasses", 1);
            Entry chosen = a.id == chosenEntryId ? a : c;
            chosen.votes++;
            boolean aWins = a.votes >= c.votes;
            boolean right = useMagicGlasses || (chosen == a) == aWins;
            combo = right ? combo + 1 : 0;
            long won = right ? baseTickets : 0;
            int before = ShadowEventBridge.myRank();
            long total = ShadowEventBridge.win(won);
            int rank = ShadowEventBridge.myRank();
            shown = (shown + 2) % entries.size();
            int nameA = b.createString(a.username);
            int nameC = b.createString(c.username);
            int nextA = contestant(b, at(shown));
            int nextC = contestant(b, at(shown + 1));
            int all = a.votes + c.votes;
            b.startTable(14);
            b.addInt(1, combo, 0);
            b.addOffset(2, nextA, 0);
            b.addBoolean(3, aWins, false);
            b.addOffset(4, nextC, 0);
            b.addLong(5, baseTickets, 0);
            b.addInt(6, a.votes * 100 / all, 0);
            b.addInt(7, c.votes * 100 / all, 0);
            b.addOffset(8, nameA, 0);
            b.addOffset(9, nameC, 0);
            b.addInt(10, rank, 0);
            b.addInt(11, before == 0 ? 0 : before - rank, 0);
            b.addLong(12, total, 0);
            b.addLong(13, won, 0);
        }
        callback.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
        NotificationBridge.postNotificationEvent("EventWalletUpdated", new HashMap<>());
    }

    /** The signed-in user's look joins the running. */
    @Implementation
    protected void nativeSubmitOutfit(int themeIx, ClothingModel[] itemData, WebSocketCallback callback) {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        if (me == null || itemData.length == 0) {
            callback.onFailure("Nothing to submit");
            return;
        }
        synchronized (ShadowStyleCoordinator.class) {
            Entry entry = new Entry(entries.size() + 1, me.username, 0);
            for (ClothingModel item : itemData) entry.look.add(item.getDescriptorId());
            entries.add(entry);
        }
        callback.onSuccess(ShadowInboxBridge.root(new FlatBufferBuilder(), 0));
    }

    @Implementation
    protected synchronized boolean nativeShowNextContestants() {
        return entries.size() >= 2;
    }

    @Implementation
    protected synchronized int nativeCurrentBaseTickets() {
        return baseTickets;
    }

    @Implementation
    protected synchronized int nativeCurrentComboStreak() {
        return combo;
    }
}
