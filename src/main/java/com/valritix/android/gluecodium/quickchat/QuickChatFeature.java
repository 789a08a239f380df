/*
 * Identifies a quick-chat feature by an int index, stored as given.
 */
package com.valritix.android.gluecodium.quickchat;

public final class QuickChatFeature {

    public int index;

    public QuickChatFeature(int index) {
        this.index = index;
    }
}
