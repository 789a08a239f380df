/*
 * Holds typed references to the views of the base dialog fragment layout, whose root must be a
 * ConstraintLayout. The inflate overloads create the layout without attaching it, optionally add
 * it to a parent, and hand the new root to bind. bind looks up twelve children in a fixed order,
 * reuses the root itself as dialogRootView, and throws a NullPointerException naming the first
 * missing id. The binding cannot change once built, and getRoot returns the same ConstraintLayout
 * as dialogRootView.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class BaseDialogFragmentBinding implements ViewBinding {
  /**
   * The same object as dialogRootView; both come from the single rootView passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogCardContentContainer;

  @NonNull
  public final MaterialCardView dialogCardView;

  @NonNull
  public final FrameLayout dialogImageContainer;

  @NonNull
  public final Space dialogImageSpace;

  @NonNull
  public final TextView dialogMessageTextView;

  @NonNull
  public final View dialogOverlayView;

  @NonNull
  public final LinearLayout dialogPartsContainer;

  @NonNull
  public final LinearLayout dialogPartsTopContainer;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it always equals
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout dialogRootView;

  @NonNull
  public final TextView dialogTitleTextView;

  @NonNull
  public final HighriseButton dialogTopEndButton;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final FrameLayout toolbarContainer;

  /**
   * Called only from bind, with every lookup already known to be non-null.
   */
  private BaseDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogCardContentContainer,
      @NonNull MaterialCardView dialogCardView, @NonNull FrameLayout dialogImageContainer,
      @NonNull Space dialogImageSpace, @NonNull TextView dialogMessageTextView,
      @NonNull View dialogOverlayView, @NonNull LinearLayout dialogPartsContainer,
      @NonNull LinearLayout dialogPartsTopContainer, @NonNull ConstraintLayout dialogRootView,
      @NonNull TextView dialogTitleTextView, @NonNull HighriseButton dialogTopEndButton,
      @NonNull FrameLayout loadingView, @NonNull FrameLayout toolbarContainer) {
    this.rootView = rootView;
    this.dialogCardContentContainer = dialogCardContentContainer;
    this.dialogCardView = dialogCardView;
    this.dialogImageContainer = dialogImageContainer;
    this.dialogImageSpace = dialogImageSpace;
    this.dialogMessageTextView = dialogMessageTextView;
    this.dialogOverlayView = dialogOverlayView;
    this.dialogPartsContainer = dialogPartsContainer;
    this.dialogPartsTopContainer = dialogPartsTopContainer;
    this.dialogRootView = dialogRootView;
    this.dialogTitleTextView = dialogTitleTextView;
    this.dialogTopEndButton = dialogTopEndButton;
    this.loadingView = loadingView;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root has no parent until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent. A non-null parent still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.base_dialog_fragment, parent, false);
    // Attaching is done by hand after inflation. Passing true with a null parent fails with a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated root, not the parent, so the parent's other children are never searched.
    return bind(root);
  }

  @NonNull
  public static BaseDialogFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, and the first null breaks out with id still set to that view,
      // which the code after the block names in the exception.
      id = R.id.dialogCardContentContainer;
      ConstraintLayout dialogCardContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogCardContentContainer == null) {
        break missingId;
      }

      id = R.id.dialogCardView;
      MaterialCardView dialogCardView = ViewBindings.findChildViewById(rootView, id);
      if (dialogCardView == null) {
        break missingId;
      }

      id = R.id.dialogImageContainer;
      FrameLayout dialogImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogImageContainer == null) {
        break missingId;
      }

      id = R.id.dialogImageSpace;
      Space dialogImageSpace = ViewBindings.findChildViewById(rootView, id);
      if (dialogImageSpace == null) {
        break missingId;
      }

      id = R.id.dialogMessageTextView;
      TextView dialogMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageTextView == null) {
        break missingId;
      }

      id = R.id.dialogOverlayView;
      View dialogOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (dialogOverlayView == null) {
        break missingId;
      }

      id = R.id.dialogPartsContainer;
      LinearLayout dialogPartsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogPartsContainer == null) {
        break missingId;
      }

      id = R.id.dialogPartsTopContainer;
      LinearLayout dialogPartsTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogPartsTopContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, but only after the eight lookups before it have passed, so a
      // missing earlier child is reported first.
      ConstraintLayout dialogRootView = (ConstraintLayout) rootView;

      id = R.id.dialogTitleTextView;
      TextView dialogTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTextView == null) {
        break missingId;
      }

      id = R.id.dialogTopEndButton;
      HighriseButton dialogTopEndButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopEndButton == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // Casts the root a second time for the private rootView field; it is the same object as
      // dialogRootView.
      return new BaseDialogFragmentBinding((ConstraintLayout) rootView, dialogCardContentContainer,
          dialogCardView, dialogImageContainer, dialogImageSpace, dialogMessageTextView,
          dialogOverlayView, dialogPartsContainer, dialogPartsTopContainer, dialogRootView,
          dialogTitleTextView, dialogTopEndButton, loadingView, toolbarContainer);
    }
    // Converts the numeric id of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
