// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.GameItem;
import com.valritix.android.gluecodium.inventory.GameItemKey;
import com.valritix.android.gluecodium.inventory.UniversalItemDescriptorView;
import com.valritix.android.gluecodium.inventory.UniversalItemOwnedView;
import com.valritix.android.gluecodium.inventory.UniversalItemService;
import com.valritix.android.gluecodium.inventory.UniversalItemView;
import com.valritix.android.gluecodium.shop.CashShopItem;
import com.valritix.android.gluecodium.shop.ShopAttributes;

import java.util.ArrayList;
import java.util.Date;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The item dialog's view of an item: its descriptor as the item carries it (its text as the name,
 * its sub text as the description), priced as the cash shop listing that holds it lists it
 * ({@link ShadowCashShopService}), unpriced otherwise; owned as many times as the local user owns the clothing,
 * furniture or emote ({@link ShadowLocalUserBridge}), starred as it is there, none in use; no boost.
 */
@Implements(UniversalItemService.class)
public class ShadowUniversalItemService {

    @Implementation
    protected UniversalItemView universalViewForItem(GameItem item) {
        CashShopItem listing = ShadowCashShopService.listingOf(item.id);
        ShopAttributes attributes = new ShopAttributes(listing == null ? null : listing.cost, 0, null, null, 0, false,
                !item.accountBound, new ArrayList<>(), false, new ArrayList<>(), null);
        UniversalItemDescriptorView descriptor = new UniversalItemDescriptorView(item.id, item.text == null ? "" : item.text,
                item.subText == null ? "" : item.subText, attributes, new Date(0), null, null, null, null, null, false);
        long owned = ShadowLocalUserBridge.ownedAmount(item.id);
        UniversalItemOwnedView ownedView = owned == 0 ? null : new UniversalItemOwnedView(new GameItemKey(item.id, item.accountBound, null, null),
                owned, 0, owned, ShadowLocalUserBridge.starred(item.id), new Date(0), new Date(0), new Date(0), false, null, null, null, null, null);
        return new UniversalItemView(item, descriptor, ownedView, null);
    }
}
