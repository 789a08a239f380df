/*
 * Binds the report screen layout, a ConstraintLayout root, to typed references for its content
 * view, message text, recycler, toolbar back button and toolbar title. inflate builds the view
 * tree from report_fragment and passes the result to bind. bind looks up each child by id in a
 * fixed order and throws a NullPointerException naming the first one missing. Every field is
 * resolved once at construction and never reassigned.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurereport.ReportContentView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class ReportFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ReportContentView reportContentView;

  @NonNull
  public final TextView reportMessage;

  @NonNull
  public final RecyclerView reportRecycler;

  @NonNull
  public final HighriseButton reportToolbarBackButton;

  @NonNull
  public final TextView reportToolbarTitle;

  private ReportFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReportContentView reportContentView, @NonNull TextView reportMessage,
      @NonNull RecyclerView reportRecycler, @NonNull HighriseButton reportToolbarBackButton,
      @NonNull TextView reportToolbarTitle) {
    this.rootView = rootView;
    this.reportContentView = reportContentView;
    this.reportMessage = reportMessage;
    this.reportRecycler = reportRecycler;
    this.reportToolbarBackButton = reportToolbarBackButton;
    this.reportToolbarTitle = reportToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params while the call
    // still returns the inflated root, which is what bind needs. Attaching is done on its own
    // below.
    View root = inflater.inflate(R.layout.report_fragment, parent, false);
    if (attachToParent) {
      // parent is marked nullable, but it must be non-null whenever attachToParent is true, or
      // this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportFragmentBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so the message after the labeled block names the exact view
    // whose lookup broke out of it.
    int id;
    missingId: {
      id = R.id.reportContentView;
      ReportContentView reportContentView = ViewBindings.findChildViewById(rootView, id);
      if (reportContentView == null) {
        break missingId;
      }

      id = R.id.reportMessage;
      TextView reportMessage = ViewBindings.findChildViewById(rootView, id);
      if (reportMessage == null) {
        break missingId;
      }

      id = R.id.reportRecycler;
      RecyclerView reportRecycler = ViewBindings.findChildViewById(rootView, id);
      if (reportRecycler == null) {
        break missingId;
      }

      id = R.id.reportToolbarBackButton;
      HighriseButton reportToolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (reportToolbarBackButton == null) {
        break missingId;
      }

      id = R.id.reportToolbarTitle;
      TextView reportToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportToolbarTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all five lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException instead of a missing-view error.
      return new ReportFragmentBinding((ConstraintLayout) rootView, reportContentView,
          reportMessage, reportRecycler, reportToolbarBackButton, reportToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
