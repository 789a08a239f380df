// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.GameItemType;
import com.valritix.android.gluecodium.inventory.WalletService;
import com.valritix.android.gluecodium.marketplace.BuyMarketplaceListingResponse;
import com.valritix.android.gluecodium.marketplace.BuyMarketplaceListingResult;
import com.valritix.android.gluecodium.marketplace.BuyMarketplaceListingService;
import com.valritix.android.gluecodium.marketplace.MarketplaceListing;
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel;
import com.valritix.android.jmodel.closet.model.ClothingModel;
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Buying a listing of the marketplace ({@link ShadowMarketplaceRepository}): one that is still listed, not the
 * buyer's own, at a price the wallet covers. The wallet pays, the listing leaves the market and its clothing joins
 * the buyer's owned clothing where the catalogue knows it (the shop sells it or the buyer owns one); the answer
 * holds the price and the item. Any other buy answers a response with no result.
 */
@Implements(BuyMarketplaceListingService.class)
public class ShadowBuyMarketplaceListingService {

    @Implementation
    protected void buy(String listingId, BuyMarketplaceListingService.BuyListingCompletion completion) {
        MarketplaceListing listing = ShadowMarketplaceRepository.listing(listingId);
        ShadowOnboardingBridge.Account buyer = ShadowOnboardingBridge.signedIn();
        WalletService wallet = new WalletService();
        if (listing == null || (buyer != null && buyer.id.equals(listing.seller.id)) || !wallet.canAfford(listing.price)) {
            completion.apply(new BuyMarketplaceListingResponse(null));
            return;
        }
        wallet.changeRelativeAmount(new CurrencyCost(listing.price.type, -listing.price.amount, listing.price.customCurrencyId));
        ShadowMarketplaceRepository.sold(listing);
        if (listing.item.type == GameItemType.CLOTHING) {
            ClothingDescriptorModel descriptor = ShadowShopBridge.sold(listing.item.id);
            ClothingModel owned = ShadowLocalUserBridge.owned(listing.item.id);
            if (descriptor == null && owned != null) descriptor = owned.getDescriptor();
            if (descriptor != null) {
                ShadowLocalUserBridge.give(new ClothingModel(listing.item.id, 0, 1, 0, descriptor, true,
                        new ItemMetadataModel(null, null, null), false, false), false);
            }
        }
        completion.apply(new BuyMarketplaceListingResponse(new BuyMarketplaceListingResult(listing.price, listing.item)));
    }
}
