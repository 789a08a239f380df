// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.marketplace.GetMyMarketplaceListingsService;
import com.valritix.android.gluecodium.marketplace.MyListing;
import com.valritix.android.gluecodium.marketplace.MyListingSearch;
import com.valritix.android.gluecodium.marketplace.MyListingStatus;
import com.valritix.android.gluecodium.marketplace.MyListingType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The local user's listings ({@link ShadowMarketplaceRepository}), newest first: all, the active ones or the sold
 * ones; a query keeps those whose item's name or id holds it. One page: after a fetch no next page, until cleared.
 */
@Implements(GetMyMarketplaceListingsService.class)
public class ShadowGetMyMarketplaceListingsService {
    private List<MyListing> fetched = new ArrayList<>();
    private boolean fetchedAll;

    @Implementation
    protected void fetchNextMyListingsPage(MyListingSearch filter, GetMyMarketplaceListingsService.GetMyListingsCompletion completion) {
        List<MyListing> page = new ArrayList<>();
        String query = filter.query == null ? null : filter.query.toLowerCase(Locale.ROOT);
        synchronized (this) {
            if (!fetchedAll) {
                for (MyListing listing : ShadowMarketplaceRepository.mine()) {
                    boolean active = listing.status == MyListingStatus.ACTIVE;
                    if (filter.type == MyListingType.ACTIVE && !active || filter.type == MyListingType.SOLD && active) continue;
                    if (query != null && !listing.item.id.toLowerCase(Locale.ROOT).contains(query)
                            && (listing.item.text == null || !listing.item.text.toLowerCase(Locale.ROOT).contains(query))) continue;
                    page.add(0, listing);
                }
            }
            fetched.addAll(page);
            fetchedAll = true;
        }
        completion.apply(page);
    }

    @Implementation
    protected synchronized List<MyListing> getFetchedListings() {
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
