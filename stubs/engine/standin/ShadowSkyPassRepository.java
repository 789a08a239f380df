// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.skypass.SkyPass;
import com.valritix.android.gluecodium.skypass.SkyPassProgress;
import com.valritix.android.gluecodium.skypass.SkyPassRepository;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The running SkyPass season and the local user's progress in it, as last set; none at first. */
@Implements(SkyPassRepository.class)
public class ShadowSkyPassRepository {
    private SkyPass configuration;
    private SkyPassProgress progress;

    @Implementation
    protected synchronized SkyPass getCurrentConfiguration() {
        return configuration;
    }

    @Implementation
    protected synchronized void setCurrentConfiguration(SkyPass skyPass) {
        configuration = skyPass;
    }

    @Implementation
    protected synchronized SkyPassProgress getCurrentProgress() {
        return progress;
    }

    @Implementation
    protected synchronized void setCurrentProgress(SkyPassProgress skyPassProgress) {
        progress = skyPassProgress;
    }
}
