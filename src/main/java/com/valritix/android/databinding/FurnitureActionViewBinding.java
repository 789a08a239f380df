/*
 * Binds a small action item: an image, a name label and a badge text inside a ConstraintLayout
 * root. inflate builds furniture_action_view, adds it to a parent if asked, and calls bind. bind
 * finds the three children by ID and reuses the root as the root field. If a child is missing,
 * bind throws and names the first absent ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class FurnitureActionViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Marked Nullable, but bind constructs the holder only after this view and the other two
   * children are found.
   */
  @Nullable
  public final ImageView actionImage;

  @Nullable
  public final TextView actionName;

  @Nullable
  public final TextView badge;

  /**
   * The same object as rootView and getRoot(); it comes from a cast, not a lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  private FurnitureActionViewBinding(@NonNull ConstraintLayout rootView,
      @Nullable ImageView actionImage, @Nullable TextView actionName, @Nullable TextView badge,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.actionName = actionName;
    this.badge = badge;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent set to true with a null parent fails at addView. Otherwise the root is added
   * before bind runs.
   */
  @NonNull
  public static FurnitureActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.furniture_action_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FurnitureActionViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The checks run image, then name, then badge. If only the badge is absent, id is R.id.badge
    // when the block exits.
    missingId: {
      id = R.id.actionImage;
      ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.actionName;
      TextView actionName = ViewBindings.findChildViewById(rootView, id);
      if (actionName == null) {
        break missingId;
      }

      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The cast is reached only after all three lookups succeed. A root of another class
      // therefore throws ClassCastException here rather than the missing-view error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new FurnitureActionViewBinding((ConstraintLayout) rootView, actionImage, actionName,
          badge, root);
    }
    // The message names the last value of id, which is the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
