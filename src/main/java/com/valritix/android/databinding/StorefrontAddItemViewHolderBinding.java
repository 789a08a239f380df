/*
 * Binds the storefront add-item tile, a LinearLayout root with one child image. bind finds that
 * image by id and throws with its resource name if it is absent. The root itself also fills
 * storefrontAddItemRoot, so both root fields name one object.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class StorefrontAddItemViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final LinearLayout storefrontAddItemRoot;

  private StorefrontAddItemViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addIcon, @NonNull LinearLayout storefrontAddItemRoot) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.storefrontAddItemRoot = storefrontAddItemRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorefrontAddItemViewHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.addIcon;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      // Not looked up but taken from the root by cast, so it can never be the missing id; a root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout storefrontAddItemRoot = (LinearLayout) rootView;

      return new StorefrontAddItemViewHolderBinding((LinearLayout) rootView, addIcon,
          storefrontAddItemRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
