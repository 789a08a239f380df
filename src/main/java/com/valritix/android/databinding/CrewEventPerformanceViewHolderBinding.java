/*
 * Binds one row of the crew event performance list, rooted in a ConstraintLayout with an arrow, a
 * rank icon and four text views. bind finds the six children in order, stops at the first missing
 * one and throws a NullPointerException naming it; otherwise it passes the found views to the
 * private constructor. The root view is stored twice, once as rootView and once in the public root
 * field.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class CrewEventPerformanceViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView eventFinishedTime;

  @NonNull
  public final ImageView eventRankIcon;

  @NonNull
  public final TextView eventRankText;

  @NonNull
  public final TextView eventTickets;

  @NonNull
  public final TextView eventTitle;

  /**
   * Same object as rootView and as the result of getRoot; it exposes the layout root under a
   * public name and is not a separate child found by id.
   */
  @NonNull
  public final ConstraintLayout root;

  private CrewEventPerformanceViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull TextView eventFinishedTime,
      @NonNull ImageView eventRankIcon, @NonNull TextView eventRankText,
      @NonNull TextView eventTickets, @NonNull TextView eventTitle,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.eventFinishedTime = eventFinishedTime;
    this.eventRankIcon = eventRankIcon;
    this.eventRankText = eventRankText;
    this.eventTickets = eventTickets;
    this.eventTitle = eventTitle;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Six lookups run, arrow through eventTitle; with eventRankIcon and eventTitle both missing, the
   * exception names eventRankIcon because it is checked third.
   */
  @NonNull
  public static CrewEventPerformanceViewHolderBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id set to the missing view.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.eventFinishedTime;
      TextView eventFinishedTime = ViewBindings.findChildViewById(rootView, id);
      if (eventFinishedTime == null) {
        break missingId;
      }

      id = R.id.eventRankIcon;
      ImageView eventRankIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventRankIcon == null) {
        break missingId;
      }

      id = R.id.eventRankText;
      TextView eventRankText = ViewBindings.findChildViewById(rootView, id);
      if (eventRankText == null) {
        break missingId;
      }

      id = R.id.eventTickets;
      TextView eventTickets = ViewBindings.findChildViewById(rootView, id);
      if (eventTickets == null) {
        break missingId;
      }

      id = R.id.eventTitle;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      // No lookup here: the root is taken as it is, so this cast throws ClassCastException before
      // the constructor runs if the row root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new CrewEventPerformanceViewHolderBinding((ConstraintLayout) rootView, arrow,
          eventFinishedTime, eventRankIcon, eventRankText, eventTickets, eventTitle, root);
    }
    // id still holds the value set just before the failed lookup, which is why each step assigns
    // id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
