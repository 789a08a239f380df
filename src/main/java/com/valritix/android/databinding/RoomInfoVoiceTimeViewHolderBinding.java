/*
 * Binds a voice-time row in a ConstraintLayout, collecting its background, icon, options button,
 * title and subtitle by ID. The first ID not found ends the labeled block and is reported through
 * a NullPointerException. When all five are found, the root also serves as voiceContainer.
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

import com.pz.life.android.R;

public final class RoomInfoVoiceTimeViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout voiceBackground;

  /**
   * Same object as the root, assigned by a cast in bind.
   */
  @NonNull
  public final ConstraintLayout voiceContainer;

  @NonNull
  public final ImageView voiceIcon;

  @NonNull
  public final ImageView voiceOptionsButton;

  @NonNull
  public final TextView voiceSubtitle;

  @NonNull
  public final TextView voiceTitle;

  private RoomInfoVoiceTimeViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout voiceBackground, @NonNull ConstraintLayout voiceContainer,
      @NonNull ImageView voiceIcon, @NonNull ImageView voiceOptionsButton,
      @NonNull TextView voiceSubtitle, @NonNull TextView voiceTitle) {
    this.rootView = rootView;
    this.voiceBackground = voiceBackground;
    this.voiceContainer = voiceContainer;
    this.voiceIcon = voiceIcon;
    this.voiceOptionsButton = voiceOptionsButton;
    this.voiceSubtitle = voiceSubtitle;
    this.voiceTitle = voiceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomInfoVoiceTimeViewHolderBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so the error path reports the ID that failed rather than the
    // last one that succeeded.
    int id;
    missingId: {
      id = R.id.voiceBackground;
      FrameLayout voiceBackground = ViewBindings.findChildViewById(rootView, id);
      if (voiceBackground == null) {
        break missingId;
      }

      // The root is the container, so it is cast rather than searched for; findChildViewById would
      // not match the root itself.
      ConstraintLayout voiceContainer = (ConstraintLayout) rootView;

      id = R.id.voiceIcon;
      ImageView voiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceIcon == null) {
        break missingId;
      }

      id = R.id.voiceOptionsButton;
      ImageView voiceOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceOptionsButton == null) {
        break missingId;
      }

      id = R.id.voiceSubtitle;
      TextView voiceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (voiceSubtitle == null) {
        break missingId;
      }

      id = R.id.voiceTitle;
      TextView voiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (voiceTitle == null) {
        break missingId;
      }

      // Requires all five children; for example, a layout lacking voiceSubtitle gets through three
      // lookups and then throws with voiceSubtitle's name.
      return new RoomInfoVoiceTimeViewHolderBinding((ConstraintLayout) rootView, voiceBackground,
          voiceContainer, voiceIcon, voiceOptionsButton, voiceSubtitle, voiceTitle);
    }
    // Reached only through a break, with id still holding the ID that produced a null lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
