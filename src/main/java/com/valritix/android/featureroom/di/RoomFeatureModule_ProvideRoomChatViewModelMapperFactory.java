/*
 * Supplies RoomChatViewModelMapper instances to a Dagger graph by calling
 * RoomFeatureModule.provideRoomChatViewModelMapper on a held module instance. get() and the static
 * provideRoomChatViewModelMapper share one path, so both apply the same null check.
 */
package com.valritix.android.featureroom.di;

import com.valritix.android.featureroom.roomchat.RoomChatViewModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomFeatureModule_ProvideRoomChatViewModelMapperFactory implements Factory<RoomChatViewModelMapper> {
  private final RoomFeatureModule module;

  public RoomFeatureModule_ProvideRoomChatViewModelMapperFactory(RoomFeatureModule module) {
    this.module = module;
  }

  @Override
  public RoomChatViewModelMapper get() {
    return provideRoomChatViewModelMapper(module);
  }

  public static RoomFeatureModule_ProvideRoomChatViewModelMapperFactory create(
      RoomFeatureModule module) {
    return new RoomFeatureModule_ProvideRoomChatViewModelMapperFactory(module);
  }

  public static RoomChatViewModelMapper provideRoomChatViewModelMapper(RoomFeatureModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // get() never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideRoomChatViewModelMapper());
  }
}
