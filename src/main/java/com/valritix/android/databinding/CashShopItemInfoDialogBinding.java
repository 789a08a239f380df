/*
 * Gives typed access to five views inside an inflated layout whose root is a ConstraintLayout: a
 * button, two images, a text label and a RecyclerView. An instance can only be built through the
 * static bind method. bind searches the given root for each required child and returns a binding
 * holding all of them. If any child is absent, it throws instead, naming the first id it could not
 * find. getRoot returns the same root that was passed to bind, already cast.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class CashShopItemInfoDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton buyButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView includesLabel;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final RecyclerView itemList;

  /**
   * The constructor is private, so every instance comes through bind, which only calls it once all
   * five lookups have returned non-null views.
   */
  private CashShopItemInfoDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton buyButton, @NonNull ImageView closeButton,
      @NonNull TextView includesLabel, @NonNull ImageView itemImage,
      @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.closeButton = closeButton;
    this.includesLabel = includesLabel;
    this.itemImage = itemImage;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashShopItemInfoDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block skips the return, so the error lines below run only
    // after a failed lookup, with id still holding that lookup's id.
    missingId: {
      id = R.id.buyButton;
      HighriseButton buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.includesLabel;
      TextView includesLabel = ViewBindings.findChildViewById(rootView, id);
      if (includesLabel == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout, even
      // when every child was found.
      return new CashShopItemInfoDialogBinding((ConstraintLayout) rootView, buyButton, closeButton,
          includesLabel, itemImage, itemList);
    }
    // For example, if includesLabel is absent, getResourceName yields a name of the form
    // package:id/includesLabel, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
