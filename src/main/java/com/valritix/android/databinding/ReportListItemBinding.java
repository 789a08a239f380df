/*
 * Binds one report list row, a ConstraintLayout root holding a divider, an arrow button and a
 * title text. bind resolves the three children by id and reuses the root itself as reportItemRoot.
 * It throws a NullPointerException naming the first id it cannot find.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;

import org.cocos2dx.lib.R;

public final class ReportListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout reportItemRoot;

  @NonNull
  public final HighriseButton reportListItemArrow;

  @NonNull
  public final TextView reportListItemTitle;

  private ReportListItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ConstraintLayout reportItemRoot, @NonNull HighriseButton reportListItemArrow,
      @NonNull TextView reportListItemTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.reportItemRoot = reportItemRoot;
    this.reportListItemArrow = reportListItemArrow;
    this.reportListItemTitle = reportListItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The divider id comes from the imported org.cocos2dx.lib.R class. The next two ids are read
      // from com.pz.life.android.R by fully qualified name, and each must match a view in this
      // row's layout.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast runs after the divider check, so a root that is not a ConstraintLayout throws
      // ClassCastException only once the divider has been found. reportItemRoot and getRoot share
      // one object.
      ConstraintLayout reportItemRoot = (ConstraintLayout) rootView;

      id = com.pz.life.android.R.id.reportListItemArrow;
      HighriseButton reportListItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (reportListItemArrow == null) {
        break missingId;
      }

      id = com.pz.life.android.R.id.reportListItemTitle;
      TextView reportListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportListItemTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new ReportListItemBinding((ConstraintLayout) rootView, divider, reportItemRoot,
          reportListItemArrow, reportListItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
