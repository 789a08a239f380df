// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.ClothingType;
import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.ItemRarity;
import com.valritix.android.gluecodium.marketplace.FetchItemsRequest;
import com.valritix.android.gluecodium.marketplace.GetMarketplaceItemsService;
import com.valritix.android.gluecodium.marketplace.MarketplaceItem;
import com.valritix.android.gluecodium.marketplace.MarketplaceListing;
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The items on the marketplace ({@link ShadowMarketplaceRepository}), one entry an item with the
 * lowest listed price in each currency, in the order they were first listed; a query keeps the items
 * whose name or id holds it, a rarity or clothing types keep the items whose clothing descriptor
 * ({@link ShadowDescriptorBridge}) has them (colour tags: no descriptor carries any, so they keep all).
 * All come in one page: after a fetch no next page, until cleared.
 */
@Implements(GetMarketplaceItemsService.class)
public class ShadowGetMarketplaceItemsService {
    private List<MarketplaceItem> fetched = new ArrayList<>();
    private boolean fetchedAll;

    @Implementation
    protected void fetchNextItemsPage(FetchItemsRequest request, GetMarketplaceItemsService.GetMarketplaceItemsCompletion completion) {
        Map<String, MarketplaceItem> items = new LinkedHashMap<>();
        if (!fetchedAll) {
            String query = request.name == null ? null : request.name.toLowerCase(Locale.ROOT);
            for (MarketplaceListing listing : ShadowMarketplaceRepository.listings()) {
                if (query != null && !matches(listing, query) || !filtered(listing, request)) continue;
                MarketplaceItem item = items.computeIfAbsent(listing.item.id, id -> new MarketplaceItem(listing.item, new ArrayList<>()));
                ShadowGetMarketplaceListingMetadataService.lower(item.floorPrices, listing.price);
            }
        }
        List<MarketplaceItem> page = new ArrayList<>(items.values());
        synchronized (this) {
            fetched.addAll(page);
            fetchedAll = true;
        }
        completion.apply(page);
    }

    private static boolean matches(MarketplaceListing listing, String query) {
        return (listing.item.text != null && listing.item.text.toLowerCase(Locale.ROOT).contains(query))
                || listing.item.id.toLowerCase(Locale.ROOT).contains(query);
    }

    /** Whether the listed item's descriptor has the request's rarity and one of its clothing types, when it asks for them. */
    private static boolean filtered(MarketplaceListing listing, FetchItemsRequest request) {
        boolean anyRarity = request.rarity == null || request.rarity == ItemRarity.NONE;
        boolean anyType = request.type == null || request.type.isEmpty();
        if (anyRarity && anyType) return true;
        ClothingDescriptorModel descriptor = ShadowDescriptorBridge.nativeClothingDescriptorWithId(listing.item.id);
        return descriptor != null
                && (anyRarity || descriptor.getShopAttributes().getItemRarity().ordinal() == request.rarity.ordinal())
                && (anyType || request.type.contains(ClothingType.values()[descriptor.getType().ordinal()]));
    }

    @Implementation
    protected synchronized List<MarketplaceItem> getFetchedItems() {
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
