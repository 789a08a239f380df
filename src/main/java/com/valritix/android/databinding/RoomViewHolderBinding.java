/*
 * Wraps a room row whose root is a RoomInfoView; bind rejects null, casts the root and stores it
 * as both the root and roomView, so both fields point at the same object.
 */
package com.valritix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valritix.android.featurecommon.roomlist.RoomInfoView;

public final class RoomViewHolderBinding implements ViewBinding {
  @NonNull
  private final RoomInfoView rootView;

  @NonNull
  public final RoomInfoView roomView;

  private RoomViewHolderBinding(@NonNull RoomInfoView rootView, @NonNull RoomInfoView roomView) {
    this.rootView = rootView;
    this.roomView = roomView;
  }

  @Override
  @NonNull
  public RoomInfoView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomViewHolderBinding bind(@NonNull View rootView) {
    // Reports the argument name instead of letting null pass through the cast below, which would
    // accept it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RoomInfoView roomView = (RoomInfoView) rootView;

    return new RoomViewHolderBinding((RoomInfoView) rootView, roomView);
  }
}
