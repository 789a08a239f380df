/*
 * Wraps a low-energy view tree rooted at a ConstraintLayout: a title, a description and two
 * parallel sets of views, one for max energy and one for small energy, each with a container View,
 * an Icon ImageView, a Label AppCompatTextView and an Owned TextView. Callers either inflate the
 * layout, optionally attaching it to a parent, or bind an existing root; both routes end in bind,
 * which finds every child or throws naming the first missing id. The resulting fields are final
 * and point into that one tree.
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

import com.pz.life.android.R;

public final class LowEnergyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lowEnergyDescription;

  /**
   * Typed as plain View, so bind accepts any kind of view under this id; code that needs a
   * specific subclass has to cast it itself.
   */
  @NonNull
  public final View lowEnergyMaxEnergy;

  @NonNull
  public final ImageView lowEnergyMaxEnergyIcon;

  @NonNull
  public final AppCompatTextView lowEnergyMaxEnergyLabel;

  @NonNull
  public final TextView lowEnergyMaxEnergyOwned;

  @NonNull
  public final View lowEnergySmallEnergy;

  @NonNull
  public final ImageView lowEnergySmallEnergyIcon;

  @NonNull
  public final AppCompatTextView lowEnergySmallEnergyLabel;

  @NonNull
  public final TextView lowEnergySmallEnergyOwned;

  @NonNull
  public final TextView lowEnergyTitle;

  private LowEnergyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView lowEnergyDescription, @NonNull View lowEnergyMaxEnergy,
      @NonNull ImageView lowEnergyMaxEnergyIcon,
      @NonNull AppCompatTextView lowEnergyMaxEnergyLabel,
      @NonNull TextView lowEnergyMaxEnergyOwned, @NonNull View lowEnergySmallEnergy,
      @NonNull ImageView lowEnergySmallEnergyIcon,
      @NonNull AppCompatTextView lowEnergySmallEnergyLabel,
      @NonNull TextView lowEnergySmallEnergyOwned, @NonNull TextView lowEnergyTitle) {
    this.rootView = rootView;
    this.lowEnergyDescription = lowEnergyDescription;
    this.lowEnergyMaxEnergy = lowEnergyMaxEnergy;
    this.lowEnergyMaxEnergyIcon = lowEnergyMaxEnergyIcon;
    this.lowEnergyMaxEnergyLabel = lowEnergyMaxEnergyLabel;
    this.lowEnergyMaxEnergyOwned = lowEnergyMaxEnergyOwned;
    this.lowEnergySmallEnergy = lowEnergySmallEnergy;
    this.lowEnergySmallEnergyIcon = lowEnergySmallEnergyIcon;
    this.lowEnergySmallEnergyLabel = lowEnergySmallEnergyLabel;
    this.lowEnergySmallEnergyOwned = lowEnergySmallEnergyOwned;
    this.lowEnergyTitle = lowEnergyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot to a container itself.
   */
  @NonNull
  public static LowEnergyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LowEnergyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, and the parent, when given, only supplies layout params; attaching is done
    // separately below so bind always receives the layout root.
    View root = inflater.inflate(R.layout.low_energy_layout, parent, false);
    // Passing true with a null parent fails at addView with a NullPointerException, so callers
    // that ask to attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout missing any required id makes bind throw here, after the root may already have been
    // added to the parent.
    return bind(root);
  }

  /**
   * Checks the ten children in field order, with the title last, and reports only the first one
   * missing; if both lowEnergyMaxEnergyIcon and lowEnergyTitle are absent, the message names
   * lowEnergyMaxEnergyIcon.
   */
  @NonNull
  public static LowEnergyLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.lowEnergyDescription;
      TextView lowEnergyDescription = ViewBindings.findChildViewById(rootView, id);
      if (lowEnergyDescription == null) {
        break missingId;
      }

      id = R.id.lowEnergyMaxEnergy;
      View lowEnergyMaxEnergy = ViewBindings.findChildViewById(rootView, id);
      if (lowEnergyMaxEnergy == null) {
        break missingId;
      }

      id = R.id.lowEnergyMaxEnergyIcon;
      ImageView lowEnergyMaxEnergyIcon = ViewBindings.findChildViewById(rootView, id);
      if (lowEnergyMaxEnergyIcon == null) {
        break missingId;
      }

      id = R.id.lowEnergyMaxEnergyLabel;
      AppCompatTextView lowEnergyMaxEnergyLabel = ViewBindings.findChildViewById(rootView, id);
      if (lowEnergyMaxEnergyLabel == null) {
        break missingId;
      }

      id = R.id.lowEnergyMaxEnergyOwned;
      TextView lowEnergyMaxEnergyOwned = ViewBindings.findChildViewById(rootView, id);
      if (lowEnergyMaxEnergyOwned == null) {
        break missingId;
      }

      id = R.id.lowEnergySmallEnergy;
      View lowEnergySmallEnergy = ViewBindings.findChildViewById(rootView, id);
      if (lowEnergySmallEnergy == null) {
        break missingId;
      }

      id = R.id.lowEnergySmallEnergyIcon;
      ImageView lowEnergySmallEnergyIcon = ViewBindings.findChildViewById(rootView, id);
      if (lowEnergySmallEnergyIcon == null) {
        break missingId;
      }

      id = R.id.lowEnergySmallEnergyLabel;
      AppCompatTextView lowEnergySmallEnergyLabel = ViewBindings.findChildViewById(rootView, id);
      if (lowEnergySmallEnergyLabel == null) {
        break missingId;
      }

      id = R.id.lowEnergySmallEnergyOwned;
      TextView lowEnergySmallEnergyOwned = ViewBindings.findChildViewById(rootView, id);
      if (lowEnergySmallEnergyOwned == null) {
        break missingId;
      }

      id = R.id.lowEnergyTitle;
      TextView lowEnergyTitle = ViewBindings.findChildViewById(rootView, id);
      if (lowEnergyTitle == null) {
        break missingId;
      }

      // Unchecked cast: a root that is not a ConstraintLayout throws ClassCastException here once
      // all ten children have been found.
      return new LowEnergyLayoutBinding((ConstraintLayout) rootView, lowEnergyDescription,
          lowEnergyMaxEnergy, lowEnergyMaxEnergyIcon, lowEnergyMaxEnergyLabel, lowEnergyMaxEnergyOwned,
          lowEnergySmallEnergy, lowEnergySmallEnergyIcon, lowEnergySmallEnergyLabel,
          lowEnergySmallEnergyOwned, lowEnergyTitle);
    }
    // Only reachable by a break, with id still holding the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
