/*
 * Supplies RoomInfoDrawerContract.Presenter instances through Dagger by calling
 * MainScreenModule.provideRoomInfoDrawerPresenter, with no arguments, on each get(). The factory
 * holds only the module, and create plus the static provide method let callers work without a
 * factory instance.
 */
package com.valritix.android.main.di;

import com.valritix.android.main.drawer.RoomInfoDrawerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainScreenModule_ProvideRoomInfoDrawerPresenterFactory implements Factory<RoomInfoDrawerContract.Presenter> {
  private final MainScreenModule module;

  public MainScreenModule_ProvideRoomInfoDrawerPresenterFactory(MainScreenModule module) {
    this.module = module;
  }

  @Override
  public RoomInfoDrawerContract.Presenter get() {
    return provideRoomInfoDrawerPresenter(module);
  }

  public static MainScreenModule_ProvideRoomInfoDrawerPresenterFactory create(
      MainScreenModule module) {
    return new MainScreenModule_ProvideRoomInfoDrawerPresenterFactory(module);
  }

  public static RoomInfoDrawerContract.Presenter provideRoomInfoDrawerPresenter(
      MainScreenModule instance) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideRoomInfoDrawerPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
