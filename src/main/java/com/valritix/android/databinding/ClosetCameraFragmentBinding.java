/*
 * Binds a screen layout whose root is a ConstraintLayout. It exposes ten children: a seek bar,
 * four image views, a color picker layout, an emotes view, two frame layouts and a linear layout.
 * The static bind method is the only way to create a binding. It searches below the root for each
 * id in turn and returns a binding only when all ten are present. At the first absent id it
 * instead throws a NullPointerException carrying that id's resource name. getRoot returns the root
 * that was passed to bind.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.color.ColorPickerLayout;
import com.valritix.android.featurecommon.emotes.EmotesView;
import com.pz.life.android.R;

public final class ClosetCameraFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatSeekBar animationFrameSeekBar;

  @NonNull
  public final ImageView aspectRatioButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ColorPickerLayout colorPicker;

  @NonNull
  public final FrameLayout dismissListener;

  @NonNull
  public final EmotesView emotes;

  @NonNull
  public final ImageView iconEmoji;

  @NonNull
  public final ImageView snapButton;

  @NonNull
  public final LinearLayout snapContainer;

  @NonNull
  public final FrameLayout toolbar;

  /**
   * Private, so instances exist only through bind, and every argument has already been checked for
   * null there.
   */
  private ClosetCameraFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatSeekBar animationFrameSeekBar, @NonNull ImageView aspectRatioButton,
      @NonNull ImageView closeButton, @NonNull ColorPickerLayout colorPicker,
      @NonNull FrameLayout dismissListener, @NonNull EmotesView emotes, @NonNull ImageView iconEmoji,
      @NonNull ImageView snapButton, @NonNull LinearLayout snapContainer,
      @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.animationFrameSeekBar = animationFrameSeekBar;
    this.aspectRatioButton = aspectRatioButton;
    this.closeButton = closeButton;
    this.colorPicker = colorPicker;
    this.dismissListener = dismissListener;
    this.emotes = emotes;
    this.iconEmoji = iconEmoji;
    this.snapButton = snapButton;
    this.snapContainer = snapContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each child is looked up below the root only, never on the root itself. If two descendants
   * share an id, the one found under the earlier child of the root is the one bound.
   */
  @NonNull
  public static ClosetCameraFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null result at any step breaks out of this block; the return is skipped and id still names
    // the failed lookup.
    missingId: {
      id = R.id.animationFrameSeekBar;
      AppCompatSeekBar animationFrameSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (animationFrameSeekBar == null) {
        break missingId;
      }

      id = R.id.aspectRatioButton;
      ImageView aspectRatioButton = ViewBindings.findChildViewById(rootView, id);
      if (aspectRatioButton == null) {
        break missingId;
      }

      // The search order is fixed, so if both closeButton and toolbar are absent, the exception
      // names closeButton and the later lookups never run.
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.colorPicker;
      ColorPickerLayout colorPicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPicker == null) {
        break missingId;
      }

      id = R.id.dismissListener;
      FrameLayout dismissListener = ViewBindings.findChildViewById(rootView, id);
      if (dismissListener == null) {
        break missingId;
      }

      id = R.id.emotes;
      EmotesView emotes = ViewBindings.findChildViewById(rootView, id);
      if (emotes == null) {
        break missingId;
      }

      id = R.id.iconEmoji;
      ImageView iconEmoji = ViewBindings.findChildViewById(rootView, id);
      if (iconEmoji == null) {
        break missingId;
      }

      id = R.id.snapButton;
      ImageView snapButton = ViewBindings.findChildViewById(rootView, id);
      if (snapButton == null) {
        break missingId;
      }

      id = R.id.snapContainer;
      LinearLayout snapContainer = ViewBindings.findChildViewById(rootView, id);
      if (snapContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException for any other root
      // class even after all ten children were found.
      return new ClosetCameraFragmentBinding((ConstraintLayout) rootView, animationFrameSeekBar,
          aspectRatioButton, closeButton, colorPicker, dismissListener, emotes, iconEmoji,
          snapButton, snapContainer, toolbar);
    }
    // getResourceName converts the numeric id into a package:id/entry name, for example ending in
    // id/snapContainer, so the failure names the layout element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
