/*
 * Binds a moderation report list entry, a ConstraintLayout root holding a title, a detail line and
 * an arrow HighriseButton, to typed fields. bind first casts the root itself as reportItemRoot,
 * then looks up the three children of an already inflated view in declared order. The first child
 * it cannot find raises a NullPointerException naming its resource ID; otherwise it builds the
 * binding through the private constructor.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class ModerationListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; the root view itself carries this ID.
   */
  @NonNull
  public final ConstraintLayout reportItemRoot;

  @NonNull
  public final HighriseButton reportListItemArrow;

  @NonNull
  public final TextView reportListItemDetail;

  @NonNull
  public final TextView reportListItemTitle;

  private ModerationListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout reportItemRoot, @NonNull HighriseButton reportListItemArrow,
      @NonNull TextView reportListItemDetail, @NonNull TextView reportListItemTitle) {
    this.rootView = rootView;
    this.reportItemRoot = reportItemRoot;
    this.reportListItemArrow = reportListItemArrow;
    this.reportListItemDetail = reportListItemDetail;
    this.reportListItemTitle = reportListItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModerationListItemBinding bind(@NonNull View rootView) {
    // Set before each child lookup, so after a break it names the child that was missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException at once, and no child is looked up.
      ConstraintLayout reportItemRoot = (ConstraintLayout) rootView;

      id = R.id.reportListItemArrow;
      // The generic lookup casts to HighriseButton here, so a view with this ID but of another
      // class throws ClassCastException rather than breaking.
      HighriseButton reportListItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (reportListItemArrow == null) {
        break missingId;
      }

      id = R.id.reportListItemDetail;
      TextView reportListItemDetail = ViewBindings.findChildViewById(rootView, id);
      if (reportListItemDetail == null) {
        break missingId;
      }

      id = R.id.reportListItemTitle;
      TextView reportListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportListItemTitle == null) {
        break missingId;
      }

      // Reached only when the arrow, detail and title were all found.
      return new ModerationListItemBinding((ConstraintLayout) rootView, reportItemRoot,
          reportListItemArrow, reportListItemDetail, reportListItemTitle);
    }
    // For a missing reportListItemTitle, this gives a package:id/reportListItemTitle name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
