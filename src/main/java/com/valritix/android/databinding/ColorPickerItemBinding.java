/*
 * Binds the color_picker_item layout, a FrameLayout root with an overlay, a selection indicator
 * image and an item view. bind resolves the three by id in that order and throws a
 * NullPointerException naming the first one missing. Otherwise it casts the root and builds the
 * binding, which getRoot then exposes.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class ColorPickerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any widget with this id passes the lookup; callers that need a
   * narrower type must cast it themselves.
   */
  @NonNull
  public final View colorPickerItemOverlay;

  @NonNull
  public final ImageView colorPickerItemSelectedIndicator;

  /**
   * Also a plain View, with the same unrestricted type as the overlay.
   */
  @NonNull
  public final View colorPickerItemView;

  private ColorPickerItemBinding(@NonNull FrameLayout rootView,
      @NonNull View colorPickerItemOverlay, @NonNull ImageView colorPickerItemSelectedIndicator,
      @NonNull View colorPickerItemView) {
    this.rootView = rootView;
    this.colorPickerItemOverlay = colorPickerItemOverlay;
    this.colorPickerItemSelectedIndicator = colorPickerItemSelectedIndicator;
    this.colorPickerItemView = colorPickerItemView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching applies its layout params. addView is called only when
    // attachToParent is true, and a null parent there throws.
    View root = inflater.inflate(R.layout.color_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the id it searched for; for example, a
    // missing overlay stops bind before the indicator is searched.
    missingId: {
      id = R.id.colorPickerItemOverlay;
      View colorPickerItemOverlay = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerItemOverlay == null) {
        break missingId;
      }

      id = R.id.colorPickerItemSelectedIndicator;
      ImageView colorPickerItemSelectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerItemSelectedIndicator == null) {
        break missingId;
      }

      id = R.id.colorPickerItemView;
      View colorPickerItemView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerItemView == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, and this layout keeps no second field for
      // it besides rootView. A root of another type throws ClassCastException at this point.
      return new ColorPickerItemBinding((FrameLayout) rootView, colorPickerItemOverlay,
          colorPickerItemSelectedIndicator, colorPickerItemView);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
