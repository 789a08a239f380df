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

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Tipping into a tip jar ({@link ShadowTipJarService}): the tipper's wallet pays the gold the tip
 * is bought for and the jar takes the gold it is worth. An unknown jar, a price that the wallet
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
            if (jar != null && form.item.purchasePrice.type == GameItemType.GOLD
                    && form.item.receivedValue.type == GameItemType.GOLD && wallet.canAfford(price)) {
                jar.gold += form.item.receivedValue.amount;
                sent = true;
            }
        }
        if (sent) wallet.changeRelativeAmount(new CurrencyCost(CurrencyType.GOLD, -price.amount, null));
        callback.apply(sent);
    }
}
