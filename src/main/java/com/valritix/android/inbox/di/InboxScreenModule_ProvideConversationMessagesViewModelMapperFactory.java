/*
 * Supplies a ConversationMessageViewModelMapper, the same type the conversation screen presenter
 * factory takes. get() delegates to the module's method with no other inputs and no caching.
 */
package com.valritix.android.inbox.di;

import com.valritix.android.inbox.conversations.chat.ConversationMessageViewModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InboxScreenModule_ProvideConversationMessagesViewModelMapperFactory implements Factory<ConversationMessageViewModelMapper> {
  private final InboxScreenModule module;

  public InboxScreenModule_ProvideConversationMessagesViewModelMapperFactory(
      InboxScreenModule module) {
    this.module = module;
  }

  @Override
  public ConversationMessageViewModelMapper get() {
    return provideConversationMessagesViewModelMapper(module);
  }

  public static InboxScreenModule_ProvideConversationMessagesViewModelMapperFactory create(
      InboxScreenModule module) {
    return new InboxScreenModule_ProvideConversationMessagesViewModelMapperFactory(module);
  }

  /**
   * Called by get() and usable directly with a module instance; a null return from the module
   * throws NullPointerException instead of reaching any presenter.
   */
  public static ConversationMessageViewModelMapper provideConversationMessagesViewModelMapper(
      InboxScreenModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideConversationMessagesViewModelMapper());
  }
}
