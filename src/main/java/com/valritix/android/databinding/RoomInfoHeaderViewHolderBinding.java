/*
 * Binds a LinearLayout root to one spectatorCount TextView found by ID. bind throws a
 * NullPointerException naming the ID if that view is absent. Otherwise it returns a binding
 * holding both views.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class RoomInfoHeaderViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView spectatorCount;

  private RoomInfoHeaderViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView spectatorCount) {
    this.rootView = rootView;
    this.spectatorCount = spectatorCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomInfoHeaderViewHolderBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.spectatorCount;
      TextView spectatorCount = ViewBindings.findChildViewById(rootView, id);
      if (spectatorCount == null) {
        break missingId;
      }

      // The root cast runs only after the lookup, so a missing spectatorCount is reported even
      // when the root is not a LinearLayout. With the child present, a root of the wrong type
      // throws ClassCastException.
      return new RoomInfoHeaderViewHolderBinding((LinearLayout) rootView, spectatorCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
