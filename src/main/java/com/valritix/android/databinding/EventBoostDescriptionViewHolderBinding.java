/*
 * Binds a single boostText TextView inside a LinearLayout root.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class EventBoostDescriptionViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView boostText;

  private EventBoostDescriptionViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView boostText) {
    this.rootView = rootView;
    this.boostText = boostText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventBoostDescriptionViewHolderBinding bind(@NonNull View rootView) {
    // With only one child there is no labelled block. The lookup is checked in place, and a miss
    // throws a NullPointerException whose message ends with the boostText resource name.
    int id = R.id.boostText;
    TextView boostText = ViewBindings.findChildViewById(rootView, R.id.boostText);
    if (boostText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes the layout root is a LinearLayout, and it throws ClassCastException
    // otherwise.
    return new EventBoostDescriptionViewHolderBinding((LinearLayout) rootView, boostText);
  }
}
