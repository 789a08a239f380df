// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.GameItem;
import com.valritix.android.gluecodium.marketplace.CreateMarketplaceListingService;
import com.valritix.android.gluecodium.marketplace.MarketplaceListing;
import com.valritix.android.gluecodium.user.ClothingEntityList;
import com.valritix.android.gluecodium.user.Privilege;
import com.valritix.android.gluecodium.user.User;
import com.valritix.android.gluecodium.user.UserBadge;
import com.valritix.android.jmodel.closet.model.ClothingModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The signed-in user lists one owned item ({@link ShadowLocalUserBridge}) at a price in the open marketplace's range
 * ({@link ShadowMarketplaceRepository}): the item leaves the owned clothing and goes on the market. With nobody signed
 * in, an item not owned or a price out of range, nothing is listed and the answer is null.
 */
@Implements(CreateMarketplaceListingService.class)
public class ShadowCreateMarketplaceListingService {

    @Implementation
    protected void createListing(GameItem item, CurrencyCost price, CreateMarketplaceListingService.CreateListingCompletion completion) {
        ShadowOnboardingBridge.Account seller = ShadowOnboardingBridge.signedIn();
        ClothingModel owned = ShadowLocalUserBridge.owned(item.id);
        if (seller == null || !ShadowMarketplaceRepository.inRange(price) || !ShadowLocalUserBridge.take(Collections.singletonList(item.id))) {
            completion.apply(null);
            return;
        }
        User user = new User(seller.id, seller.username, new ClothingEntityList(new ArrayList<>()), Privilege.NORMAL, new Date(), false,
                null, UserBadge.NONE, null, false);
        completion.apply(ShadowMarketplaceRepository.add(new MarketplaceListing(ShadowMarketplaceRepository.nextId(), price, item, user, new Date()), owned));
    }
}
