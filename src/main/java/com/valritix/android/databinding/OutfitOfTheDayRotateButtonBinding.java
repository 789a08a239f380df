/*
 * Wraps a layout whose root is itself the rotate button, so the binding holds no child fields and
 * getRoot returns the button directly. inflate creates the view and passes it to bind, which only
 * checks for null and casts.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class OutfitOfTheDayRotateButtonBinding implements ViewBinding {
  @NonNull
  private final HighriseButton rootView;

  private OutfitOfTheDayRotateButtonBinding(@NonNull HighriseButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HighriseButton getRoot() {
    return rootView;
  }

  @NonNull
  public static OutfitOfTheDayRotateButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.outfit_of_the_day_rotate_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutfitOfTheDayRotateButtonBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only guard; a null root fails here
    // with the message "rootView" instead of at a later step.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new OutfitOfTheDayRotateButtonBinding((HighriseButton) rootView);
  }
}
