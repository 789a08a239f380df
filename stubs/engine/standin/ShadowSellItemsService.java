// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.bridge.mapper.WalletMapperKt;
import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.GameItem;
import com.valritix.android.gluecodium.inventory.WalletService;
import com.valritix.android.gluecodium.shared.BooleanCallback;
import com.valritix.android.gluecodium.shop.SellItemsService;
import com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The vault's redeem: owned furniture (gold bars) sold back at its catalogue sell price
 * ({@link ShadowDescriptorBridge}), all or none: the copies leave the owned furniture
 * ({@link ShadowLocalUserBridge}) and their price reaches the wallet. False when an item has no sell
 * price or is not owned in as many free copies.
 */
@Implements(SellItemsService.class)
public class ShadowSellItemsService {

    @Implementation
    protected void sellItems(List<GameItem> items, BooleanCallback callback) {
        Map<String, Integer> counts = new HashMap<>();
        List<CurrencyCost> earned = new ArrayList<>();
        for (GameItem item : items) {
            FurnitureDescriptorModel piece = ShadowDescriptorBridge.nativeFurnitureDescriptorWithId(item.id);
            if (piece == null || piece.getShopAttributes().getSellPrice() == null) {
                callback.apply(false);
                return;
            }
            CurrencyCost price = WalletMapperKt.toCurrencyCost(piece.getShopAttributes().getSellPrice().toPrice());
            counts.merge(item.id, item.amount, Integer::sum);
            earned.add(new CurrencyCost(price.type, price.amount * item.amount, price.customCurrencyId));
        }
        if (!ShadowLocalUserBridge.takeFurniture(counts)) {
            callback.apply(false);
            return;
        }
        WalletService wallet = new WalletService();
        for (CurrencyCost cost : earned) wallet.changeRelativeAmount(cost);
        callback.apply(true);
    }
}
