/*
 * Event holding just a room identifier for a quick chat progress update.
 */
package com.valritix.android.gluecodium.quickchat;

public final class UpdateQuickChatProgressEvent {
  public String roomId;
  public UpdateQuickChatProgressEvent(String roomId) {
    this.roomId = roomId;
  }
}
