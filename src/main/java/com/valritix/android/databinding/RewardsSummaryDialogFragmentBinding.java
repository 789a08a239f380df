/*
 * Binds the rewards summary dialog, a LinearLayout holding the gotItButton button and a
 * RecyclerView of rewards. inflate builds the tree from rewards_summary_dialog_fragment and passes
 * its root to bind. bind resolves both children by id, button first, and throws a
 * NullPointerException naming the first missing id.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class RewardsSummaryDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HighriseButton gotItButton;

  @NonNull
  public final RecyclerView rewardList;

  private RewardsSummaryDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HighriseButton gotItButton, @NonNull RecyclerView rewardList) {
    this.rootView = rootView;
    this.gotItButton = gotItButton;
    this.rewardList = rewardList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardsSummaryDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets it supply layout params while the call still
    // returns the inflated root; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.rewards_summary_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardsSummaryDialogFragmentBinding bind(@NonNull View rootView) {
    // If gotItButton is found but rewardList is not, id still holds R.id.rewardList at the throw,
    // so the message names the list.
    int id;
    missingId: {
      id = R.id.gotItButton;
      HighriseButton gotItButton = ViewBindings.findChildViewById(rootView, id);
      if (gotItButton == null) {
        break missingId;
      }

      id = R.id.rewardList;
      RecyclerView rewardList = ViewBindings.findChildViewById(rootView, id);
      if (rewardList == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException rather than a missing-view error.
      return new RewardsSummaryDialogFragmentBinding((LinearLayout) rootView, gotItButton,
          rewardList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
