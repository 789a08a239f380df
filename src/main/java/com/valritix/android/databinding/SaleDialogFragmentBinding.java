/*
 * Holds typed views for a sale dialog laid out in a FrameLayout root: a close button, a draggable
 * ConstraintLayout, two ImageViews, a SaleView and its container. inflate builds the layout and
 * calls bind. bind finds six children by id and reuses the root itself as containerView. The first
 * missing id ends the lookups and is reported by resource name in a NullPointerException;
 * otherwise a binding holding all the views is returned.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.hr.ui.sales.SaleView;
import com.pz.life.android.R;

public final class SaleDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HighriseButton closeButton;

  /**
   * Same object as the private root: bind assigns the cast root here rather than looking up a
   * child.
   */
  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final ConstraintLayout draggableLayout;

  @NonNull
  public final ImageView gachaMachineSuccessShine;

  @NonNull
  public final ImageView gachaMachineSuccessStars;

  @NonNull
  public final SaleView saleView;

  @NonNull
  public final FrameLayout saleViewContainer;

  private SaleDialogFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull HighriseButton closeButton, @NonNull FrameLayout containerView,
      @NonNull ConstraintLayout draggableLayout, @NonNull ImageView gachaMachineSuccessShine,
      @NonNull ImageView gachaMachineSuccessStars, @NonNull SaleView saleView,
      @NonNull FrameLayout saleViewContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.containerView = containerView;
    this.draggableLayout = draggableLayout;
    this.gachaMachineSuccessShine = gachaMachineSuccessShine;
    this.gachaMachineSuccessStars = gachaMachineSuccessStars;
    this.saleView = saleView;
    this.saleViewContainer = saleViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so layout params come from parent without adding the view;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.sale_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeButton;
      HighriseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // No lookup here, because the root doubles as containerView. This step can fail only with
      // ClassCastException when the root is not a FrameLayout, and that happens after closeButton
      // was already found.
      FrameLayout containerView = (FrameLayout) rootView;

      id = R.id.draggableLayout;
      ConstraintLayout draggableLayout = ViewBindings.findChildViewById(rootView, id);
      if (draggableLayout == null) {
        break missingId;
      }

      id = R.id.gachaMachineSuccessShine;
      ImageView gachaMachineSuccessShine = ViewBindings.findChildViewById(rootView, id);
      if (gachaMachineSuccessShine == null) {
        break missingId;
      }

      id = R.id.gachaMachineSuccessStars;
      ImageView gachaMachineSuccessStars = ViewBindings.findChildViewById(rootView, id);
      if (gachaMachineSuccessStars == null) {
        break missingId;
      }

      id = R.id.saleView;
      SaleView saleView = ViewBindings.findChildViewById(rootView, id);
      if (saleView == null) {
        break missingId;
      }

      id = R.id.saleViewContainer;
      FrameLayout saleViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (saleViewContainer == null) {
        break missingId;
      }

      // rootView is cast again for the root field; it is the same FrameLayout as containerView.
      return new SaleDialogFragmentBinding((FrameLayout) rootView, closeButton, containerView,
          draggableLayout, gachaMachineSuccessShine, gachaMachineSuccessStars, saleView,
          saleViewContainer);
    }
    // id still holds the lookup that returned null. For example, it is R.id.saleView when only the
    // last two views are missing, since lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
