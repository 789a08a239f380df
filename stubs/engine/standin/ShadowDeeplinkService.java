// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.deeplink.DeeplinkService;
import com.valritix.android.gluecodium.shared.ObservationToken;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The engine's one deep-link service. Links that arrive before the app is ready wait while delayed
 * handling runs; the token it hands out ends that wait.
 */
@Implements(DeeplinkService.class)
public class ShadowDeeplinkService {
    private static DeeplinkService main;
    static boolean delayedHandling;

    @Implementation
    protected static synchronized DeeplinkService getMain() {
        if (main == null) {
            main = NativeObjects.create(DeeplinkService.class);
        }
        return main;
    }

    @Implementation
    protected ObservationToken startDelayedLinksHandling() {
        delayedHandling = true;
        return ShadowObservationToken.issue(() -> delayedHandling = false);
    }

    @Resetter
    public static synchronized void reset() {
        main = null;
        delayedHandling = false;
    }
}
