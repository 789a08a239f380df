// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.google.flatbuffers.FlatBufferBuilder;
import com.valritix.android.bridge.NotificationBridge;
import com.valritix.android.bridge.event.DonateCoordinator;
import com.valritix.android.jmodel.callback.WebSocketCallback;
import com.valritix.android.jmodel.event.model.DonateOrderModel;

import java.util.HashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A donate event's order that the local user last tapped ({@link #tap}): a donation spends an energy
 * point of {@link ShadowEventBridge}'s wallet and the items given (a helper collectible at the track's
 * cost, or the order's own collectible at the order's amount), and earns the order's tickets.
 */
@Implements(DonateCoordinator.class)
public class ShadowDonateCoordinator {
    private static DonateOrderModel order;

    public static synchronized void reset() {
        order = null;
    }

    /** The engine reports a tap on an entity that holds this order, which opens the donate panel. */
    public static void tap(DonateOrderModel tapped, String entityId, String name) {
        synchronized (ShadowDonateCoordinator.class) {
            order = tapped;
        }
        DonateCoordinator.hitEntity(tapped, entityId, name);
    }

    /** helperType 2 gives the first helper collectible, 1 the second, 0 the order's collectible. */
    @Implementation
    protected void nativeDonate(int track, int helperType, WebSocketCallback callback) {
        DonateOrderModel o;
        synchronized (ShadowDonateCoordinator.class) {
            o = order;
        }
        String item = o == null ? null : helperType > 0 ? ShadowEventBridge.collectibleAt(2 - helperType) : o.getCollectibleId();
        int amount = o == null ? 0 : helperType > 0 ? o.getDonateTrack().getCost() : o.getAmount();
        if (item == null || ShadowEventBridge.owned(item) < amount) {
            callback.onFailure("Not enough to donate");
            return;
        }
        if (!ShadowEventBridge.spendEnergy()) {
            callback.onFailure("No energy to donate");
            return;
        }
        ShadowEventBridge.spend(item, amount);
        int before = ShadowEventBridge.myRank();
        long total = ShadowEventBridge.win(o.getTickets());
        int rank = ShadowEventBridge.myRank();
        FlatBufferBuilder b = new FlatBufferBuilder();
        b.startTable(5);
        b.addLong(3, total, 0);
        b.addLong(4, o.getTickets(), 0);
        b.addInt(1, rank, 0);
        b.addInt(2, before == 0 ? 0 : before - rank, 0);
        callback.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
        NotificationBridge.postNotificationEvent("EventWalletUpdated", new HashMap<>());
    }
}
