/*
 * Holds one QuickChatFeature; the constructor stores the reference unchanged, null included.
 */
package com.valritix.android.gluecodium.session;

import com.valritix.android.gluecodium.quickchat.QuickChatFeature;

public final class RoomFeature {

    public RoomFeature(QuickChatFeature quickChat) {
        this.quickChat = quickChat;
    }

    public QuickChatFeature quickChat;

}
