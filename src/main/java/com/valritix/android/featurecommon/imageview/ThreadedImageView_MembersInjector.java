/*
 * Writes a LocalUserBridge and an EventBridge straight into the matching fields of an existing
 * ThreadedImageView. The two static setters are independent of each other and do not check their
 * arguments for null.
 */
package com.valritix.android.featurecommon.imageview;

import com.valritix.android.bridge.EventBridge;
import com.valritix.android.bridge.LocalUserBridge;

public final class ThreadedImageView_MembersInjector {
  public static void injectLocalUserBridge(ThreadedImageView instance,
      LocalUserBridge localUserBridge) {
    instance.localUserBridge = localUserBridge;
  }

  public static void injectEventBridge(ThreadedImageView instance, EventBridge eventBridge) {
    instance.eventBridge = eventBridge;
  }
}
