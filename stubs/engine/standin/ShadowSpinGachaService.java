// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.gacha.Gacha;
import com.valritix.android.gluecodium.gacha.GachaSpin;
import com.valritix.android.gluecodium.gacha.SpinGachaResult;
import com.valritix.android.gluecodium.gacha.SpinGachaService;
import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.CurrencyType;
import com.valritix.android.gluecodium.inventory.GameItem;
import com.valritix.android.gluecodium.inventory.GameItemType;
import com.valritix.android.gluecodium.inventory.WalletService;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Spins a grab machine held by {@link ShadowFetchGachaService}. A paid spin costs the machine's
 * cost per spin from the wallet, a free spin uses one of its free spins, a grab or promo token spin
 * one token; a spin that can't be paid answers null. Each spin wins the first reward not won yet,
 * in the machine's order (the first reward once all are won), and records it as won; a won reward is the
 * spinner's, as a purchase gives it ({@link ShadowPurchaseItemService}): gold and bubbles reach the wallet,
 * clothing and furniture are owned ({@link ShadowLocalUserBridge}).
 */
@Implements(SpinGachaService.class)
public class ShadowSpinGachaService {

    @Implementation
    protected void spinGacha(GachaSpin spin, SpinGachaService.SpinGachaCallback callback) {
        Gacha gacha = ShadowFetchGachaService.gacha(spin.gachaId);
        if (gacha == null || gacha.rewards.isEmpty() || !pay(gacha, spin)) {
            callback.apply(null);
            return;
        }
        List<GameItem> won = new ArrayList<>();
        synchronized (ShadowFetchGachaService.class) {
            for (long i = 0; i < spin.count; i++) {
                GameItem reward = gacha.rewards.get(0);
                for (GameItem candidate : gacha.rewards) {
                    if (!gacha.itemsWon.contains(candidate.id)) {
                        reward = candidate;
                        break;
                    }
                }
                if (!gacha.itemsWon.contains(reward.id)) {
                    gacha.itemsWon.add(reward.id);
                }
                won.add(reward);
            }
        }
        give(won);
        callback.apply(new SpinGachaResult(ShadowFetchGachaService.snapshot(gacha), won, new ArrayList<>()));
    }

    /** Won rewards are the spinner's: gold and bubbles into the wallet, clothing and furniture owned. */
    static void give(List<GameItem> won) {
        WalletService wallet = new WalletService();
        for (GameItem reward : won) {
            if (reward.type == GameItemType.GOLD || reward.type == GameItemType.BUBBLES) {
                wallet.changeRelativeAmount(new CurrencyCost(reward.type == GameItemType.GOLD ? CurrencyType.GOLD : CurrencyType.BUBBLES, reward.amount, null));
            } else {
                for (int i = 0; i < reward.amount; i++) ShadowLocalUserBridge.gain(reward.id);
            }
        }
    }

    private static boolean pay(Gacha gacha, GachaSpin spin) {
        int count = (int) spin.count;
        switch (spin.type) {
            case FREE:
                if (gacha.numberOfFreeSpins < count) return false;
                gacha.numberOfFreeSpins -= count;
                return true;
            case GACHA_TOKEN:
                return charge(new CurrencyCost(CurrencyType.GRAB, count, null));
            case PROMO_TOKEN:
                return charge(new CurrencyCost(CurrencyType.PROMO_TOKENS, count, null));
            case AD:
                if (gacha.adSpin == null || gacha.adSpin.usedSpinsInPeriod + count > gacha.adSpin.maximumSpinsInPeriod) return false;
                gacha.adSpin.usedSpinsInPeriod += count;
                return true;
            default:
                return gacha.cost != null
                        && charge(new CurrencyCost(gacha.cost.type, gacha.cost.amount * count, gacha.cost.customCurrencyId));
        }
    }

    private static boolean charge(CurrencyCost cost) {
        WalletService wallet = new WalletService();
        if (!wallet.canAfford(cost)) return false;
        wallet.changeRelativeAmount(new CurrencyCost(cost.type, -cost.amount, cost.customCurrencyId));
        return true;
    }
}
