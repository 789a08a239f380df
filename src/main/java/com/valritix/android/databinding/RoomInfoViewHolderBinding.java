/*
 * Binds a row whose root is itself a RoomInfoView, with no child lookups; the same object is
 * exposed both through getRoot and as roomView.
 */
package com.valritix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valritix.android.featurecommon.roomlist.RoomInfoView;

public final class RoomInfoViewHolderBinding implements ViewBinding {
  @NonNull
  private final RoomInfoView rootView;

  @NonNull
  public final RoomInfoView roomView;

  private RoomInfoViewHolderBinding(@NonNull RoomInfoView rootView, @NonNull RoomInfoView roomView) {
    this.rootView = rootView;
    this.roomView = roomView;
  }

  @Override
  @NonNull
  public RoomInfoView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomInfoViewHolderBinding bind(@NonNull View rootView) {
    // An explicit check, because bind does no lookup that would otherwise expose a null root; the
    // message is just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the row's root is not a RoomInfoView.
    RoomInfoView roomView = (RoomInfoView) rootView;

    return new RoomInfoViewHolderBinding((RoomInfoView) rootView, roomView);
  }
}
