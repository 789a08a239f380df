/*
 * Binds the badge item's shapeable image and its text view to typed fields. inflate requires a
 * parent, places the layout's content into it and binds against the parent, so getRoot returns the
 * caller's own view group.
 */
package com.valritix.android.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.valritix.android.commonui.R;

import java.util.Objects;

public final class ItemBadgeViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeableImageView itemBadgeImageView;

  @NonNull
  public final TextView itemBadgeTextView;

  private ItemBadgeViewBinding(@NonNull View rootView,
      @NonNull ShapeableImageView itemBadgeImageView, @NonNull TextView itemBadgeTextView) {
    this.rootView = rootView;
    this.itemBadgeImageView = itemBadgeImageView;
    this.itemBadgeTextView = itemBadgeTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBadgeViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with a NullPointerException naming parent, before anything is
    // inflated.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.item_badge_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemBadgeViewBinding bind(@NonNull View rootView) {
    int id;
    // The image is looked up before the text, so if both are absent only the image id is reported,
    // since the block exits on the first failure.
    missingId: {
      id = R.id.itemBadgeImageView;
      ShapeableImageView itemBadgeImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemBadgeImageView == null) {
        break missingId;
      }

      id = R.id.itemBadgeTextView;
      TextView itemBadgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemBadgeTextView == null) {
        break missingId;
      }

      // The constructor is reached only when both lookups found a view, which keeps the NonNull
      // fields true.
      return new ItemBadgeViewBinding(rootView, itemBadgeImageView, itemBadgeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
