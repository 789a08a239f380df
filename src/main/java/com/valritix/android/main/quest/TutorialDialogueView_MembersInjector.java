/*
 * Stores the given GameBridge directly into a TutorialDialogueView's field, without checks.
 */
package com.valritix.android.main.quest;

import com.valritix.android.bridge.GameBridge;

public final class TutorialDialogueView_MembersInjector {
  public static void injectGameBridge(TutorialDialogueView instance, GameBridge gameBridge) {
    instance.gameBridge = gameBridge;
  }
}
