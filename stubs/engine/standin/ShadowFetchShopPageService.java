// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.shop.FetchShopPageService;
import com.valritix.android.gluecodium.shop.ShopPage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The shop's pages (a shop's Featured tab: its banners and the grabs and collections they link),
 * held in memory by id: they come in from the server's side ({@link #list}). A page the server
 * has not given answers with no links.
 */
@Implements(FetchShopPageService.class)
public class ShadowFetchShopPageService {
    private static final Map<String, ShopPage> pages = new LinkedHashMap<>();

    @Resetter
    public static synchronized void reset() {
        pages.clear();
    }

    /** The server gives this page. */
    public static synchronized void list(ShopPage page) {
        pages.put(page.pageId, page);
    }

    static synchronized ShopPage page(String id) {
        ShopPage page = pages.get(id);
        return new ShopPage(id, page == null ? new ArrayList<>() : new ArrayList<>(page.links));
    }

    @Implementation
    protected void fetchShopPage(String id, FetchShopPageService.FetchShopPageCallback callback) {
        callback.apply(page(id));
    }
}
