/*
 * Wraps the clothing_group_type_item_view layout, a ConstraintLayout root with one required image
 * child. bind looks up that image and throws a NullPointerException naming its id if it is absent.
 * Otherwise it returns a binding whose itemRoot and getRoot both give the root cast to
 * ConstraintLayout.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class ClothingGroupTypeItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clothingGroupTypeImage;

  @NonNull
  public final ConstraintLayout itemRoot;

  private ClothingGroupTypeItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clothingGroupTypeImage, @NonNull ConstraintLayout itemRoot) {
    this.rootView = rootView;
    this.clothingGroupTypeImage = clothingGroupTypeImage;
    this.itemRoot = itemRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClothingGroupTypeItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still applies the parent's layout params. The view is
    // added only when attachToParent is true, and a null parent in that case throws at addView.
    View root = inflater.inflate(R.layout.clothing_group_type_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClothingGroupTypeItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clothingGroupTypeImage;
      ImageView clothingGroupTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (clothingGroupTypeImage == null) {
        break missingId;
      }

      // The root needs no lookup, since it is the view itself. The cast throws ClassCastException
      // for any other root type.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      return new ClothingGroupTypeItemViewBinding((ConstraintLayout) rootView,
          clothingGroupTypeImage, itemRoot);
    }
    // Reached only when the image lookup failed, so this message always names
    // clothingGroupTypeImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
