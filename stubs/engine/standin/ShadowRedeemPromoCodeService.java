// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.GameItem;
import com.valritix.android.gluecodium.promocodes.RedeemPromoCodeResponse;
import com.valritix.android.gluecodium.promocodes.RedeemPromoCodeResult;
import com.valritix.android.gluecodium.promocodes.RedeemPromoCodeService;
import com.valritix.android.gluecodium.promocodes.RedeemPromoCodeSuccess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The game server's promo codes, held in memory: a code comes in from the server's side ({@link #offer})
 * with its campaign and rewards, or as expired. The signed-in account ({@link ShadowOnboardingBridge})
 * redeems a live code once (then ALREADY_REDEEMED), its rewards becoming the account's as a spin's winnings do
 * ({@link ShadowSpinGachaService#give}): gold and bubbles into the wallet, clothing and furniture owned;
 * an expired one answers EXPIRED, an unknown code or nobody signed in FAILED.
 */
@Implements(RedeemPromoCodeService.class)
public class ShadowRedeemPromoCodeService {
    private static final Map<String, RedeemPromoCodeSuccess> codes = new HashMap<>();
    private static final Set<String> expired = new HashSet<>();
    /** Each account's id with a code it redeemed. */
    private static final Set<String> redeemed = new HashSet<>();

    @Resetter
    public static synchronized void reset() {
        codes.clear();
        expired.clear();
        redeemed.clear();
    }

    /** The server offers this code for a campaign, with its rewards; an expired one no longer redeems. */
    public static synchronized void offer(String code, String campaignId, String campaignName, List<GameItem> rewards, boolean isExpired) {
        codes.put(code, new RedeemPromoCodeSuccess(new ArrayList<>(rewards), campaignId, campaignName));
        if (isExpired) expired.add(code);
    }

    @Implementation
    protected void redeemPromoCode(String promoCode, RedeemPromoCodeService.RedeemPromoCodeCallback callback) {
        RedeemPromoCodeResponse response;
        synchronized (ShadowRedeemPromoCodeService.class) {
            ShadowOnboardingBridge.Account account = ShadowOnboardingBridge.signedIn();
            RedeemPromoCodeSuccess success = codes.get(promoCode);
            if (account == null || success == null) {
                response = new RedeemPromoCodeResponse(RedeemPromoCodeResult.FAILED, null);
            } else if (expired.contains(promoCode)) {
                response = new RedeemPromoCodeResponse(RedeemPromoCodeResult.EXPIRED, null);
            } else if (!redeemed.add(account.id + " " + promoCode)) {
                response = new RedeemPromoCodeResponse(RedeemPromoCodeResult.ALREADY_REDEEMED, null);
            } else {
                response = new RedeemPromoCodeResponse(RedeemPromoCodeResult.SUCCESS,
                        new RedeemPromoCodeSuccess(new ArrayList<>(success.rewards), success.campaignId, success.campaignName));
            }
        }
        if (response.success != null) ShadowSpinGachaService.give(response.success.rewards);
        callback.apply(response);
    }
}
