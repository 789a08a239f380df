/*
 * Binds a root LinearLayout that holds a rank rewards RecyclerView and its title TextView. bind
 * looks up the recycler first and then the title, and the first absent id ends in a
 * NullPointerException that carries its resource name.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class EventRewardsRankRewardsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rankRewardsRecycler;

  @NonNull
  public final TextView rankRewardsTitle;

  private EventRewardsRankRewardsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rankRewardsRecycler, @NonNull TextView rankRewardsTitle) {
    this.rootView = rootView;
    this.rankRewardsRecycler = rankRewardsRecycler;
    this.rankRewardsTitle = rankRewardsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventRewardsRankRewardsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If the recycler is missing, id still holds R.id.rankRewardsRecycler and the title lookup
    // never runs, so only the first absent view is ever reported.
    missingId: {
      id = R.id.rankRewardsRecycler;
      RecyclerView rankRewardsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (rankRewardsRecycler == null) {
        break missingId;
      }

      id = R.id.rankRewardsTitle;
      TextView rankRewardsTitle = ViewBindings.findChildViewById(rootView, id);
      if (rankRewardsTitle == null) {
        break missingId;
      }

      // The root is cast last, so a root of the wrong type surfaces as ClassCastException only
      // once both children exist.
      return new EventRewardsRankRewardsLayoutBinding((LinearLayout) rootView, rankRewardsRecycler,
          rankRewardsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
