/*
 * Binds the starter goals dialog layout: inflate creates it from its layout resource and hands the
 * root to bind. bind resolves six children by id in field order and fails on the first absent one.
 * The resulting binding exposes them as final fields, and getRoot returns the ConstraintLayout
 * root.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class StarterGoalsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton closeButton;

  @NonNull
  public final ImageView rewardImage;

  @NonNull
  public final View rewardListBackground;

  @NonNull
  public final RecyclerView rewardsList;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private StarterGoalsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton closeButton, @NonNull ImageView rewardImage,
      @NonNull View rewardListBackground, @NonNull RecyclerView rewardsList,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.rewardImage = rewardImage;
    this.rewardListBackground = rewardListBackground;
    this.rewardsList = rewardsList;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarterGoalsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the inflated root rather than parent; parent, when
    // given, only supplies layout params. Attaching happens afterwards through addView, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.starter_goals_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws while the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * A layout lacking rewardsList passes the closeButton, rewardImage and rewardListBackground
   * lookups and returns null on the fourth. The exception then names rewardsList, and subtitle and
   * title are never searched.
   */
  @NonNull
  public static StarterGoalsDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.closeButton;
      HighriseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.rewardImage;
      ImageView rewardImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardImage == null) {
        break missingId;
      }

      id = R.id.rewardListBackground;
      View rewardListBackground = ViewBindings.findChildViewById(rootView, id);
      if (rewardListBackground == null) {
        break missingId;
      }

      id = R.id.rewardsList;
      RecyclerView rewardsList = ViewBindings.findChildViewById(rootView, id);
      if (rewardsList == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six children are found.
      return new StarterGoalsDialogBinding((ConstraintLayout) rootView, closeButton, rewardImage,
          rewardListBackground, rewardsList, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
