// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.CurrencyType;
import com.valritix.android.gluecodium.inventory.GameItemType;
import com.valritix.android.gluecodium.inventory.WalletService;
import com.valritix.android.gluecodium.shared.BooleanCallback;
import com.valritix.android.gluecodium.tipping.SendTipForm;
import com.valritix.android.gluecodium.tipping.SendTipJarReceiver;
import com.valritix.android.gluecodium.tipping.SendTipService;
import com.valritix.android.gluecodium.tipping.SendTipUserReceiver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Tipping into a tip jar ({@link ShadowTipJarService}): the signed-in tipper's wallet pays the gold
 * the tip is bought for and the jar takes the gold it is worth, with the tip's message; the jar's
 * owner is told its new contents. An unknown jar, a price that the wallet
 * can't pay or one in anything but gold is refused (false).
 */
@Implements(SendTipService.class)
public class ShadowSendTipService {

    @Implementation
    protected void sendTipJarTip(SendTipJarReceiver tipJar, SendTipForm form, BooleanCallback callback) {
        WalletService wallet = new WalletService();
        CurrencyCost price = new CurrencyCost(CurrencyType.GOLD, form.item.purchasePrice.amount, null);
        boolean sent = false;
        synchronized (ShadowTipJarService.class) {
            ShadowTipJarService.Jar jar = ShadowTipJarService.jars.get(tipJar.tipJarId);
            ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
            if (jar != null && me != null && form.item.purchasePrice.type == GameItemType.GOLD
                    && form.item.receivedValue.type == GameItemType.GOLD && wallet.canAfford(price)) {
                ShadowTipJarService.tip(tipJar.tipJarId, me.id, me.username, form.item.receivedValue.amount, form.message);
                sent = true;
            }
        }
        if (sent) {
            wallet.changeRelativeAmount(new CurrencyCost(CurrencyType.GOLD, -price.amount, null));
            ShadowTipJarClaimedGoldUpdateNotifier.changed(tipJar.tipJarId);
        }
        callback.apply(sent);
    }

    /** A tip to a user in the room the tipper is in: the tipper's wallet pays its gold; anyone not in the room is refused. */
    @Implementation
    protected void sendVirtualWorldTip(SendTipUserReceiver user, SendTipForm form, BooleanCallback callback) {
        WalletService wallet = new WalletService();
        CurrencyCost price = new CurrencyCost(CurrencyType.GOLD, form.item.purchasePrice.amount, null);
        boolean sent = ShadowRoomBridge.username(user.userId) != null && ShadowOnboardingBridge.signedIn() != null
                && form.item.purchasePrice.type == GameItemType.GOLD && wallet.canAfford(price);
        if (sent) wallet.changeRelativeAmount(new CurrencyCost(CurrencyType.GOLD, -price.amount, null));
        callback.apply(sent);
    }
}
