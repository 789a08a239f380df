/*
 * Writes a presenter and a GameBridge into fields of an existing QuestInfoView, one static method
 * per field, without any checks.
 */
package com.valritix.android.main.quest;

import com.valritix.android.bridge.GameBridge;

public final class QuestInfoView_MembersInjector {
  public static void injectPresenter(QuestInfoView instance,
      QuestInfoDrawerContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectGameBridge(QuestInfoView instance, GameBridge gameBridge) {
    instance.gameBridge = gameBridge;
  }
}
