/*
 * Snapshot of the user's session state. The constructor assigns seven values to public fields in
 * order, with no checks and no copies. The object fields, lists included, are shared with the
 * caller and may be null; only shouldShowNetPromoterScorePrompt, as a primitive, always has a
 * value.
 */
package com.valritix.android.gluecodium.session;

import com.valritix.android.gluecodium.features.UserFeature;
import com.valritix.android.gluecodium.inventory.NFTOutfitDTO;
import com.valritix.android.gluecodium.inventory.Wallet;
import com.valritix.android.gluecodium.quest.Campaign;
import com.valritix.android.gluecodium.skypass.SkyPass;
import com.valritix.android.gluecodium.user.User;

import java.util.List;

public final class UserSessionMetadata {

    public UserSessionMetadata(SkyPass skyPass, List<Campaign> campaigns, List<UserFeature> features, User localUser, List<NFTOutfitDTO> nftOutfits, Wallet wallet, boolean shouldShowNetPromoterScorePrompt) {
        this.skyPass = skyPass;
        this.campaigns = campaigns;
        this.features = features;
        this.localUser = localUser;
        this.nftOutfits = nftOutfits;
        this.wallet = wallet;
        this.shouldShowNetPromoterScorePrompt = shouldShowNetPromoterScorePrompt;
    }

    public SkyPass skyPass;
    public List<Campaign> campaigns;
    public List<UserFeature> features;
    /**
     * The User is stored by reference, so changes made through another holder show up here.
     */
    public User localUser;
    public List<NFTOutfitDTO> nftOutfits;
    public Wallet wallet;
    /**
     * A primitive boolean; it cannot be null and is set only by the constructor or by direct
     * assignment.
     */
    public boolean shouldShowNetPromoterScorePrompt;

}
