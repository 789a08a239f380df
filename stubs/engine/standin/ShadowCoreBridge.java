// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import android.os.Handler;
import android.os.Looper;

import com.valritix.android.bridge.CoreBridge;
import com.valritix.android.jmodel.callback.CompletionCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The engine's game socket: it connects for the account that {@link ShadowOnboardingBridge} has
 * signed in, and tells the app so afterwards, as the engine does; with nobody signed in it stays
 * down. The server takes any push token.
 */
@Implements(className = "com.valritix.android.bridge.CoreBridge")
public class ShadowCoreBridge {

    @Implementation
    protected void nativeConnectSocket() {
        if (ShadowOnboardingBridge.signedIn() != null) {
            new Handler(Looper.getMainLooper()).post(CoreBridge::onSocketConnected);
        }
    }

    @Implementation
    protected void nativePublishPushToken(String pushToken, CompletionCallback callback) {
        callback.onComplete(true);
    }

    // Account part: logging out ends the session of the account signed in (it stays among this device's accounts).
    @Implementation
    protected void nativeLogout() {
        ShadowOnboardingBridge.signOut();
    }
}
