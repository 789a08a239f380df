/*
 * Wraps a search result row whose root is itself a RoomInfoView, so no child lookup is needed.
 * bind casts the root and stores it twice, as the root and as roomSearchResultRoot. inflate
 * creates the row from its layout and forwards it to bind.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valritix.android.featurecommon.roomlist.RoomInfoView;
import com.pz.life.android.R;

public final class RoomSearchResultViewHolderBinding implements ViewBinding {
  @NonNull
  private final RoomInfoView rootView;

  @NonNull
  public final RoomInfoView roomSearchResultRoot;

  private RoomSearchResultViewHolderBinding(@NonNull RoomInfoView rootView,
      @NonNull RoomInfoView roomSearchResultRoot) {
    this.rootView = rootView;
    this.roomSearchResultRoot = roomSearchResultRoot;
  }

  @Override
  @NonNull
  public RoomInfoView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomSearchResultViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.room_search_result_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomSearchResultViewHolderBinding bind(@NonNull View rootView) {
    // Fails fast with a message naming the argument, since the cast below would let null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields refer to this one object; a root of any other type fails here with
    // ClassCastException.
    RoomInfoView roomSearchResultRoot = (RoomInfoView) rootView;

    return new RoomSearchResultViewHolderBinding((RoomInfoView) rootView, roomSearchResultRoot);
  }
}
