/*
 * Builds the quest info drawer presenter from MainScreenModule. On each get it pulls a GameBridge
 * from its provider and passes it to the module method, and a null presenter throws
 * NullPointerException. Each get calls the module again, and DaggerMainFeatureComponent caches the
 * result once per screen component.
 */
package com.valritix.android.main.di;

import com.valritix.android.bridge.GameBridge;
import com.valritix.android.main.quest.QuestInfoDrawerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainScreenModule_ProvideQuestInfoDrawerPresenterFactory implements Factory<QuestInfoDrawerContract.Presenter> {
  private final MainScreenModule module;

  private final Provider<GameBridge> gameBridgeProvider;

  public MainScreenModule_ProvideQuestInfoDrawerPresenterFactory(MainScreenModule module,
      Provider<GameBridge> gameBridgeProvider) {
    this.module = module;
    this.gameBridgeProvider = gameBridgeProvider;
  }

  @Override
  public QuestInfoDrawerContract.Presenter get() {
    return provideQuestInfoDrawerPresenter(module, gameBridgeProvider.get());
  }

  public static MainScreenModule_ProvideQuestInfoDrawerPresenterFactory create(
      MainScreenModule module, Provider<GameBridge> gameBridgeProvider) {
    return new MainScreenModule_ProvideQuestInfoDrawerPresenterFactory(module, gameBridgeProvider);
  }

  /**
   * Static entry point that works without a factory instance when a game bridge is already at
   * hand. Get delegates here.
   */
  public static QuestInfoDrawerContract.Presenter provideQuestInfoDrawerPresenter(
      MainScreenModule instance, GameBridge gameBridge) {
    return Preconditions.checkNotNullFromProvides(instance.provideQuestInfoDrawerPresenter(gameBridge));
  }
}
