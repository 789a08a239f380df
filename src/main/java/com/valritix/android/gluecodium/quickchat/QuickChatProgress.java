/*
 * Pairs a queue position with a room identifier.
 */
package com.valritix.android.gluecodium.quickchat;

public final class QuickChatProgress {
  public int positionInQueue;
  public String roomId;
  public QuickChatProgress(int positionInQueue, String roomId) {
    this.positionInQueue = positionInQueue;
    this.roomId = roomId;
  }
}
