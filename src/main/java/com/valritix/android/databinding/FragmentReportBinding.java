/*
 * Binds the report fragment layout to typed view fields: inflate() expands the layout and hands
 * the root to bind(), which looks up each required child by id and fails fast if one is absent.
 * The root is cast to ConstraintLayout, so the layout's top-level view must be one.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valritix.android.featurereport.ReportContentView;
import com.pz.life.android.R;

public final class FragmentReportBinding {
  private final ConstraintLayout rootView;

  public final ReportContentView reportContentView;

  public final TextView reportMessage;

  public final MaterialButton reportToolbarBackButton;

  public final TextView reportToolbarTitle;

  private FragmentReportBinding(ConstraintLayout rootView,
      ReportContentView reportContentView, TextView reportMessage,
      RecyclerView reportRecycler, MaterialButton reportToolbarBackButton,
      TextView reportToolbarTitle) {
    this.rootView = rootView;
    this.reportContentView = reportContentView;
    this.reportMessage = reportMessage;
    this.reportToolbarBackButton = reportToolbarBackButton;
    this.reportToolbarTitle = reportToolbarTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentReportBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout params; attaching is
    // done by hand below, and a null parent with attachToParent true throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.fragment_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentReportBinding bind(View rootView) {
    // id always holds the id of the latest lookup, so after a break it names the view that was not
    // found.
    int id;
    // The labeled block gives a single exit for every missing view; only reaching the end with all
    // five views found returns a binding.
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
      MaterialButton reportToolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (reportToolbarBackButton == null) {
        break missingId;
      }

      id = R.id.reportToolbarTitle;
      TextView reportToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportToolbarTitle == null) {
        break missingId;
      }

      return new FragmentReportBinding((ConstraintLayout) rootView, reportContentView,
          reportMessage, reportRecycler, reportToolbarBackButton, reportToolbarTitle);
    }
    // Example: if reportMessage is absent, id is R.id.reportMessage and the exception text ends
    // with that id's full resource name, of the form package:id/reportMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
