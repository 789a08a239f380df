/*
 * Binds a RoomChatSpectatingView root to its spectatingButton child. bind finds the button by ID
 * under the given root and, if it is present, casts the root to RoomChatSpectatingView for the
 * constructor. Otherwise it throws a NullPointerException naming the missing ID.
 */
package com.valritix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.hr.ui.room.RoomChatSpectatingView;
import com.pz.life.android.R;

public final class RoomChatSpectatingViewBinding implements ViewBinding {
  @NonNull
  private final RoomChatSpectatingView rootView;

  @NonNull
  public final HighriseButton spectatingButton;

  private RoomChatSpectatingViewBinding(@NonNull RoomChatSpectatingView rootView,
      @NonNull HighriseButton spectatingButton) {
    this.rootView = rootView;
    this.spectatingButton = spectatingButton;
  }

  @Override
  @NonNull
  public RoomChatSpectatingView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomChatSpectatingViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.spectatingButton;
      HighriseButton spectatingButton = ViewBindings.findChildViewById(rootView, id);
      if (spectatingButton == null) {
        break missingId;
      }

      // The cast comes after the lookup. A root of the wrong type with the button present fails
      // with ClassCastException rather than with the missing-view message.
      return new RoomChatSpectatingViewBinding((RoomChatSpectatingView) rootView, spectatingButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
