/*
 * Gives typed access to the views of the sale_view layout. inflate creates the layout detached,
 * adds it to parent only on request, and hands the new root to bind. bind looks up six required
 * children by ID in a fixed order and either builds the binding or throws, naming the first one
 * that is absent. The root also serves as the saleView field, so getRoot() and saleView return the
 * same ConstraintLayout.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

/**
 * ViewBinding for {@code R.layout.sale_view}.
 */
public final class SaleViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout; the same object is also exposed publicly as saleView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton buyButton;

  @NonNull
  public final CircularProgressIndicator buyButtonProgressIndicator;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final FrameLayout purchaseLoadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout saleView;

  @NonNull
  public final TextView timeLeftTextView;

  private SaleViewBinding(@NonNull ConstraintLayout rootView, @NonNull HighriseButton buyButton,
      @NonNull CircularProgressIndicator buyButtonProgressIndicator,
      @NonNull ShapeableImageView imageView, @NonNull FrameLayout purchaseLoadingView,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout saleView,
      @NonNull TextView timeLeftTextView) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.buyButtonProgressIndicator = buyButtonProgressIndicator;
    this.imageView = imageView;
    this.purchaseLoadingView = purchaseLoadingView;
    this.recyclerView = recyclerView;
    this.saleView = saleView;
    this.timeLeftTextView = timeLeftTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so the returned view is the layout root
    // rather than parent; attaching is done by hand below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.sale_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // If buyButton and buyButtonProgressIndicator are found but imageView is not, id still holds
    // R.id.imageView at the break, and the later views are never searched.
    missingId: {
      id = R.id.buyButton;
      HighriseButton buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.buyButtonProgressIndicator;
      CircularProgressIndicator buyButtonProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (buyButtonProgressIndicator == null) {
        break missingId;
      }

      id = R.id.imageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.purchaseLoadingView;
      FrameLayout purchaseLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLoadingView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup is needed because saleView is the root itself; the cast throws
      // ClassCastException if the root is not a ConstraintLayout, before timeLeftTextView is
      // checked.
      ConstraintLayout saleView = (ConstraintLayout) rootView;

      id = R.id.timeLeftTextView;
      TextView timeLeftTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeLeftTextView == null) {
        break missingId;
      }

      return new SaleViewBinding((ConstraintLayout) rootView, buyButton, buyButtonProgressIndicator,
          imageView, purchaseLoadingView, recyclerView, saleView, timeLeftTextView);
    }
    // Reached only through a break; getResourceName turns the integer ID into readable
    // package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
