/*
 * Binds a spectator row whose root is a LinearLayout, finding the options image and the username
 * text among its children. If either is absent, bind throws a NullPointerException naming that ID;
 * otherwise both are kept as final fields beside the root.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class RoomInfoSpectatorViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView spectatorOptions;

  @NonNull
  public final TextView spectatorUsername;

  private RoomInfoSpectatorViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView spectatorOptions, @NonNull TextView spectatorUsername) {
    this.rootView = rootView;
    this.spectatorOptions = spectatorOptions;
    this.spectatorUsername = spectatorUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomInfoSpectatorViewHolderBinding bind(@NonNull View rootView) {
    // Holds whichever ID was tried last, so a missing spectatorUsername is reported as such even
    // though spectatorOptions was found.
    int id;
    missingId: {
      id = R.id.spectatorOptions;
      ImageView spectatorOptions = ViewBindings.findChildViewById(rootView, id);
      if (spectatorOptions == null) {
        break missingId;
      }

      id = R.id.spectatorUsername;
      TextView spectatorUsername = ViewBindings.findChildViewById(rootView, id);
      if (spectatorUsername == null) {
        break missingId;
      }

      // Casts without checking, so a root of another type throws ClassCastException after both
      // lookups have passed.
      return new RoomInfoSpectatorViewHolderBinding((LinearLayout) rootView, spectatorOptions,
          spectatorUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
