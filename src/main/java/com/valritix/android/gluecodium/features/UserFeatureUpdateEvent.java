/*
 * Carries a list of UserFeature objects as one update; the list reference is stored as given.
 */
package com.valritix.android.gluecodium.features;

import java.util.List;

public final class UserFeatureUpdateEvent {

    public List<UserFeature> features;

    public UserFeatureUpdateEvent(List<UserFeature> features) {
        this.features = features;
    }

}
