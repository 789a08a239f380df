// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.WalletService;
import com.valritix.android.gluecodium.marketplace.CollectMarketplaceListingPaymentService;
import com.valritix.android.gluecodium.shared.ClaimedCurrencyCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The payment of the local user's sold listing ({@link ShadowMarketplaceRepository}), less the marketplace's tax, goes
 * into the wallet once and is the answer; the listing shows as collected. Any other listing answers null.
 */
@Implements(CollectMarketplaceListingPaymentService.class)
public class ShadowCollectMarketplaceListingPaymentService {

    @Implementation
    protected void collectPayment(String listingId, ClaimedCurrencyCallback completion) {
        CurrencyCost payment = ShadowMarketplaceRepository.collect(listingId);
        if (payment != null) new WalletService().changeRelativeAmount(payment);
        completion.apply(payment);
    }
}
