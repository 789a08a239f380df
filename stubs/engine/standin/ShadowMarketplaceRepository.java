// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.CurrencyType;
import com.valritix.android.gluecodium.inventory.GameItem;
import com.valritix.android.gluecodium.marketplace.MarketplaceListing;
import com.valritix.android.gluecodium.marketplace.MarketplaceRepository;
import com.valritix.android.gluecodium.marketplace.MarketplaceTimeConstraints;
import com.valritix.android.gluecodium.marketplace.MyListing;
import com.valritix.android.gluecodium.marketplace.MyListingStatus;
import com.valritix.android.jmodel.closet.model.ClothingModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.LinkedHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The marketplace the game server runs, held in memory: closed until it opens ({@link #open}) with a
 * tax and the gold price range of a listing (gold only: other currencies have no range). Listings
 * come in from other sellers ({@link #list}) or from the local user (ShadowCreateMarketplaceListingService);
 * a bought listing leaves the market and, when it was the local user's, waits as sold until its
 * payment is collected.
 */
@Implements(MarketplaceRepository.class)
public class ShadowMarketplaceRepository {
    private static boolean enabled;
    private static int tax;
    private static int minimumGold;
    private static int maximumGold;
    private static final List<MarketplaceListing> listings = new ArrayList<>();
    private static final Map<String, MyListing> mine = new LinkedHashMap<>();
    private static final Map<String, ClothingModel> listedClothing = new HashMap<>();
    private static int nextId;

    @Resetter
    public static synchronized void reset() {
        enabled = false;
        listings.clear();
        mine.clear();
        listedClothing.clear();
    }

    /** The marketplace opens, taking [taxPercent] of each sale, for listings of minimum to maximum gold. */
    public static synchronized void open(int taxPercent, int minimum, int maximum) {
        enabled = true;
        tax = taxPercent;
        minimumGold = minimum;
        maximumGold = maximum;
    }

    /** Another seller lists an item. */
    public static synchronized void list(MarketplaceListing listing) {
        listings.add(listing);
    }

    /** Another user buys this listing. */
    public static synchronized void bought(String id) {
        sold(listing(id));
    }

    static synchronized String nextId() {
        return "listing-" + (++nextId);
    }

    static synchronized List<MarketplaceListing> listings() {
        return new ArrayList<>(listings);
    }

    static synchronized MarketplaceListing listing(String id) {
        for (MarketplaceListing listing : listings) {
            if (listing.id.equals(id)) return listing;
        }
        return null;
    }

    static synchronized boolean inRange(CurrencyCost price) {
        return enabled && price.type == CurrencyType.GOLD && price.amount >= minimumGold && price.amount <= maximumGold;
    }

    /** The local user's listing goes on the market, holding the owned clothing it was taken from. */
    static synchronized MyListing add(MarketplaceListing listing, ClothingModel taken) {
        listings.add(listing);
        if (taken != null) listedClothing.put(listing.id, taken);
        MyListing own = new MyListing(listing.id, listing.price, listing.item, MyListingStatus.ACTIVE);
        mine.put(listing.id, own);
        return own;
    }

    /** A listing is bought: it leaves the market; the local user's own waits for its payment. */
    static synchronized void sold(MarketplaceListing listing) {
        listings.remove(listing);
        MyListing own = mine.get(listing.id);
        if (own != null) own.status = MyListingStatus.UNCOLLECTED;
    }

    /** The payment of the local user's sold listing, less the tax, once: the listing shows as collected; else null. */
    static synchronized CurrencyCost collect(String id) {
        MyListing own = mine.get(id);
        if (own == null || own.status != MyListingStatus.UNCOLLECTED) return null;
        own.status = MyListingStatus.COLLECTED;
        return new CurrencyCost(own.price.type, (int) (own.price.amount * (1 - tax / 100.0)), own.price.customCurrencyId);
    }

    /** The local user's active listing leaves the market; null when it isn't one. */
    static synchronized MyListing withdraw(String id) {
        MyListing own = mine.get(id);
        if (own == null || own.status != MyListingStatus.ACTIVE) return null;
        mine.remove(id);
        listings.remove(listing(id));
        return own;
    }

    /** The owned clothing that the local user's listing was taken from. */
    static synchronized ClothingModel listedClothing(String id) {
        return listedClothing.get(id);
    }

    /** The descriptor of the clothing that one of the local user's listings holds, null if none. */
    static synchronized com.valritix.android.jmodel.closet.model.ClothingDescriptorModel listedDescriptor(String descriptorId) {
        for (ClothingModel item : listedClothing.values()) if (item.getDescriptorId().equals(descriptorId)) return item.getDescriptor();
        return null;
    }

    static synchronized List<MyListing> mine() {
        return new ArrayList<>(mine.values());
    }

    static synchronized MyListing mine(String id) {
        return mine.get(id);
    }

    static synchronized int tax() {
        return tax;
    }

    @Implementation
    protected boolean isEnabled() {
        synchronized (ShadowMarketplaceRepository.class) {
            return enabled;
        }
    }

    @Implementation
    protected MarketplaceTimeConstraints getTimeConstraints() {
        return null;
    }

    @Implementation
    protected CurrencyCost getMinimumPrice(CurrencyType currency, GameItem item) {
        synchronized (ShadowMarketplaceRepository.class) {
            return enabled && currency == CurrencyType.GOLD ? new CurrencyCost(currency, minimumGold, null) : null;
        }
    }

    @Implementation
    protected CurrencyCost getMaximumPrice(CurrencyType currency, GameItem item) {
        synchronized (ShadowMarketplaceRepository.class) {
            return enabled && currency == CurrencyType.GOLD ? new CurrencyCost(currency, maximumGold, null) : null;
        }
    }

    @Implementation
    protected Integer getTax() {
        synchronized (ShadowMarketplaceRepository.class) {
            return enabled ? tax : null;
        }
    }
}
