package com.valritix.android.usecase.feed;

import com.valritix.android.bridge.FeedBridge;
import com.valritix.android.usecase.profile.FetchLocalUserUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the post comments use case, in the form of the other use case factories.
 */
public final class FetchPostCommentsUseCase_Factory implements Factory<FetchPostCommentsUseCase> {
  private final Provider<FeedBridge> feedBridgeProvider;

  private final Provider<FetchLocalUserUseCase> fetchLocalUserUseCaseProvider;

  public FetchPostCommentsUseCase_Factory(Provider<FeedBridge> feedBridgeProvider,
      Provider<FetchLocalUserUseCase> fetchLocalUserUseCaseProvider) {
    this.feedBridgeProvider = feedBridgeProvider;
    this.fetchLocalUserUseCaseProvider = fetchLocalUserUseCaseProvider;
  }

  @Override
  public FetchPostCommentsUseCase get() {
    return newInstance(feedBridgeProvider.get(), fetchLocalUserUseCaseProvider.get());
  }

  public static FetchPostCommentsUseCase_Factory create(Provider<FeedBridge> feedBridgeProvider,
      Provider<FetchLocalUserUseCase> fetchLocalUserUseCaseProvider) {
    return new FetchPostCommentsUseCase_Factory(feedBridgeProvider, fetchLocalUserUseCaseProvider);
  }

  public static FetchPostCommentsUseCase newInstance(FeedBridge feedBridge, FetchLocalUserUseCase fetchLocalUserUseCase) {
    return new FetchPostCommentsUseCase(feedBridge, fetchLocalUserUseCase);
  }
}
