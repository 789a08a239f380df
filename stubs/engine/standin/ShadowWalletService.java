// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.CurrencyKey;
import com.valritix.android.gluecodium.inventory.CurrencyType;
import com.valritix.android.gluecodium.inventory.CustomCurrency;
import com.valritix.android.gluecodium.inventory.Wallet;
import com.valritix.android.gluecodium.inventory.WalletRepository;
import com.valritix.android.gluecodium.inventory.WalletService;
import com.valritix.android.gluecodium.session.SessionContext;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Reads and changes the balances of the current session's wallet. Currencies the wallet has no
 * balance for (lucky tokens, energy) count as 0 and are not changed.
 */
@Implements(WalletService.class)
public class ShadowWalletService {

    @Implementation
    protected boolean canAfford(CurrencyCost amount) {
        return balance(wallet(), amount.type, amount.customCurrencyId) >= amount.amount;
    }

    @Implementation
    protected long getCurrencyAmount(CurrencyKey currencyKey) {
        return balance(wallet(), currencyKey.type, currencyKey.customCurrencyId);
    }

    @Implementation
    protected void changeRelativeAmount(CurrencyCost amount) {
        WalletRepository repository = SessionContext.getCurrent().getWalletRepository();
        Wallet w = repository.getWallet();
        List<CustomCurrency> custom = new ArrayList<>(w.customCurrencies);
        Wallet changed = new Wallet(w.bubbles, w.gold, w.grabTokens, w.promoTokens, w.roomBoostTokens,
                w.roomVoiceTokens, w.pocketCoins, w.cash, custom);
        int delta = amount.amount;
        switch (amount.type) {
            case BUBBLES: changed.bubbles += delta; break;
            case GOLD: changed.gold += delta; break;
            case GRAB: changed.grabTokens += delta; break;
            case PROMO_TOKENS: changed.promoTokens += delta; break;
            case ROOM_BOOST_TOKENS: changed.roomBoostTokens += delta; break;
            case ROOM_VOICE_TOKENS: changed.roomVoiceTokens += delta; break;
            case POCKET_COINS: changed.pocketCoins += delta; break;
            case CASH: changed.cash += delta; break;
            case CUSTOM_CURRENCY: {
                int index = indexOf(custom, amount.customCurrencyId);
                if (index < 0) {
                    custom.add(new CustomCurrency(amount.customCurrencyId, delta));
                } else {
                    custom.set(index, new CustomCurrency(amount.customCurrencyId, custom.get(index).amount + delta));
                }
                break;
            }
            default:
                return;
        }
        repository.setWallet(changed);
    }

    private static Wallet wallet() {
        return SessionContext.getCurrent().getWalletRepository().getWallet();
    }

    private static long balance(Wallet w, CurrencyType type, String customCurrencyId) {
        switch (type) {
            case BUBBLES: return w.bubbles;
            case GOLD: return w.gold;
            case GRAB: return w.grabTokens;
            case PROMO_TOKENS: return w.promoTokens;
            case ROOM_BOOST_TOKENS: return w.roomBoostTokens;
            case ROOM_VOICE_TOKENS: return w.roomVoiceTokens;
            case POCKET_COINS: return w.pocketCoins;
            case CASH: return w.cash;
            case CUSTOM_CURRENCY: {
                int index = indexOf(w.customCurrencies, customCurrencyId);
                return index < 0 ? 0 : w.customCurrencies.get(index).amount;
            }
            default: return 0;
        }
    }

    private static int indexOf(List<CustomCurrency> currencies, String id) {
        for (int i = 0; i < currencies.size(); i++) {
            if (currencies.get(i).id.equals(id)) {
                return i;
            }
        }
        return -1;
    }
}
