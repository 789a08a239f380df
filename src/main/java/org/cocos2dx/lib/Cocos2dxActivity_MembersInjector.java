/*
 * A Dagger members injector that sets a Cocos2dxActivity's engine field. The injector keeps one
 * engine provider. Each injectMembers call fetches one engine from that provider and assigns it
 * through the static setter, which can also be used directly.
 */
package org.cocos2dx.lib;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Cocos2dxActivity_MembersInjector implements MembersInjector<Cocos2dxActivity> {
  private final Provider<Cocos2dxEngine> mCocos2dxEngineProvider;

  public Cocos2dxActivity_MembersInjector(Provider<Cocos2dxEngine> mCocos2dxEngineProvider) {
    this.mCocos2dxEngineProvider = mCocos2dxEngineProvider;
  }

  /**
   * A static factory that does the same as the constructor.
   */
  public static MembersInjector<Cocos2dxActivity> create(
      Provider<Cocos2dxEngine> mCocos2dxEngineProvider) {
    return new Cocos2dxActivity_MembersInjector(mCocos2dxEngineProvider);
  }

  @Override
  public void injectMembers(Cocos2dxActivity instance) {
    injectMCocos2dxEngine(instance, mCocos2dxEngineProvider.get());
  }

  public static void injectMCocos2dxEngine(Cocos2dxActivity instance,
      Cocos2dxEngine mCocos2dxEngine) {
    instance.mCocos2dxEngine = mCocos2dxEngine;
  }
}
