// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.CurrencyType;
import com.valritix.android.gluecodium.inventory.GameItem;
import com.valritix.android.gluecodium.inventory.GameItemType;
import com.valritix.android.gluecodium.inventory.WalletService;
import com.valritix.android.gluecodium.shared.BooleanCallback;
import com.valritix.android.gluecodium.shop.CashShopItem;
import com.valritix.android.gluecodium.shop.ItemCollection;
import com.valritix.android.gluecodium.shop.ItemCollectionSectionOffer;
import com.valritix.android.gluecodium.shop.PurchaseItemCollectionResult;
import com.valritix.android.gluecodium.shop.PurchaseItemService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Buying with in-game currency: an item sells at the price of the cash shop listing that holds it
 * ({@link ShadowCashShopService}); the wallet must cover it and is charged. A bubble or gold pack
 * adds its amount to the wallet. Clothing or furniture that the shop bridge sells ({@link ShadowShopBridge}) costs its
 * descriptor's shop price. A bought item other than a pack (clothing, furniture, a vault's gold bar) is owned
 * ({@link ShadowLocalUserBridge}) when the catalogue describes it. An item the shop does not list is not sold. An offer of an item
 * collection ({@link ShadowFetchItemCollectionService}) costs its price per unit, or nothing while
 * the collection has free purchases; its remaining purchases for the day (where it has a daily
 * limit) and its limited stock go down; its rewards, times the quantity bought, are the buyer's: gold and
 * bubbles reach the wallet, clothing and furniture are owned.
 */
@Implements(PurchaseItemService.class)
public class ShadowPurchaseItemService {

    @Implementation
    protected void purchaseItem(GameItem item, BooleanCallback callback) {
        callback.apply(buy(item.id));
    }

    /** Buys the cash shop's listing of this item, else the shop's clothing or furniture (also the shop bridge's purchase); false when not sold or not affordable. */
    static boolean buy(String itemId) {
        CashShopItem listing = ShadowCashShopService.listingOf(itemId);
        CurrencyCost cost = listing != null ? listing.cost : ShadowShopBridge.priceOf(itemId);
        WalletService wallet = new WalletService();
        if (cost == null || !wallet.canAfford(cost)) {
            return false;
        }
        wallet.changeRelativeAmount(new CurrencyCost(cost.type, -cost.amount, cost.customCurrencyId));
        if (listing == null) {
            ShadowLocalUserBridge.gain(itemId);
        } else if (listing.item.type == GameItemType.BUBBLES) {
            wallet.changeRelativeAmount(new CurrencyCost(CurrencyType.BUBBLES, listing.item.amount, null));
        } else if (listing.item.type == GameItemType.GOLD) {
            wallet.changeRelativeAmount(new CurrencyCost(CurrencyType.GOLD, listing.item.amount, null));
        } else {
            ShadowLocalUserBridge.gain(itemId);
        }
        return true;
    }

    @Implementation
    protected void purchaseCollectionItem(String collectionId, long section, long offer, long quantity,
            PurchaseItemService.PurchaseItemCollectionCallback callback) {
        ItemCollection collection = ShadowFetchItemCollectionService.collection(collectionId);
        if (collection == null || section >= collection.sections.size()
                || offer >= collection.sections.get((int) section).offers.size()) {
            callback.apply(PurchaseItemCollectionResult.FAILED);
            return;
        }
        ItemCollectionSectionOffer bought = collection.sections.get((int) section).offers.get((int) offer);
        if (collection.hasExpiration && collection.expiresAt.getTime() < System.currentTimeMillis()) {
            callback.apply(PurchaseItemCollectionResult.TIME_EXPIRED);
            return;
        }
        if ((bought.maxPurchasablePerDay > 0 && bought.purchasesRemaining < quantity) || (bought.limitedStockTotal > 0 && bought.limitedStockRemaining < quantity)) {
            callback.apply(PurchaseItemCollectionResult.SOLD_OUT);
            return;
        }
        WalletService wallet = new WalletService();
        if (collection.numberOfFreePurchases > 0) {
            collection.numberOfFreePurchases--;
        } else if (bought.cost != null) {
            CurrencyCost total = new CurrencyCost(bought.cost.type, (int) (bought.cost.amount * quantity), bought.cost.customCurrencyId);
            if (!wallet.canAfford(total)) {
                callback.apply(PurchaseItemCollectionResult.FAILED);
                return;
            }
            wallet.changeRelativeAmount(new CurrencyCost(total.type, -total.amount, total.customCurrencyId));
        }
        if (bought.maxPurchasablePerDay > 0) {
            bought.purchasesRemaining -= quantity;
        }
        if (bought.limitedStockTotal > 0) {
            bought.limitedStockRemaining -= quantity;
        }
        for (GameItem reward : bought.rewards) {
            if (reward.type == GameItemType.GOLD || reward.type == GameItemType.BUBBLES) {
                wallet.changeRelativeAmount(new CurrencyCost(reward.type == GameItemType.GOLD ? CurrencyType.GOLD : CurrencyType.BUBBLES,
                        (int) (reward.amount * quantity), null));
            } else {
                for (long i = 0; i < reward.amount * quantity; i++) ShadowLocalUserBridge.gain(reward.id);
            }
        }
        callback.apply(PurchaseItemCollectionResult.SUCCESS);
    }
}
