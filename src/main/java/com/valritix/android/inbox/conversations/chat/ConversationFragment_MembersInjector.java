/*
 * Assigns the presenter, back-result manager, shared-preferences manager and game bridge directly
 * into a ConversationFragment's fields, with one static setter per field.
 */
package com.valritix.android.inbox.conversations.chat;

import com.valritix.android.bridge.GameBridge;
import com.valritix.android.commonui.route.BackResultManager;
import com.valritix.android.sharedpreferences.SharedPreferencesManager;

public final class ConversationFragment_MembersInjector {
  public static void injectPresenter(ConversationFragment instance,
      ConversationContract.Presenter presenter) {
    // Each setter overwrites the field without a null check. These fields must be visible from
    // this package, because they are written directly.
    instance.presenter = presenter;
  }

  public static void injectBackResultManager(ConversationFragment instance,
      BackResultManager backResultManager) {
    instance.backResultManager = backResultManager;
  }

  public static void injectSharedPreferencesManager(ConversationFragment instance,
      SharedPreferencesManager sharedPreferencesManager) {
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }

  public static void injectGameBridge(ConversationFragment instance, GameBridge gameBridge) {
    instance.gameBridge = gameBridge;
  }
}
