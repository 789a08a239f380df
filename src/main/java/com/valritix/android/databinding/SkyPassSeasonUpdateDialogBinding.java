/*
 * Binds the season update dialog layout, whose root must be a ConstraintLayout, to seven typed
 * child views. inflate creates the root detached, optionally adds it to parent, and passes the new
 * root to bind. bind looks up each child id in a fixed order. It returns a binding with every
 * field non-null, or throws naming the first id that was not found.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

/**
 * A view binding class for the layout {@code layout/sky_pass_season_update_dialog.xml}.
 */
public final class SkyPassSeasonUpdateDialogBinding implements ViewBinding {
  /**
   * getRoot returns this dialog root typed as ConstraintLayout, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final HighriseButton okButton;

  @NonNull
  public final ImageView roundedBackground;

  @NonNull
  public final TextView seasonDuration;

  @NonNull
  public final ImageView seasonImage;

  @NonNull
  public final TextView seasonTitle;

  @NonNull
  public final AppCompatTextView seasonUpdateText;

  private SkyPassSeasonUpdateDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull HighriseButton okButton,
      @NonNull ImageView roundedBackground, @NonNull TextView seasonDuration,
      @NonNull ImageView seasonImage, @NonNull TextView seasonTitle,
      @NonNull AppCompatTextView seasonUpdateText) {
    this.rootView = rootView;
    this.background = background;
    this.okButton = okButton;
    this.roundedBackground = roundedBackground;
    this.seasonDuration = seasonDuration;
    this.seasonImage = seasonImage;
    this.seasonTitle = seasonTitle;
    this.seasonUpdateText = seasonUpdateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent is nullable, but attachToParent true with a null parent fails at addView after
   * inflation has already happened.
   */
  @NonNull
  public static SkyPassSeasonUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root, which is what bind needs;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.sky_pass_season_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkyPassSeasonUpdateDialogBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, and the first null leaves the block, skipping the remaining
    // lookups. If background, okButton and roundedBackground are found but seasonDuration is not,
    // the exception names seasonDuration and seasonImage onward are never looked up.
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.okButton;
      HighriseButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.roundedBackground;
      ImageView roundedBackground = ViewBindings.findChildViewById(rootView, id);
      if (roundedBackground == null) {
        break missingId;
      }

      id = R.id.seasonDuration;
      TextView seasonDuration = ViewBindings.findChildViewById(rootView, id);
      if (seasonDuration == null) {
        break missingId;
      }

      id = R.id.seasonImage;
      ImageView seasonImage = ViewBindings.findChildViewById(rootView, id);
      if (seasonImage == null) {
        break missingId;
      }

      id = R.id.seasonTitle;
      TextView seasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (seasonTitle == null) {
        break missingId;
      }

      id = R.id.seasonUpdateText;
      AppCompatTextView seasonUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (seasonUpdateText == null) {
        break missingId;
      }

      // The root is cast only here, so a root of another type throws ClassCastException after all
      // seven children were found.
      return new SkyPassSeasonUpdateDialogBinding((ConstraintLayout) rootView, background, okButton,
          roundedBackground, seasonDuration, seasonImage, seasonTitle, seasonUpdateText);
    }
    // The message has the form "Missing required view with ID: " followed by the package:id/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
