/*
 * Wraps a layout whose root is itself the category picker RecyclerView, so bind only casts the
 * given view and stores it twice, as the root and as categoryPickerList, with no child lookups.
 */
package com.valritix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DirectoryCategoryHeaderBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView categoryPickerList;

  private DirectoryCategoryHeaderBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView categoryPickerList) {
    this.rootView = rootView;
    this.categoryPickerList = categoryPickerList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectoryCategoryHeaderBinding bind(@NonNull View rootView) {
    // Casting null succeeds silently in Java, so without this check a binding with null fields
    // could be built; the message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the view is not a RecyclerView; both fields then share this
    // one reference.
    RecyclerView categoryPickerList = (RecyclerView) rootView;
    return new DirectoryCategoryHeaderBinding((RecyclerView) rootView, categoryPickerList);
  }
}
