/*
 * Wraps a layout whose root is a FrameLayout holding a single required hint view. bind finds that
 * child and returns a binding exposing it and the root, or throws if the child is absent.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.NewHintView;
import com.pz.life.android.R;

public final class GachaHintViewHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NewHintView hintView;

  private GachaHintViewHolderBinding(@NonNull FrameLayout rootView, @NonNull NewHintView hintView) {
    this.rootView = rootView;
    this.hintView = hintView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GachaHintViewHolderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // If hintView is missing, the block exits with id still set to its constant, which the message
    // below names.
    missingId: {
      id = R.id.hintView;
      NewHintView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the lookup succeeds, so a root of another type
      // raises ClassCastException here.
      return new GachaHintViewHolderBinding((FrameLayout) rootView, hintView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
