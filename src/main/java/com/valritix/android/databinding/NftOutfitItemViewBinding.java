/*
 * Binds the nft_outfit_item_view layout, a ConstraintLayout root holding one ShapeableImageView.
 * inflate creates it detached and optionally adds it to the parent; bind looks up the image by ID
 * and throws, naming the ID, when it is absent.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.pz.life.android.R;

public final class NftOutfitItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView nftOutfitImageView;

  private NftOutfitItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView nftOutfitImageView) {
    this.rootView = rootView;
    this.nftOutfitImageView = nftOutfitImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NftOutfitItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nft_outfit_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NftOutfitItemViewBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so the exception after the block can name it; with a single
    // lookup it can only be R.id.nftOutfitImageView at the throw.
    int id;
    missingId: {
      id = R.id.nftOutfitImageView;
      ShapeableImageView nftOutfitImageView = ViewBindings.findChildViewById(rootView, id);
      if (nftOutfitImageView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout and throws ClassCastException
      // otherwise, after the image lookup has already succeeded.
      return new NftOutfitItemViewBinding((ConstraintLayout) rootView, nftOutfitImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
