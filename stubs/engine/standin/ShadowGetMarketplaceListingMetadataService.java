// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.GameItem;
import com.valritix.android.gluecodium.marketplace.GetMarketplaceListingMetadataService;
import com.valritix.android.gluecodium.marketplace.ListingMetadata;
import com.valritix.android.gluecodium.marketplace.MarketplaceListing;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * An item's listings on the marketplace ({@link ShadowMarketplaceRepository}): how many, and the lowest and
 * the average price in each currency they are listed in.
 */
@Implements(GetMarketplaceListingMetadataService.class)
public class ShadowGetMarketplaceListingMetadataService {

    @Implementation
    protected void getMetadata(GameItem item, GetMarketplaceListingMetadataService.GetListingMetadataCompletion completion) {
        List<CurrencyCost> floor = new ArrayList<>();
        List<CurrencyCost> total = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        int count = 0;
        for (MarketplaceListing listing : ShadowMarketplaceRepository.listings()) {
            if (!listing.item.id.equals(item.id)) continue;
            count++;
            lower(floor, listing.price);
            int at = indexOf(total, listing.price);
            if (at < 0) {
                total.add(new CurrencyCost(listing.price.type, listing.price.amount, listing.price.customCurrencyId));
                counts.add(1);
            } else {
                total.get(at).amount += listing.price.amount;
                counts.set(at, counts.get(at) + 1);
            }
        }
        for (int i = 0; i < total.size(); i++) total.get(i).amount /= counts.get(i);
        completion.apply(new ListingMetadata(count, floor, total));
    }

    /** Keeps in [prices] the lowest price of each currency, [price] included. */
    static void lower(List<CurrencyCost> prices, CurrencyCost price) {
        int at = indexOf(prices, price);
        if (at < 0) prices.add(price);
        else if (price.amount < prices.get(at).amount) prices.set(at, price);
    }

    private static int indexOf(List<CurrencyCost> prices, CurrencyCost price) {
        for (int i = 0; i < prices.size(); i++) {
            if (prices.get(i).type == price.type && Objects.equals(prices.get(i).customCurrencyId, price.customCurrencyId)) return i;
        }
        return -1;
    }
}
