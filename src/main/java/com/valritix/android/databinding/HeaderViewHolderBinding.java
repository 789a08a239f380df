/*
 * Binds a single header text inside a FrameLayout root. bind needs an inflated root, finds
 * headerText among its children, and throws with that id's name if it is absent.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class HeaderViewHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView headerText;

  private HeaderViewHolderBinding(@NonNull FrameLayout rootView, @NonNull TextView headerText) {
    this.rootView = rootView;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // The root cast happens only after the child is found. A root of another type throws
      // ClassCastException here.
      return new HeaderViewHolderBinding((FrameLayout) rootView, headerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
