/*
 * Binds the reward dialog layout: inflate builds R.layout.dialog_reward and passes the root to
 * bind. bind resolves the ribbon, the button, two text views and the RewardView by id, and stops
 * with a NullPointerException at the first one that is absent. The root FrameLayout also serves as
 * dialogRoot, so two fields point at one object. Every lookup must succeed before a binding
 * exists.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.reward.RewardView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class DialogRewardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView congratulationsRibbon;

  /**
   * Same object as rootView and getRoot(); it is taken from the root, not looked up by id.
   */
  @NonNull
  public final FrameLayout dialogRoot;

  @NonNull
  public final HighriseButton openAllButton;

  @NonNull
  public final TextView rewardDialogTickets;

  @NonNull
  public final TextView rewardDialogTitle;

  @NonNull
  public final RewardView rewardView;

  private DialogRewardBinding(@NonNull FrameLayout rootView,
      @NonNull TextView congratulationsRibbon, @NonNull FrameLayout dialogRoot,
      @NonNull HighriseButton openAllButton, @NonNull TextView rewardDialogTickets,
      @NonNull TextView rewardDialogTitle, @NonNull RewardView rewardView) {
    this.rootView = rootView;
    this.congratulationsRibbon = congratulationsRibbon;
    this.dialogRoot = dialogRoot;
    this.openAllButton = openAllButton;
    this.rewardDialogTickets = rewardDialogTickets;
    this.rewardDialogTitle = rewardDialogTitle;
    this.rewardView = rewardView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is a separate step, so bind
    // always receives the inflated root.
    View root = inflater.inflate(R.layout.dialog_reward, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so a break leaves the id of the first missing
    // view. Later views are never searched once one is absent.
    missingId: {
      id = R.id.congratulationsRibbon;
      TextView congratulationsRibbon = ViewBindings.findChildViewById(rootView, id);
      if (congratulationsRibbon == null) {
        break missingId;
      }

      // The root is this view, so it is cast instead of searched for. A root that is not a
      // FrameLayout throws ClassCastException here, after the ribbon lookup but before the others.
      FrameLayout dialogRoot = (FrameLayout) rootView;

      id = R.id.openAllButton;
      HighriseButton openAllButton = ViewBindings.findChildViewById(rootView, id);
      if (openAllButton == null) {
        break missingId;
      }

      id = R.id.rewardDialogTickets;
      TextView rewardDialogTickets = ViewBindings.findChildViewById(rootView, id);
      if (rewardDialogTickets == null) {
        break missingId;
      }

      id = R.id.rewardDialogTitle;
      TextView rewardDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardDialogTitle == null) {
        break missingId;
      }

      id = R.id.rewardView;
      RewardView rewardView = ViewBindings.findChildViewById(rootView, id);
      if (rewardView == null) {
        break missingId;
      }

      // rootView is cast again for the root field, which gives the same reference as dialogRoot.
      return new DialogRewardBinding((FrameLayout) rootView, congratulationsRibbon, dialogRoot,
          openAllButton, rewardDialogTickets, rewardDialogTitle, rewardView);
    }
    // Only a break above leads here, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
