/*
 * Assigns a presenter and a back-result manager directly into a ComposeChatFragment's fields,
 * without checks of its own. The inbox screen component calls both methods.
 */
package com.valritix.android.inbox.conversations.compose;

import com.valritix.android.commonui.route.BackResultManager;

public final class ComposeChatFragment_MembersInjector {
  public static void injectPresenter(ComposeChatFragment instance,
      ComposeChatContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBackResultManager(ComposeChatFragment instance,
      BackResultManager backResultManager) {
    instance.backResultManager = backResultManager;
  }
}
