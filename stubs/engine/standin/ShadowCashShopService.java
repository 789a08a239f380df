// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.sales.InAppPurchaseSale;
import com.valritix.android.gluecodium.shop.CashShop;
import com.valritix.android.gluecodium.shop.CashShopItem;
import com.valritix.android.gluecodium.shop.InAppPurchase;
import com.valritix.android.gluecodium.shop.CashShopService;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The cash shop as the game server lists it, held in memory: its bubble packs and vault items
 * come in from the server's side ({@link #list}), as do its gold packs and sales; the shop starts empty.
 */
@Implements(CashShopService.class)
public class ShadowCashShopService {
    private static CashShop shop = emptyShop();
    /** Whether the engine answers a fetch with no shop, as when it has none to give. */
    private static boolean answersNoShop = false;

    private static CashShop emptyShop() {
        return new CashShop(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    }

    @Resetter
    public static synchronized void reset() {
        shop = emptyShop();
        answersNoShop = false;
    }

    public static synchronized void answerNoShop() {
        answersNoShop = true;
    }

    /** The server lists these bubble packs and vault items. */
    public static synchronized void list(List<CashShopItem> bubbles, List<CashShopItem> vault) {
        shop.bubbles.addAll(bubbles);
        shop.vault.addAll(vault);
    }

    /** The listing that sells this item (by id), or null when the shop does not sell it. */
    static synchronized CashShopItem listingOf(String itemId) {
        List<CashShopItem> all = new ArrayList<>(shop.bubbles);
        all.addAll(shop.vault);
        for (CashShopItem listing : all) {
            if (listing.item.id.equals(itemId)) {
                return listing;
            }
        }
        return null;
    }

    @Implementation
    protected void fetchCashShop(CashShopService.FetchCashShopCallback callback) {
        CashShop copy;
        synchronized (ShadowCashShopService.class) {
            copy = answersNoShop ? null : new CashShop(new ArrayList<>(shop.sales), new ArrayList<>(shop.purchases),
                    new ArrayList<>(shop.bubbles), new ArrayList<>(shop.vault));
        }
        callback.apply(copy);
    }

    // ---- Shop part: the gold packs the cash shop sells through the app store ----
    /** The server lists these gold packs (in-app purchases). */
    public static synchronized void sellGold(List<InAppPurchase> packs) {
        shop.purchases.addAll(packs);
    }

    /** The server lists these in-app sales (the cash shop's sales tab). */
    public static synchronized void listSales(List<InAppPurchaseSale> sales) {
        shop.sales.addAll(sales);
    }
}
