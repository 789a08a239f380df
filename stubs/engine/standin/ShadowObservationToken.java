// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.shared.ObservationToken;

import java.util.IdentityHashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

/**
 * An observation token ends the registration it was handed out for.
 */
@Implements(ObservationToken.class)
public class ShadowObservationToken {
    private static final Map<ObservationToken, Runnable> registrations = new IdentityHashMap<>();

    @RealObject
    private ObservationToken realToken;

    /** A token whose invalidate runs the given removal. */
    static synchronized ObservationToken issue(Runnable removal) {
        ObservationToken token = NativeObjects.create(ObservationToken.class);
        registrations.put(token, removal);
        return token;
    }

    @Implementation
    protected void invalidate() {
        Runnable removal;
        synchronized (ShadowObservationToken.class) {
            removal = registrations.remove(realToken);
        }
        if (removal != null) {
            removal.run();
        }
    }

    @Resetter
    public static synchronized void reset() {
        registrations.clear();
    }
}
