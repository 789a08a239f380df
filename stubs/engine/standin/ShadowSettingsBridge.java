// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.google.flatbuffers.FlatBufferBuilder;
import com.valritix.android.jmodel.callback.WebSocketCallback;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The game server's safety lock PINs, held in memory, one per account of {@link ShadowOnboardingBridge}:
 * the signed-in account sets, checks and drops its own. A PIN answer's code is 0 when the PIN given
 * is the one kept, else 1. A lost PIN asks the server to mail the account; the PIN stays until then.
 */
@Implements(className = "com.valritix.android.bridge.SettingsBridge")
public class ShadowSettingsBridge {
    private static final Map<String, String> pins = new HashMap<>();

    @Resetter
    public static synchronized void reset() {
        pins.clear();
    }

    private static String signedInId() {
        ShadowOnboardingBridge.Account account = ShadowOnboardingBridge.signedIn();
        return account == null ? null : account.id;
    }

    @Implementation
    protected void nativeEnablePin(String pin, WebSocketCallback callback) {
        answer(callback, id -> {
            pins.put(id, pin);
            return 0;
        });
    }

    @Implementation
    protected void nativeDisableSafetyLock(String pin, WebSocketCallback callback) {
        answer(callback, id -> pin.equals(pins.get(id)) && pins.remove(id) != null ? 0 : 1);
    }

    @Implementation
    protected void nativeAuthPin(String pin, WebSocketCallback callback) {
        answer(callback, id -> pin.equals(pins.get(id)) ? 0 : 1);
    }

    @Implementation
    protected void nativeDisableLostPin(WebSocketCallback callback) {
        answer(callback, id -> 0);
    }

    @Implementation
    protected boolean nativeIsPinEnabled() {
        synchronized (ShadowSettingsBridge.class) {
            String id = signedInId();
            return id != null && pins.containsKey(id);
        }
    }

    /** Runs [change] for the signed-in account and answers its code; fails when nobody is signed in. */
    private static void answer(WebSocketCallback callback, java.util.function.ToIntFunction<String> change) {
        byte[] answer;
        synchronized (ShadowSettingsBridge.class) {
            String id = signedInId();
            if (id == null) {
                answer = null;
            } else {
                int code = change.applyAsInt(id);
                FlatBufferBuilder b = new FlatBufferBuilder();
                b.startTable(1);
                b.addInt(0, code, 0);
                answer = ShadowInboxBridge.root(b, b.endTable());
            }
        }
        if (answer == null) callback.onFailure("Not signed in");
        else callback.onSuccess(answer);
    }
}
