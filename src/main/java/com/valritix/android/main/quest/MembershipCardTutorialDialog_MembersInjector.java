/*
 * Stores the given GameBridge directly into a MembershipCardTutorialDialog's field, with no null
 * check.
 */
package com.valritix.android.main.quest;

import com.valritix.android.bridge.GameBridge;

public final class MembershipCardTutorialDialog_MembersInjector {
  public static void injectGameBridge(MembershipCardTutorialDialog instance, GameBridge gameBridge) {
    instance.gameBridge = gameBridge;
  }
}
