/*
 * Wraps a layout whose only bound view is its MaterialCardView root; no children are looked up, so
 * binding cannot fail on a missing ID.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.pz.life.android.R;

public final class AddNewSavedOutfitItemViewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  private AddNewSavedOutfitItemViewBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNewSavedOutfitItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the card itself for bind; attachToParent set to true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.add_new_saved_outfit_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNewSavedOutfitItemViewBinding bind(@NonNull View rootView) {
    // The explicit check raises a NullPointerException naming rootView, and a root that is not a
    // card fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AddNewSavedOutfitItemViewBinding((MaterialCardView) rootView);
  }
}
