/*
 * Holds the queue position returned for a quick chat room join.
 */
package com.valritix.android.gluecodium.quickchat;

public final class JoinQuickChatRoomResponse {
  public int positionInQueue;
  public JoinQuickChatRoomResponse(int positionInQueue) {
    this.positionInQueue = positionInQueue;
  }
}
