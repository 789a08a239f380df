// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.CurrencyType;
import com.valritix.android.gluecodium.session.SessionContext;
import com.valritix.android.gluecodium.shared.ObservationToken;
import com.valritix.android.gluecodium.tipping.TipJarClaimedGoldUpdate;
import com.valritix.android.gluecodium.tipping.TipJarClaimedGoldUpdateNotifier;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Tells each observer of the session's notifier, until its token is invalidated, what a tip jar
 * holds after a tip went in or its gold was claimed ({@link ShadowTipJarService}).
 */
@Implements(TipJarClaimedGoldUpdateNotifier.class)
public class ShadowTipJarClaimedGoldUpdateNotifier {
    private final Observers<TipJarClaimedGoldUpdateNotifier.TipJarClaimedGoldChange> observers = new Observers<>();

    @Implementation
    protected void notifyClaimedGoldUpdate(TipJarClaimedGoldUpdate update) {
        observers.notify(observer -> observer.apply(update));
    }

    @Implementation
    protected ObservationToken observeClaimedGold(TipJarClaimedGoldUpdateNotifier.TipJarClaimedGoldChange lambda) {
        return observers.add(lambda);
    }

    /** The server pushes a tip jar's contents after they changed. */
    static void changed(String tipJarId) {
        TipJarClaimedGoldUpdate update;
        synchronized (ShadowTipJarService.class) {
            ShadowTipJarService.Jar jar = ShadowTipJarService.jars.get(tipJarId);
            update = new TipJarClaimedGoldUpdate(tipJarId, new CurrencyCost(CurrencyType.GOLD, jar.gold, null),
                    ShadowRoomBridge.tipJarRenderState(tipJarId), jar.tippers);
        }
        SessionContext.getCurrent().getTipJarUpdateNotifier().notifyClaimedGoldUpdate(update);
    }
}
