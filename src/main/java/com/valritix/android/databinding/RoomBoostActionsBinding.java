/*
 * Holds typed references to a ConstraintLayout root and its two HighriseButton children,
 * multipleBoostButton and oneBoostButton. The static bind method looks up each button by ID under
 * a given root and then calls the private constructor. If a lookup comes back null, bind throws
 * instead of returning a binding with a null field.
 */
package com.valritix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class RoomBoostActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton multipleBoostButton;

  @NonNull
  public final HighriseButton oneBoostButton;

  private RoomBoostActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton multipleBoostButton, @NonNull HighriseButton oneBoostButton) {
    this.rootView = rootView;
    this.multipleBoostButton = multipleBoostButton;
    this.oneBoostButton = oneBoostButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each id assignment comes before its lookup, so after a break id names the view that failed.
   * For example, if multipleBoostButton is found but oneBoostButton is not, the message carries
   * oneBoostButton's resource name. A root that is not a ConstraintLayout throws
   * ClassCastException at the cast.
   */
  @NonNull
  public static RoomBoostActionsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.multipleBoostButton;
      HighriseButton multipleBoostButton = ViewBindings.findChildViewById(rootView, id);
      if (multipleBoostButton == null) {
        break missingId;
      }

      id = R.id.oneBoostButton;
      HighriseButton oneBoostButton = ViewBindings.findChildViewById(rootView, id);
      if (oneBoostButton == null) {
        break missingId;
      }

      return new RoomBoostActionsBinding((ConstraintLayout) rootView, multipleBoostButton,
          oneBoostButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
