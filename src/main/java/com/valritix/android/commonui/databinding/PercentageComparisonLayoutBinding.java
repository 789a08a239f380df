/*
 * Binds the percentage comparison layout to typed fields: a grey background, a ConstraintLayout
 * Guideline, and for each of two votes a background view, a percentage text and a user text.
 * inflate requires a parent, inflates the content into it and binds against the parent, so the
 * parent serves as the root. bind checks all eight children in field order. It builds the binding
 * only when every child is present; otherwise it throws with the name of the first id that is
 * absent.
 */
package com.valritix.android.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.R;

import java.util.Objects;

public final class PercentageComparisonLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View greyBackground;

  /**
   * A ConstraintLayout Guideline exposed as a typed object. The layout must declare it as that
   * class, or the assignment from the generic lookup fails with ClassCastException.
   */
  @NonNull
  public final Guideline percentageComparisonGuideline;

  /**
   * The vote 1 and vote 2 fields form matching triples of background, percentage text and user
   * text.
   */
  @NonNull
  public final View percentageComparisonVote1Background;

  @NonNull
  public final TextView percentageComparisonVote1Percentage;

  @NonNull
  public final TextView percentageComparisonVote1User;

  @NonNull
  public final View percentageComparisonVote2Background;

  @NonNull
  public final TextView percentageComparisonVote2Percentage;

  @NonNull
  public final TextView percentageComparisonVote2User;

  /**
   * Parameters arrive in the same order as the fields. With eight views, several of them of the
   * same type, swapping two arguments would still compile but would bind the wrong view.
   */
  private PercentageComparisonLayoutBinding(@NonNull View rootView,
      @NonNull View greyBackground, @NonNull Guideline percentageComparisonGuideline,
      @NonNull View percentageComparisonVote1Background,
      @NonNull TextView percentageComparisonVote1Percentage,
      @NonNull TextView percentageComparisonVote1User,
      @NonNull View percentageComparisonVote2Background,
      @NonNull TextView percentageComparisonVote2Percentage,
      @NonNull TextView percentageComparisonVote2User) {
    this.rootView = rootView;
    this.greyBackground = greyBackground;
    this.percentageComparisonGuideline = percentageComparisonGuideline;
    this.percentageComparisonVote1Background = percentageComparisonVote1Background;
    this.percentageComparisonVote1Percentage = percentageComparisonVote1Percentage;
    this.percentageComparisonVote1User = percentageComparisonVote1User;
    this.percentageComparisonVote2Background = percentageComparisonVote2Background;
    this.percentageComparisonVote2Percentage = percentageComparisonVote2Percentage;
    this.percentageComparisonVote2User = percentageComparisonVote2User;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PercentageComparisonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflation; the two-argument inflate then attaches the layout's
    // content to that parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.percentage_comparison_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static PercentageComparisonLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With eight lookups in sequence, a layout missing both vote 2 texts reports only
    // percentageComparisonVote2Percentage, since the block exits at the first null.
    missingId: {
      id = R.id.greyBackground;
      View greyBackground = ViewBindings.findChildViewById(rootView, id);
      if (greyBackground == null) {
        break missingId;
      }

      id = R.id.percentageComparisonGuideline;
      Guideline percentageComparisonGuideline = ViewBindings.findChildViewById(rootView, id);
      if (percentageComparisonGuideline == null) {
        break missingId;
      }

      id = R.id.percentageComparisonVote1Background;
      View percentageComparisonVote1Background = ViewBindings.findChildViewById(rootView, id);
      if (percentageComparisonVote1Background == null) {
        break missingId;
      }

      id = R.id.percentageComparisonVote1Percentage;
      TextView percentageComparisonVote1Percentage = ViewBindings.findChildViewById(rootView, id);
      if (percentageComparisonVote1Percentage == null) {
        break missingId;
      }

      id = R.id.percentageComparisonVote1User;
      TextView percentageComparisonVote1User = ViewBindings.findChildViewById(rootView, id);
      if (percentageComparisonVote1User == null) {
        break missingId;
      }

      id = R.id.percentageComparisonVote2Background;
      View percentageComparisonVote2Background = ViewBindings.findChildViewById(rootView, id);
      if (percentageComparisonVote2Background == null) {
        break missingId;
      }

      id = R.id.percentageComparisonVote2Percentage;
      TextView percentageComparisonVote2Percentage = ViewBindings.findChildViewById(rootView, id);
      if (percentageComparisonVote2Percentage == null) {
        break missingId;
      }

      id = R.id.percentageComparisonVote2User;
      TextView percentageComparisonVote2User = ViewBindings.findChildViewById(rootView, id);
      if (percentageComparisonVote2User == null) {
        break missingId;
      }

      return new PercentageComparisonLayoutBinding(rootView, greyBackground,
          percentageComparisonGuideline, percentageComparisonVote1Background,
          percentageComparisonVote1Percentage, percentageComparisonVote1User,
          percentageComparisonVote2Background, percentageComparisonVote2Percentage,
          percentageComparisonVote2User);
    }
    // id holds whatever was assigned last before the break; for example, it is R.id.greyBackground
    // when the very first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
