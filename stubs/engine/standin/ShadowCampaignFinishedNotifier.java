// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.quest.Campaign;
import com.valritix.android.gluecodium.quest.CampaignFinishedNotifier;
import com.valritix.android.gluecodium.shared.ObservationToken;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The one CampaignFinishedNotifier: each notification is told to its observers until their tokens are invalidated.
 */
@Implements(CampaignFinishedNotifier.class)
public class ShadowCampaignFinishedNotifier {
    private static CampaignFinishedNotifier current;

    private final Observers<CampaignFinishedNotifier.CampaignFinishedObserver> campaignFinishedObservers = new Observers<>();

    @Implementation
    protected static synchronized CampaignFinishedNotifier getCurrent() {
        if (current == null) {
            current = NativeObjects.create(CampaignFinishedNotifier.class);
        }
        return current;
    }

    @Implementation
    protected void notifyCampaignFinished(Campaign campaign) {
        campaignFinishedObservers.notify(observer -> observer.apply(campaign));
    }

    @Implementation
    protected ObservationToken observeCampaignFinished(CampaignFinishedNotifier.CampaignFinishedObserver observer) {
        return campaignFinishedObservers.add(observer);
    }

    @Resetter
    public static synchronized void reset() {
        current = null;
    }
}
