/*
 * Wraps a LinearLayout row with one header TextView, which bind finds by ID.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class ActivityHeaderViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityHeaderText;

  private ActivityHeaderViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityHeaderText) {
    this.rootView = rootView;
    this.activityHeaderText = activityHeaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeaderViewHolderBinding bind(@NonNull View rootView) {
    // With only one view to find, the missing case is handled inline instead of through a labeled
    // block, and the exception carries the resource name of activityHeaderText.
    TextView activityHeaderText = ViewBindings.findChildViewById(rootView, R.id.activityHeaderText);
    if (activityHeaderText == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.activityHeaderText);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This cast throws ClassCastException if the root is not a LinearLayout.
    return new ActivityHeaderViewHolderBinding((LinearLayout) rootView, activityHeaderText);
  }
}
