// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.shared.ObservationToken;
import com.valritix.android.gluecodium.skypass.SkyPass;
import com.valritix.android.gluecodium.skypass.SkyPassNotifier;
import com.valritix.android.gluecodium.skypass.SkyPassProgress;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The one SkyPassNotifier: each notification is told to its observers until their tokens are invalidated.
 */
@Implements(SkyPassNotifier.class)
public class ShadowSkyPassNotifier {
    private static SkyPassNotifier current;

    private final Observers<SkyPassNotifier.SkyPassProgressChange> progressObservers = new Observers<>();
    private final Observers<SkyPassNotifier.SkyPassChange> seasonEndedObservers = new Observers<>();
    private final Observers<SkyPassNotifier.SkyPassChange> seasonStartedObservers = new Observers<>();

    @Implementation
    protected static synchronized SkyPassNotifier getCurrent() {
        if (current == null) {
            current = NativeObjects.create(SkyPassNotifier.class);
        }
        return current;
    }

    @Implementation
    protected void notifyProgressUpdate(SkyPassProgress progress) {
        progressObservers.notify(observer -> observer.apply(progress));
    }

    @Implementation
    protected ObservationToken observeProgress(SkyPassNotifier.SkyPassProgressChange observer) {
        return progressObservers.add(observer);
    }

    @Implementation
    protected void notifySeasonEnded(SkyPass skyPass) {
        seasonEndedObservers.notify(observer -> observer.apply(skyPass));
    }

    @Implementation
    protected ObservationToken observeSeasonEnded(SkyPassNotifier.SkyPassChange observer) {
        return seasonEndedObservers.add(observer);
    }

    @Implementation
    protected void notifySeasonStarted(SkyPass skyPass) {
        seasonStartedObservers.notify(observer -> observer.apply(skyPass));
    }

    @Implementation
    protected ObservationToken observeSeasonStarted(SkyPassNotifier.SkyPassChange observer) {
        return seasonStartedObservers.add(observer);
    }

    @Resetter
    public static synchronized void reset() {
        current = null;
    }
}
