// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.CurrencyType;
import com.valritix.android.gluecodium.inventory.WalletService;
import com.valritix.android.gluecodium.shared.ClaimedCurrencyCallback;
import com.valritix.android.gluecodium.tipping.ClaimTipJarService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Claiming a tip jar ({@link ShadowTipJarService}): its owner takes the gold in it into the
 * wallet and the jar is emptied; anyone else, or an unknown jar, gets null.
 */
@Implements(ClaimTipJarService.class)
public class ShadowClaimTipJarService {

    @Implementation
    protected void claimTipJarContents(String tipJarId, ClaimedCurrencyCallback callback) {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        int gold = -1;
        synchronized (ShadowTipJarService.class) {
            ShadowTipJarService.Jar jar = ShadowTipJarService.jars.get(tipJarId);
            if (jar != null && me != null && me.id.equals(jar.ownerId)) {
                gold = jar.gold;
                jar.gold = 0;
            }
        }
        if (gold < 0) {
            callback.apply(null);
            return;
        }
        new WalletService().changeRelativeAmount(new CurrencyCost(CurrencyType.GOLD, gold, null));
        ShadowTipJarClaimedGoldUpdateNotifier.changed(tipJarId);
        callback.apply(new CurrencyCost(CurrencyType.GOLD, gold, null));
    }
}
