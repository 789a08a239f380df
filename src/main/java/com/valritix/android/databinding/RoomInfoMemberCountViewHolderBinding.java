/*
 * Binds a LinearLayout root to a single memberCount TextView. bind makes one ID lookup under the
 * root. It either builds the binding from the root and that view or throws.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class RoomInfoMemberCountViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView memberCount;

  private RoomInfoMemberCountViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView memberCount) {
    this.rootView = rootView;
    this.memberCount = memberCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomInfoMemberCountViewHolderBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.memberCount;
      TextView memberCount = ViewBindings.findChildViewById(rootView, id);
      if (memberCount == null) {
        break missingId;
      }

      return new RoomInfoMemberCountViewHolderBinding((LinearLayout) rootView, memberCount);
    }
    // Reached only when memberCount was not found, so id still holds its ID. The message reads
    // "Missing required view with ID: " followed by a name of the form package:id/memberCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
