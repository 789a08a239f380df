/*
 * Binds the progress dialog layout, whose root is a ConstraintLayout, to its progress bar and
 * text. Inflation creates the root without attaching it and adds it to parent only when asked.
 * bind finds both children beneath the root and casts the root to ConstraintLayout, which getRoot
 * returns.
 */
package com.valritix.android.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.R;

public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressDialogProgressBar;

  @NonNull
  public final TextView progressDialogText;

  private ProgressDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressDialogProgressBar, @NonNull TextView progressDialogText) {
    this.rootView = rootView;
    this.progressDialogProgressBar = progressDialogProgressBar;
    this.progressDialogText = progressDialogText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the view is created with no parent and no layout parameters
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_dialog, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    int id;
    // The progress bar is checked before the text, so the progress bar is the one reported when
    // both are absent.
    missingId: {
      id = R.id.progressDialogProgressBar;
      ProgressBar progressDialogProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressDialogProgressBar == null) {
        break missingId;
      }

      id = R.id.progressDialogText;
      TextView progressDialogText = ViewBindings.findChildViewById(rootView, id);
      if (progressDialogText == null) {
        break missingId;
      }

      // The cast comes after both lookups succeed, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-view error.
      return new ProgressDialogBinding((ConstraintLayout) rootView, progressDialogProgressBar,
          progressDialogText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
