// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.Wallet;
import com.valritix.android.gluecodium.inventory.WalletRepository;
import com.valritix.android.gluecodium.inventory.WalletUpdateNotifier;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Holds the wallet that was last set (empty until then); a new wallet is told to the wallet
 * observers.
 */
@Implements(WalletRepository.class)
public class ShadowWalletRepository {
    private Wallet wallet = new Wallet(0, 0, 0, 0, 0, 0, 0, 0, new ArrayList<>());

    @Implementation
    protected synchronized Wallet getWallet() {
        return wallet;
    }

    @Implementation
    protected void setWallet(Wallet value) {
        synchronized (this) {
            wallet = value;
        }
        WalletUpdateNotifier.getCurrent().notifyWalletUpdate(value);
    }
}
