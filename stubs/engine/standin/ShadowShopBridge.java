// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.gacha.Gacha;
import com.valritix.android.gluecodium.inventory.GameItem;
import com.valritix.android.jmodel.callback.WebSocketCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The shop's server calls that the bridge makes itself: claiming a grab machine's kompu reward
 * ({@link ShadowFetchGachaService} holds the machines). A claim succeeds once, after every reward
 * is won.
 */
@Implements(className = "com.valritix.android.bridge.ShopBridge")
public class ShadowShopBridge {

    @Implementation
    protected void nativeClaimKompuGacha(String gachaId, WebSocketCallback callback) {
        Gacha gacha = ShadowFetchGachaService.gacha(gachaId);
        synchronized (ShadowFetchGachaService.class) {
            if (gacha == null || gacha.didClaimKompu || gacha.kompuRewards.isEmpty()) {
                callback.onFailure("No kompu to claim");
                return;
            }
            for (GameItem reward : gacha.rewards) {
                if (!gacha.itemsWon.contains(reward.id)) {
                    callback.onFailure("Not every reward is won");
                    return;
                }
            }
            gacha.didClaimKompu = true;
        }
        callback.onSuccess(new byte[0]);
    }
}
