// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.CurrencyType;
import com.valritix.android.gluecodium.inventory.GameItem;
import com.valritix.android.gluecodium.inventory.GameItemType;
import com.valritix.android.gluecodium.inventory.WalletService;
import com.valritix.android.gluecodium.shared.BooleanCallback;
import com.valritix.android.gluecodium.shop.CashShopItem;
import com.valritix.android.gluecodium.shop.PurchaseItemService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Buying with in-game currency: an item sells at the price of the cash shop listing that holds it
 * ({@link ShadowCashShopService}); the wallet must cover it and is charged. A bubble or gold pack
 * adds its amount to the wallet. An item the shop does not list is not sold.
 */
@Implements(PurchaseItemService.class)
public class ShadowPurchaseItemService {

    @Implementation
    protected void purchaseItem(GameItem item, BooleanCallback callback) {
        CashShopItem listing = ShadowCashShopService.listingOf(item.id);
        WalletService wallet = new WalletService();
        if (listing == null || !wallet.canAfford(listing.cost)) {
            callback.apply(false);
            return;
        }
        wallet.changeRelativeAmount(new CurrencyCost(listing.cost.type, -listing.cost.amount, listing.cost.customCurrencyId));
        if (item.type == GameItemType.BUBBLES) {
            wallet.changeRelativeAmount(new CurrencyCost(CurrencyType.BUBBLES, listing.item.amount, null));
        } else if (item.type == GameItemType.GOLD) {
            wallet.changeRelativeAmount(new CurrencyCost(CurrencyType.GOLD, listing.item.amount, null));
        }
        callback.apply(true);
    }
}
