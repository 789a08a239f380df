/*
 * Supplies an ActivityViewModelMapper by calling the module's provider method on each get(), with
 * no caching, and throws NullPointerException if the module returns null.
 */
package com.valritix.android.inbox.di;

import com.valritix.android.inbox.activity.ActivityViewModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InboxScreenModule_ProvideActivityViewModelMapperFactory implements Factory<ActivityViewModelMapper> {
  private final InboxScreenModule module;

  public InboxScreenModule_ProvideActivityViewModelMapperFactory(InboxScreenModule module) {
    this.module = module;
  }

  @Override
  public ActivityViewModelMapper get() {
    return provideActivityViewModelMapper(module);
  }

  public static InboxScreenModule_ProvideActivityViewModelMapperFactory create(
      InboxScreenModule module) {
    return new InboxScreenModule_ProvideActivityViewModelMapperFactory(module);
  }

  /**
   * Static entry point used by get() and by any caller that already holds the module instance; it
   * takes no other inputs.
   */
  public static ActivityViewModelMapper provideActivityViewModelMapper(InboxScreenModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideActivityViewModelMapper());
  }
}
