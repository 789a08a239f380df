// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.marketplace.MyListing;
import com.valritix.android.gluecodium.marketplace.RemoveMarketplaceListingService;
import com.valritix.android.jmodel.closet.model.ClothingModel;
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The local user's active listing ({@link ShadowMarketplaceRepository}) leaves the market and its clothing returns to
 * the owned clothing ({@link ShadowLocalUserBridge}); the answer is the item. Any other listing answers null.
 */
@Implements(RemoveMarketplaceListingService.class)
public class ShadowRemoveMarketplaceListingService {

    @Implementation
    protected void removeListing(String id, RemoveMarketplaceListingService.RemoveListingCompletion completion) {
        ClothingModel taken = ShadowMarketplaceRepository.listedClothing(id);
        MyListing listing = ShadowMarketplaceRepository.withdraw(id);
        if (listing != null && taken != null) {
            ShadowLocalUserBridge.give(new ClothingModel(taken.getDescriptorId(), taken.getActivePalette(), 1, 0, taken.getDescriptor(), false,
                    new ItemMetadataModel(null, null, null), false, false), false);
        }
        completion.apply(listing == null ? null : listing.item);
    }
}
