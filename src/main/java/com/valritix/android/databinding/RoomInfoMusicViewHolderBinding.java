/*
 * Binds a radio row laid out in a ConstraintLayout, looking up its background, icon, mute button
 * and two text views by ID and exposing them as final fields. All lookups run inside one labeled
 * block. The first lookup that returns null ends the block, and the ID it tried is reported in a
 * NullPointerException.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pz.life.android.R;

public final class RoomInfoMusicViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout radioBackground;

  /**
   * Holds the root view again, cast in bind; it is not a separate child.
   */
  @NonNull
  public final ConstraintLayout radioContainer;

  @NonNull
  public final ImageView radioIcon;

  @NonNull
  public final MaterialButton radioMuteButton;

  @NonNull
  public final TextView radioSubtitle;

  @NonNull
  public final TextView radioTitle;

  private RoomInfoMusicViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout radioBackground, @NonNull ConstraintLayout radioContainer,
      @NonNull ImageView radioIcon, @NonNull MaterialButton radioMuteButton,
      @NonNull TextView radioSubtitle, @NonNull TextView radioTitle) {
    this.rootView = rootView;
    this.radioBackground = radioBackground;
    this.radioContainer = radioContainer;
    this.radioIcon = radioIcon;
    this.radioMuteButton = radioMuteButton;
    this.radioSubtitle = radioSubtitle;
    this.radioTitle = radioTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomInfoMusicViewHolderBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the failure path below knows which ID was absent.
    int id;
    missingId: {
      id = R.id.radioBackground;
      FrameLayout radioBackground = ViewBindings.findChildViewById(rootView, id);
      if (radioBackground == null) {
        break missingId;
      }

      // Not looked up, because the root view is the container; the cast throws ClassCastException
      // if the layout's root is another type.
      ConstraintLayout radioContainer = (ConstraintLayout) rootView;

      id = R.id.radioIcon;
      ImageView radioIcon = ViewBindings.findChildViewById(rootView, id);
      if (radioIcon == null) {
        break missingId;
      }

      id = R.id.radioMuteButton;
      MaterialButton radioMuteButton = ViewBindings.findChildViewById(rootView, id);
      if (radioMuteButton == null) {
        break missingId;
      }

      id = R.id.radioSubtitle;
      TextView radioSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (radioSubtitle == null) {
        break missingId;
      }

      id = R.id.radioTitle;
      TextView radioTitle = ViewBindings.findChildViewById(rootView, id);
      if (radioTitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView slot, so rootView and radioContainer end up as one
      // object.
      return new RoomInfoMusicViewHolderBinding((ConstraintLayout) rootView, radioBackground,
          radioContainer, radioIcon, radioMuteButton, radioSubtitle, radioTitle);
    }
    // Runs only after a break from the block above; for example, a layout without radioTitle
    // passes four lookups and then reports radioTitle's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
