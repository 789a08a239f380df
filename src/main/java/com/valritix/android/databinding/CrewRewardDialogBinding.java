/*
 * Binds the crew reward dialog layout, exposing a reward RecyclerView, an action label and a
 * combo-streak text view. Either inflate overload inflates R.layout.crew_reward_dialog and hands
 * the root to bind. bind resolves the three children by id and throws, naming the first one
 * missing. bind can also be called directly on a root inflated elsewhere, which must be a
 * ConstraintLayout.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class CrewRewardDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView crewChestRewards;

  @NonNull
  public final TextView crewRewardAction;

  @NonNull
  public final AppCompatTextView crewRewardComboStreaks;

  private CrewRewardDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView crewChestRewards, @NonNull TextView crewRewardAction,
      @NonNull AppCompatTextView crewRewardComboStreaks) {
    this.rootView = rootView;
    this.crewChestRewards = crewChestRewards;
    this.crewRewardAction = crewRewardAction;
    this.crewRewardComboStreaks = crewRewardComboStreaks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static CrewRewardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrewRewardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here so inflate returns the new root rather than parent. Attaching is then
    // done by hand below, which keeps bind working on the inflated layout in both cases.
    View root = inflater.inflate(R.layout.crew_reward_dialog, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrewRewardDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in the order crewChestRewards, crewRewardAction, crewRewardComboStreaks. id
    // holds whichever was tried last when a break jumps out, and that is the one reported.
    missingId: {
      id = R.id.crewChestRewards;
      RecyclerView crewChestRewards = ViewBindings.findChildViewById(rootView, id);
      if (crewChestRewards == null) {
        break missingId;
      }

      id = R.id.crewRewardAction;
      TextView crewRewardAction = ViewBindings.findChildViewById(rootView, id);
      if (crewRewardAction == null) {
        break missingId;
      }

      id = R.id.crewRewardComboStreaks;
      AppCompatTextView crewRewardComboStreaks = ViewBindings.findChildViewById(rootView, id);
      if (crewRewardComboStreaks == null) {
        break missingId;
      }

      return new CrewRewardDialogBinding((ConstraintLayout) rootView, crewChestRewards,
          crewRewardAction, crewRewardComboStreaks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
