/*
 * Holds the views of one crew entry, all under a ConstraintLayout root: an action button, a name
 * and logo, an availability count with its icon, and a locked overlay. The static bind looks up
 * the six children by id in declaration order. It either builds the binding or throws a
 * NullPointerException naming the first missing id. No inflate method is present, so the caller
 * inflates the layout itself and passes the root.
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

public final class CrewViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton crewActionButton;

  @NonNull
  public final TextView crewAvailabilityCount;

  @NonNull
  public final ImageView crewCountLogo;

  @NonNull
  public final FrameLayout crewLockedOverlay;

  @NonNull
  public final ImageView crewLogo;

  @NonNull
  public final TextView crewName;

  /**
   * Reached only from bind, so every field is known to be non-null once an instance exists.
   */
  private CrewViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton crewActionButton, @NonNull TextView crewAvailabilityCount,
      @NonNull ImageView crewCountLogo, @NonNull FrameLayout crewLockedOverlay,
      @NonNull ImageView crewLogo, @NonNull TextView crewName) {
    this.rootView = rootView;
    this.crewActionButton = crewActionButton;
    this.crewAvailabilityCount = crewAvailabilityCount;
    this.crewCountLogo = crewCountLogo;
    this.crewLockedOverlay = crewLockedOverlay;
    this.crewLogo = crewLogo;
    this.crewName = crewName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrewViewHolderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Every lookup shares one error path, and id is reassigned before each search. For example,
    // when crewLockedOverlay is the first absent view, the message carries its resource name, even
    // though crewActionButton through crewCountLogo were found.
    missingId: {
      id = R.id.crewActionButton;
      MaterialButton crewActionButton = ViewBindings.findChildViewById(rootView, id);
      if (crewActionButton == null) {
        break missingId;
      }

      id = R.id.crewAvailabilityCount;
      TextView crewAvailabilityCount = ViewBindings.findChildViewById(rootView, id);
      if (crewAvailabilityCount == null) {
        break missingId;
      }

      id = R.id.crewCountLogo;
      ImageView crewCountLogo = ViewBindings.findChildViewById(rootView, id);
      if (crewCountLogo == null) {
        break missingId;
      }

      id = R.id.crewLockedOverlay;
      FrameLayout crewLockedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (crewLockedOverlay == null) {
        break missingId;
      }

      id = R.id.crewLogo;
      ImageView crewLogo = ViewBindings.findChildViewById(rootView, id);
      if (crewLogo == null) {
        break missingId;
      }

      id = R.id.crewName;
      TextView crewName = ViewBindings.findChildViewById(rootView, id);
      if (crewName == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new CrewViewHolderBinding((ConstraintLayout) rootView, crewActionButton,
          crewAvailabilityCount, crewCountLogo, crewLockedOverlay, crewLogo, crewName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
