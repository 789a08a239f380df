/*
 * Binds the color_filter_view layout, a LinearLayout root with a colour container, an icon and a
 * label, to typed fields. bind checks the three children in that order and throws a
 * NullPointerException naming the first one missing. When all are found, it casts the root for
 * filterView and builds the binding; inflate feeds it a freshly inflated tree.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class ColorFilterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so the view with this id must be one; otherwise the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout filterColorsContainer;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final TextView filterLabel;

  /**
   * Same object as rootView and getRoot, obtained by casting the root in bind.
   */
  @NonNull
  public final LinearLayout filterView;

  private ColorFilterViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout filterColorsContainer, @NonNull ImageView filterIcon,
      @NonNull TextView filterLabel, @NonNull LinearLayout filterView) {
    this.rootView = rootView;
    this.filterColorsContainer = filterColorsContainer;
    this.filterIcon = filterIcon;
    this.filterLabel = filterLabel;
    this.filterView = filterView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without the view being attached. Attaching happens only on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.color_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorFilterViewBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it naming the view that was not found.
    // For example, with filterIcon missing, filterLabel is never searched.
    missingId: {
      id = R.id.filterColorsContainer;
      LinearLayout filterColorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterColorsContainer == null) {
        break missingId;
      }

      id = R.id.filterIcon;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.filterLabel;
      TextView filterLabel = ViewBindings.findChildViewById(rootView, id);
      if (filterLabel == null) {
        break missingId;
      }

      // Taken from the root only after all three lookups succeed, so a missing child is reported
      // before a wrong root type is.
      LinearLayout filterView = (LinearLayout) rootView;

      return new ColorFilterViewBinding((LinearLayout) rootView, filterColorsContainer, filterIcon,
          filterLabel, filterView);
    }
    // Builds the message from the resource name of the failing id, not its raw int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
