/*
 * Binds a layout whose root is a ConstraintLayout holding two HighriseButtons, two FrameLayouts, a
 * TextView and a plain View. bind searches for all six children in a fixed order and stops at the
 * first one it cannot find. Otherwise it builds the binding with the root narrowed to
 * ConstraintLayout, which getRoot then returns.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class ComposePostFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton cancelButton;

  @NonNull
  public final FrameLayout composerContainer;

  @NonNull
  public final HighriseButton postButton;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Typed only as View, so any view class in the layout with this id satisfies the lookup.
   */
  @NonNull
  public final View toolbarBackground;

  private ComposePostFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton cancelButton, @NonNull FrameLayout composerContainer,
      @NonNull HighriseButton postButton, @NonNull FrameLayout progressView,
      @NonNull TextView titleTextView, @NonNull View toolbarBackground) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.composerContainer = composerContainer;
    this.postButton = postButton;
    this.progressView = progressView;
    this.titleTextView = titleTextView;
    this.toolbarBackground = toolbarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposePostFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block early. Control reaches the return only when all six views are
    // non-null.
    missingId: {
      id = R.id.cancelButton;
      HighriseButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.composerContainer;
      FrameLayout composerContainer = ViewBindings.findChildViewById(rootView, id);
      if (composerContainer == null) {
        break missingId;
      }

      id = R.id.postButton;
      HighriseButton postButton = ViewBindings.findChildViewById(rootView, id);
      if (postButton == null) {
        break missingId;
      }

      id = R.id.progressView;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbarBackground;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      // The root cast happens last, after all lookups. A layout with every child present but a
      // different root type fails with ClassCastException instead of the missing-view error.
      return new ComposePostFragmentBinding((ConstraintLayout) rootView, cancelButton,
          composerContainer, postButton, progressView, titleTextView, toolbarBackground);
    }
    // For example, with id set to R.id.progressView after that lookup failed, getResourceName
    // yields a name ending in id/progressView for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
