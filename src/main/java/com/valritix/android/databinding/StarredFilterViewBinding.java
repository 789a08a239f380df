/*
 * Wraps a one-button layout whose root view is itself the filter icon, so the binding has no child
 * lookups; inflate creates the layout and passes its root to bind.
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

public final class StarredFilterViewBinding implements ViewBinding {
  @NonNull
  private final HighriseButton rootView;

  @NonNull
  public final HighriseButton filterIcon;

  private StarredFilterViewBinding(@NonNull HighriseButton rootView,
      @NonNull HighriseButton filterIcon) {
    this.rootView = rootView;
    this.filterIcon = filterIcon;
  }

  @Override
  @NonNull
  public HighriseButton getRoot() {
    return rootView;
  }

  @NonNull
  public static StarredFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root rather than the parent, which is what
    // bind needs; a non-null parent still supplies layout params. When attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.starred_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarredFilterViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // filterIcon and rootView are the same object; a root of another class throws
    // ClassCastException here.
    HighriseButton filterIcon = (HighriseButton) rootView;

    return new StarredFilterViewBinding((HighriseButton) rootView, filterIcon);
  }
}
