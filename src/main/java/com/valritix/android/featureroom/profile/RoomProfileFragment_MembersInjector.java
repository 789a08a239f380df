/*
 * Assigns the supplied presenter to a RoomProfileFragment's presenter field, unchecked.
 */
package com.valritix.android.featureroom.profile;

public final class RoomProfileFragment_MembersInjector {
  public static void injectPresenter(RoomProfileFragment instance,
      RoomProfileContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
