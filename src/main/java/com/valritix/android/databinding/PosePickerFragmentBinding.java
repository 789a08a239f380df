/*
 * Holds typed references to the children of a pose-picker layout rooted in a ConstraintLayout: a
 * frame slider, an emotes view and close, rotate and save buttons. Callers get an instance only
 * through bind, which looks each child up by id in declaration order and hands them all to the
 * private constructor. A missing child stops the lookup at the first gap and raises a
 * NullPointerException naming that resource.
 */
package com.valritix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.valritix.android.featurecommon.emotes.EmotesView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class PosePickerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Slider animationFrameSlider;

  @NonNull
  public final HighriseButton closeButton;

  @NonNull
  public final EmotesView emotes;

  @NonNull
  public final HighriseButton rotateButton;

  @NonNull
  public final HighriseButton saveButton;

  private PosePickerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Slider animationFrameSlider, @NonNull HighriseButton closeButton,
      @NonNull EmotesView emotes, @NonNull HighriseButton rotateButton,
      @NonNull HighriseButton saveButton) {
    this.rootView = rootView;
    this.animationFrameSlider = animationFrameSlider;
    this.closeButton = closeButton;
    this.emotes = emotes;
    this.rotateButton = rotateButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosePickerFragmentBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error below.
    int id;
    // When a lookup fails, the break skips the constructor and leaves id on the failing resource;
    // if closeButton is absent, id is R.id.closeButton and the slider already found is dropped.
    missingId: {
      id = R.id.animationFrameSlider;
      Slider animationFrameSlider = ViewBindings.findChildViewById(rootView, id);
      if (animationFrameSlider == null) {
        break missingId;
      }

      id = R.id.closeButton;
      HighriseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.emotes;
      EmotesView emotes = ViewBindings.findChildViewById(rootView, id);
      if (emotes == null) {
        break missingId;
      }

      id = R.id.rotateButton;
      HighriseButton rotateButton = ViewBindings.findChildViewById(rootView, id);
      if (rotateButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      HighriseButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The root itself is never null-checked or type-checked, so a root that isn't a
      // ConstraintLayout fails here with a ClassCastException instead.
      return new PosePickerFragmentBinding((ConstraintLayout) rootView, animationFrameSlider,
          closeButton, emotes, rotateButton, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
