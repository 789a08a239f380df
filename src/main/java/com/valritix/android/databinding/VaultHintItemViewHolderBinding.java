/*
 * Wraps a row whose FrameLayout root holds a single NewHintView. The only way to build it is bind,
 * which either finds that view by id and returns the binding or throws a NullPointerException
 * naming the hintView id.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.NewHintView;
import com.pz.life.android.R;

public final class VaultHintItemViewHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NewHintView hintView;

  private VaultHintItemViewHolderBinding(@NonNull FrameLayout rootView,
      @NonNull NewHintView hintView) {
    this.rootView = rootView;
    this.hintView = hintView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VaultHintItemViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hintView;
      NewHintView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      // The FrameLayout cast follows the lookup, so a wrong root type fails with
      // ClassCastException instead of the missing-view message.
      return new VaultHintItemViewHolderBinding((FrameLayout) rootView, hintView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
