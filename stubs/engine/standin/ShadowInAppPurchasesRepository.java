// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.purchases.InAppPurchasesRepository;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/** Whether the game server lets this app sell in-app purchases: off until the server turns it on ({@link #enable}). */
@Implements(InAppPurchasesRepository.class)
public class ShadowInAppPurchasesRepository {
    private static boolean enabled;

    @Resetter
    public static synchronized void reset() {
        enabled = false;
    }

    public static synchronized void enable(boolean on) {
        enabled = on;
    }

    @Implementation
    protected boolean isEnabled() {
        synchronized (ShadowInAppPurchasesRepository.class) {
            return enabled;
        }
    }
}
