/*
 * Holds a list of RoomFeature and a flag. The list is stored by reference, while the flag is a
 * primitive boolean and can never be null.
 */
package com.valritix.android.gluecodium.session;

import java.util.List;

public final class RoomSessionMetadata {

    public RoomSessionMetadata(List<RoomFeature> features, boolean useLegacyVoiceAPI) {
        this.features = features;
        this.useLegacyVoiceAPI = useLegacyVoiceAPI;
    }

    public List<RoomFeature> features;
    public boolean useLegacyVoiceAPI;

}
