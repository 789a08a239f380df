// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.features.UserFeatureConfiguration;
import com.valritix.android.gluecodium.features.UserFeatureNotifier;
import com.valritix.android.gluecodium.features.UserFeatureRepository;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Holds the user's feature configuration that was last set (nothing locked until then); a new one
 * is told to the feature observers.
 */
@Implements(UserFeatureRepository.class)
public class ShadowUserFeatureRepository {
    private UserFeatureConfiguration configuration =
            new UserFeatureConfiguration(new ArrayList<>(), new ArrayList<>(), false);

    @Implementation
    protected synchronized UserFeatureConfiguration getConfiguration() {
        return configuration;
    }

    @Implementation
    protected void setConfiguration(UserFeatureConfiguration value) {
        synchronized (this) {
            configuration = value;
        }
        UserFeatureNotifier.getCurrent().notifyUserFeatureUpdate(value);
    }
}
