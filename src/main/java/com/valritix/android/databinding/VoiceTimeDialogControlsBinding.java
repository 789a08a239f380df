/*
 * Wraps an inflated dialog-controls layout with a ConstraintLayout root, exposing its two buttons
 * and its timer text as final non-null fields. bind is the only way in: it finds the three
 * children in order, and only when all of them exist does it cast the root and build the instance.
 * Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class VoiceTimeDialogControlsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton primaryButton;

  @NonNull
  public final HighriseButton secondaryButton;

  @NonNull
  public final TextView timer;

  private VoiceTimeDialogControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton primaryButton, @NonNull HighriseButton secondaryButton,
      @NonNull TextView timer) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.timer = timer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceTimeDialogControlsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      HighriseButton primaryButton = ViewBindings.findChildViewById(rootView, R.id.primaryButton);
      if (primaryButton == null) {
        id = R.id.primaryButton;
        break missingId;
      }

      HighriseButton secondaryButton = ViewBindings.findChildViewById(rootView, R.id.secondaryButton);
      if (secondaryButton == null) {
        id = R.id.secondaryButton;
        break missingId;
      }

      // Checked last, so if both buttons are present but timer is not, the message names timer; if
      // the primary button is also absent, the message names that button instead.
      TextView timer = ViewBindings.findChildViewById(rootView, R.id.timer);
      if (timer == null) {
        id = R.id.timer;
        break missingId;
      }

      // The root cast happens only here, after every lookup has passed, so a wrong root type
      // surfaces as ClassCastException rather than as a missing-view error.
      return new VoiceTimeDialogControlsBinding((ConstraintLayout) rootView, primaryButton,
          secondaryButton, timer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
