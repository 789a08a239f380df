// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.shop.FetchItemCollectionService;
import com.valritix.android.gluecodium.shop.ItemCollection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The item collections the game server sells, held in memory by id: they come in from the
 * server's side ({@link #list}); purchases ({@link ShadowPurchaseItemService}) change them in
 * place. An unknown id answers null.
 */
@Implements(FetchItemCollectionService.class)
public class ShadowFetchItemCollectionService {
    private static final Map<String, ItemCollection> collections = new LinkedHashMap<>();

    @Resetter
    public static synchronized void reset() {
        collections.clear();
    }

    /** The server sells this item collection. */
    public static synchronized void list(ItemCollection collection) {
        collections.put(collection.id, collection);
    }

    static synchronized List<ItemCollection> all() {
        return new ArrayList<>(collections.values());
    }

    static synchronized ItemCollection collection(String id) {
        return collections.get(id);
    }

    @Implementation
    protected void fetchItemCollection(String id, FetchItemCollectionService.FetchItemCollectionCallback callback) {
        callback.apply(collection(id));
    }
}
