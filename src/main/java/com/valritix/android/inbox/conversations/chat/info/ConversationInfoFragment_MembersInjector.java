/*
 * Assigns a presenter and a back-result manager directly into a ConversationInfoFragment's fields,
 * without checks of its own. The inbox screen component calls both methods.
 */
package com.valritix.android.inbox.conversations.chat.info;

import com.valritix.android.commonui.route.BackResultManager;

public final class ConversationInfoFragment_MembersInjector {
  public static void injectPresenter(ConversationInfoFragment instance,
      ConversationInfoContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBackResultManager(ConversationInfoFragment instance,
      BackResultManager backResultManager) {
    instance.backResultManager = backResultManager;
  }
}
