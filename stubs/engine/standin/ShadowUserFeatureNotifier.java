// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.features.UserFeatureConfiguration;
import com.valritix.android.gluecodium.features.UserFeatureNotifier;
import com.valritix.android.gluecodium.shared.ObservationToken;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The one UserFeatureNotifier: each notification is told to its observers until their tokens are invalidated.
 */
@Implements(UserFeatureNotifier.class)
public class ShadowUserFeatureNotifier {
    private static UserFeatureNotifier current;

    private final Observers<UserFeatureNotifier.UserFeatureChange> userFeatureUpdatesObservers = new Observers<>();

    @Implementation
    protected static synchronized UserFeatureNotifier getCurrent() {
        if (current == null) {
            current = NativeObjects.create(UserFeatureNotifier.class);
        }
        return current;
    }

    @Implementation
    protected void notifyUserFeatureUpdate(UserFeatureConfiguration configuration) {
        userFeatureUpdatesObservers.notify(observer -> observer.apply(configuration));
    }

    @Implementation
    protected ObservationToken observeUserFeatureUpdates(UserFeatureNotifier.UserFeatureChange observer) {
        return userFeatureUpdatesObservers.add(observer);
    }

    @Resetter
    public static synchronized void reset() {
        current = null;
    }
}
