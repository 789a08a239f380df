/*
 * Binds a users header whose root LinearLayout is exposed both as the private root and as
 * headerRoot, alongside a TextView found by id. There is no inflate here, so callers pass an
 * already inflated root to bind.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class RoomUsersHeaderViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerRoot;

  @NonNull
  public final TextView headerText;

  private RoomUsersHeaderViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerRoot, @NonNull TextView headerText) {
    this.rootView = rootView;
    this.headerRoot = headerRoot;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomUsersHeaderViewHolderBinding bind(@NonNull View rootView) {
    // The cast happens before the lookup, so a root that is not a LinearLayout fails with
    // ClassCastException before any id is checked.
    LinearLayout headerRoot = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      return new RoomUsersHeaderViewHolderBinding((LinearLayout) rootView, headerRoot, headerText);
    }
    // Reached only when headerText is absent; the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
