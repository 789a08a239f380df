// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.GameItem;
import com.valritix.android.gluecodium.inventory.GameItemType;
import com.valritix.android.gluecodium.quest.StarterCampaign;
import com.valritix.android.gluecodium.startercampaign.StarterCampaignRepository;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The user's starter campaign as the game server sends it ({@link #give}) or the app sets it; none
 * until then. Its rewards are the items that it locks until they are owned ({@link ShadowClosetService}).
 */
@Implements(StarterCampaignRepository.class)
public class ShadowStarterCampaignRepository {
    private static StarterCampaign campaign;

    @Resetter
    public static synchronized void reset() {
        campaign = null;
    }

    /** The server sends the user this starter campaign. */
    public static synchronized void give(StarterCampaign starter) {
        campaign = starter;
    }

    /** The ids of the clothing that the campaign rewards. */
    static synchronized List<String> rewardedClothing() {
        List<String> ids = new ArrayList<>();
        if (campaign != null && campaign.lockedItems != null) {
            for (GameItem item : campaign.lockedItems) if (item.type == GameItemType.CLOTHING) ids.add(item.id);
        }
        return ids;
    }

    @Implementation
    protected StarterCampaign getCampaign() {
        synchronized (ShadowStarterCampaignRepository.class) {
            return campaign;
        }
    }

    @Implementation
    protected void setCampaign(StarterCampaign newValue) {
        give(newValue);
    }
}
