// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import android.os.Parcel;

import com.valritix.android.bridge.NotificationBridge;
import com.valritix.android.jmodel.quest.model.CampaignModel;
import com.valritix.android.jmodel.quest.model.QuestModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The game's own state that the main screen reads: the campaigns that the server runs, which come
 * in from its side ({@link #run}); none until then. The first is the active one, whose is-new flag
 * the app clears once the player has seen it; each change is told to the app as the engine tells it.
 */
@Implements(className = "com.valritix.android.bridge.GameBridge")
public class ShadowGameBridge {
    private static final List<CampaignModel> campaigns = new ArrayList<>();

    @Resetter
    public static synchronized void reset() {
        campaigns.clear();
    }

    /** The server runs this campaign. */
    public static void run(CampaignModel campaign) {
        synchronized (ShadowGameBridge.class) {
            campaigns.add(campaign);
        }
        NotificationBridge.postNotificationEvent("CampaignUpdated", new HashMap<>());
    }

    @Implementation
    protected CampaignModel[] nativeGetCampaigns() {
        synchronized (ShadowGameBridge.class) {
            return campaigns.toArray(new CampaignModel[0]);
        }
    }

    /** The active campaign's flag: the campaign made anew with it (its id, private to it, read from its parcel). */
    @Implementation
    protected void nativeSetCampaignIsNew(boolean isNew) {
        synchronized (ShadowGameBridge.class) {
            if (campaigns.isEmpty() || campaigns.get(0).isNew() == isNew) return;
            CampaignModel c = campaigns.get(0);
            Parcel parcel = Parcel.obtain();
            c.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            String id = parcel.readString();
            parcel.recycle();
            campaigns.set(0, new CampaignModel(id, c.getTitle(), c.getSubtitle(), c.getRewards(), c.getQuests(), c.getMembershipCampaignModel(),
                    c.getDailyCampaignModel(), c.getSkyPassCampaignModel(), c.getStarterCampaignModel(), isNew));
        }
        NotificationBridge.postNotificationEvent("CampaignUpdated", new HashMap<>());
    }

    @Implementation
    protected QuestModel nativeGetQuest(String questId) {
        synchronized (ShadowGameBridge.class) {
            for (CampaignModel campaign : campaigns) {
                for (QuestModel quest : campaign.getQuests()) if (quest.getQuestId().equals(questId)) return quest;
            }
            return null;
        }
    }

    @Implementation
    protected boolean nativeIsMembershipCampaignActive() {
        synchronized (ShadowGameBridge.class) {
            for (CampaignModel campaign : campaigns) if (campaign.getMembershipCampaignModel() != null) return true;
            return false;
        }
    }

    @Implementation
    protected boolean nativeIsStarterCampaignActive() {
        synchronized (ShadowGameBridge.class) {
            for (CampaignModel campaign : campaigns) if (campaign.getStarterCampaignModel() != null) return true;
            return false;
        }
    }
}
