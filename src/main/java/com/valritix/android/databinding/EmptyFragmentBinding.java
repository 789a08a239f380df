/*
 * Wraps the empty_fragment layout, whose root FrameLayout is also exposed as fragmentRoot. inflate
 * builds the layout, optionally adds it to the parent, then calls bind, which checks for null and
 * casts.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pz.life.android.R;

public final class EmptyFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentRoot;

  private EmptyFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragmentRoot) {
    this.rootView = rootView;
    this.fragmentRoot = fragmentRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    // No child lookups are made, so bind cannot fail on a missing id. It fails only on a null
    // root, or with ClassCastException on a root that is not a FrameLayout, and both fields then
    // hold the same object.
    FrameLayout fragmentRoot = (FrameLayout) rootView;

    return new EmptyFragmentBinding((FrameLayout) rootView, fragmentRoot);
  }
}
