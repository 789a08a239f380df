// Stand-in for IronSource's rewarded placement (see com.ironsource.mediationsdk.IronSource); no ad
// is ever rewarded here, so nothing hands one out: it only names the placement it stands for.
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String placementName;

    public Placement(String placementName) {
        this.placementName = placementName;
    }

    public String getPlacementName() {
        return placementName;
    }
}
