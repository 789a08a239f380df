/*
 * Creates or wraps the view tree of the item_report_content layout and exposes its divider and two
 * text views. inflate builds the tree and hands it to bind. bind looks up the three children by id
 * and either returns a fully populated binding or throws, naming the first missing id.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class ItemReportContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView reportType;

  @NonNull
  public final AppCompatTextView reportTypeDescription;

  private ItemReportContentBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatTextView reportType, @NonNull AppCompatTextView reportTypeDescription) {
    this.rootView = rootView;
    this.divider = divider;
    this.reportType = reportType;
    this.reportTypeDescription = reportTypeDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater apply the parent's layout
    // params to the root without adding it yet.
    View root = inflater.inflate(R.layout.item_report_content, parent, false);
    // Adding the view by hand keeps attachment under the caller's flag; a true flag needs a
    // non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is bound after any attachment, so the lookups run on the same root whether or not
    // it was added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemReportContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The divider id is read from a different R class than the other two ids; the lookup matches
      // whatever integer that constant holds.
      id = org.cocos2dx.lib.R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.reportType;
      AppCompatTextView reportType = ViewBindings.findChildViewById(rootView, id);
      if (reportType == null) {
        break missingId;
      }

      id = R.id.reportTypeDescription;
      AppCompatTextView reportTypeDescription = ViewBindings.findChildViewById(rootView, id);
      if (reportTypeDescription == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all three
      // lookups succeed.
      return new ItemReportContentBinding((ConstraintLayout) rootView, divider, reportType,
          reportTypeDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
