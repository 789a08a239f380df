/*
 * Supplies the conversation screen presenter from a main-thread scheduler and a message view model
 * mapper. Unlike the activity presenter factory, it takes no background scheduler and no bridge.
 * get() resolves both providers, passes them with the held module to
 * provideConversationScreenPresenter, and rejects a null result.
 */
package com.valritix.android.inbox.di;

import com.valritix.android.inbox.conversations.chat.ConversationContract;
import com.valritix.android.inbox.conversations.chat.ConversationMessageViewModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class InboxScreenModule_ProvideConversationScreenPresenterFactory implements Factory<ConversationContract.Presenter> {
  private final InboxScreenModule module;

  /**
   * Only one scheduler is injected here, and which Scheduler instance it is depends on the binding
   * behind this provider, since the type alone does not distinguish it from the background one.
   */
  private final Provider<Scheduler> mainThreadSchedulerProvider;

  private final Provider<ConversationMessageViewModelMapper> conversationMessageViewModelMapperProvider;

  public InboxScreenModule_ProvideConversationScreenPresenterFactory(InboxScreenModule module,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<ConversationMessageViewModelMapper> conversationMessageViewModelMapperProvider) {
    this.module = module;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
    this.conversationMessageViewModelMapperProvider = conversationMessageViewModelMapperProvider;
  }

  @Override
  public ConversationContract.Presenter get() {
    return provideConversationScreenPresenter(module, mainThreadSchedulerProvider.get(), conversationMessageViewModelMapperProvider.get());
  }

  public static InboxScreenModule_ProvideConversationScreenPresenterFactory create(
      InboxScreenModule module, Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<ConversationMessageViewModelMapper> conversationMessageViewModelMapperProvider) {
    return new InboxScreenModule_ProvideConversationScreenPresenterFactory(module, mainThreadSchedulerProvider, conversationMessageViewModelMapperProvider);
  }

  public static ConversationContract.Presenter provideConversationScreenPresenter(
      InboxScreenModule instance, Scheduler mainThreadScheduler,
      ConversationMessageViewModelMapper conversationMessageViewModelMapper) {
    return Preconditions.checkNotNullFromProvides(instance.provideConversationScreenPresenter(mainThreadScheduler, conversationMessageViewModelMapper));
  }
}
