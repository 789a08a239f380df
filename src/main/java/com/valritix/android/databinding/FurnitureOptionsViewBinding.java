/*
 * Binds an options panel whose root is a LinearLayout holding an image view and a nested
 * LinearLayout container. inflate builds furniture_options_view, attaches it if asked, and calls
 * bind. bind finds the image and the container by ID and uses the root itself as furnitureOptions.
 * It either returns the holder or throws, naming the first ID it could not find.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.pz.life.android.R;

public final class FurnitureOptionsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThreadedImageView furnitureImageView;

  /**
   * The root LinearLayout itself, the same object as getRoot(). The nested
   * furnitureOptionsContainer is a separate view found by its own ID.
   */
  @NonNull
  public final LinearLayout furnitureOptions;

  @NonNull
  public final LinearLayout furnitureOptionsContainer;

  /**
   * Private; bind calls it only after both lookups and the root cast have succeeded.
   */
  private FurnitureOptionsViewBinding(@NonNull LinearLayout rootView,
      @NonNull ThreadedImageView furnitureImageView, @NonNull LinearLayout furnitureOptions,
      @NonNull LinearLayout furnitureOptionsContainer) {
    this.rootView = rootView;
    this.furnitureImageView = furnitureImageView;
    this.furnitureOptions = furnitureOptions;
    this.furnitureOptionsContainer = furnitureOptionsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent set to true, parent must be non-null because addView is called on it
   * directly, before bind checks the children.
   */
  @NonNull
  public static FurnitureOptionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.furniture_options_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FurnitureOptionsViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // For example, if furnitureImageView is missing, id is R.id.furnitureImageView. The root cast
    // and the container lookup never run, and the message names that ID.
    missingId: {
      id = R.id.furnitureImageView;
      ThreadedImageView furnitureImageView = ViewBindings.findChildViewById(rootView, id);
      if (furnitureImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout. The cast runs after the image
      // lookup and before the container lookup, and it does not change id.
      LinearLayout furnitureOptions = (LinearLayout) rootView;

      id = R.id.furnitureOptionsContainer;
      LinearLayout furnitureOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (furnitureOptionsContainer == null) {
        break missingId;
      }

      return new FurnitureOptionsViewBinding((LinearLayout) rootView, furnitureImageView,
          furnitureOptions, furnitureOptionsContainer);
    }
    // Reached only through a break, so the message names the first of the two looked-up IDs that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
