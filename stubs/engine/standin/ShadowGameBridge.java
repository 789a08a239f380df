// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.jmodel.quest.model.CampaignModel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The game's own state that the main screen reads: the server runs no campaigns here. */
@Implements(className = "com.valritix.android.bridge.GameBridge")
public class ShadowGameBridge {

    @Implementation
    protected CampaignModel[] nativeGetCampaigns() {
        return new CampaignModel[0];
    }
}
