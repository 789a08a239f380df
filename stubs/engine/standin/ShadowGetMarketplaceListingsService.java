// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.GameItem;
import com.valritix.android.gluecodium.marketplace.GetMarketplaceListingsService;
import com.valritix.android.gluecodium.marketplace.MarketplaceListing;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * An item's listings on the marketplace ({@link ShadowMarketplaceRepository}), cheapest first, in one page:
 * after a fetch no next page, until cleared.
 */
@Implements(GetMarketplaceListingsService.class)
public class ShadowGetMarketplaceListingsService {
    private List<MarketplaceListing> fetched = new ArrayList<>();
    private boolean fetchedAll;

    @Implementation
    protected void fetchNextListings(GameItem item, GetMarketplaceListingsService.GetListingsCompletion completion) {
        List<MarketplaceListing> page = new ArrayList<>();
        synchronized (this) {
            if (!fetchedAll) {
                for (MarketplaceListing listing : ShadowMarketplaceRepository.listings()) {
                    if (listing.item.id.equals(item.id)) page.add(listing);
                }
                page.sort(Comparator.comparingInt(listing -> listing.price.amount));
            }
            fetched.addAll(page);
            fetchedAll = true;
        }
        completion.apply(page);
    }

    @Implementation
    protected synchronized List<MarketplaceListing> getFetchedListings() {
        return new ArrayList<>(fetched);
    }

    @Implementation
    protected synchronized boolean isNextPageAvailable() {
        return !fetchedAll;
    }

    @Implementation
    protected synchronized void clear() {
        fetched = new ArrayList<>();
        fetchedAll = false;
    }
}
