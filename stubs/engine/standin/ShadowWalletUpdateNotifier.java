// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.Wallet;
import com.valritix.android.gluecodium.inventory.WalletUpdateNotifier;
import com.valritix.android.gluecodium.shared.ObservationToken;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Calls each wallet observer with every wallet update until its token is invalidated.
 */
@Implements(WalletUpdateNotifier.class)
public class ShadowWalletUpdateNotifier {
    private static WalletUpdateNotifier current;

    private final Observers<WalletUpdateNotifier.WalletChangeCallback> observers = new Observers<>();

    @Implementation
    protected static synchronized WalletUpdateNotifier getCurrent() {
        if (current == null) {
            current = NativeObjects.create(WalletUpdateNotifier.class);
        }
        return current;
    }

    @Implementation
    protected void notifyWalletUpdate(Wallet wallet) {
        observers.notify(observer -> observer.apply(wallet));
    }

    @Implementation
    protected ObservationToken observeWalletChange(WalletUpdateNotifier.WalletChangeCallback callback) {
        return observers.add(callback);
    }

    @Resetter
    public static synchronized void reset() {
        current = null;
    }
}
