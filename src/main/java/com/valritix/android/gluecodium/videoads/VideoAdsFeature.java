/*
 * Holds a single integer field, set by the constructor.
 */
package com.valritix.android.gluecodium.videoads;

public final class VideoAdsFeature {
    public int placeholder;

    public VideoAdsFeature(int placeholder) {
        this.placeholder = placeholder;
    }
}
