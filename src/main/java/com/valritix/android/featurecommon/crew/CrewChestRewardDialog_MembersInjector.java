/*
 * Sets the event bridge field on a crew chest reward dialog; the caller supplies both values.
 */
package com.valritix.android.featurecommon.crew;

import com.valritix.android.bridge.EventBridge;

public final class CrewChestRewardDialog_MembersInjector {
  public static void injectEventBridge(CrewChestRewardDialog instance, EventBridge eventBridge) {
    instance.eventBridge = eventBridge;
  }
}
