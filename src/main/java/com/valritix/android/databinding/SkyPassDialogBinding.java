/*
 * Binds a FrameLayout dialog root holding a close button. bind looks up the button, casts the
 * root, and exposes it as both rootView and dialogRoot. If the button is missing, it throws naming
 * that id.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class SkyPassDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HighriseButton closeButton;

  @NonNull
  public final FrameLayout dialogRoot;

  private SkyPassDialogBinding(@NonNull FrameLayout rootView, @NonNull HighriseButton closeButton,
      @NonNull FrameLayout dialogRoot) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dialogRoot = dialogRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkyPassDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeButton;
      HighriseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Cast instead of searched, since findChildViewById does not check the root itself. A root
      // that is not a FrameLayout throws ClassCastException.
      FrameLayout dialogRoot = (FrameLayout) rootView;

      return new SkyPassDialogBinding((FrameLayout) rootView, closeButton, dialogRoot);
    }
    // Only one lookup can break out, so id here is always R.id.closeButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
