package com.valritix.android.gluecodium.tipping;

/**
 * The receiver of the tip to be sent.
 */
public final class SendTipReceiver {
  public String userId;
  public String username;
  /**
   * Both id and name are stored as given.
   */
  public SendTipReceiver(String userId, String username) {
    this.userId = userId;
    this.username = username;
  }
}
