/*
 * Wraps a LinearLayout root that is also exposed as addPeopleRoot; nothing is looked up, so bind
 * only checks for null and casts.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AddUserViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addPeopleRoot;

  private AddUserViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addPeopleRoot) {
    this.rootView = rootView;
    this.addPeopleRoot = addPeopleRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddUserViewHolderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // addPeopleRoot and rootView are the same object, and a root of any other type throws
    // ClassCastException.
    LinearLayout addPeopleRoot = (LinearLayout) rootView;

    return new AddUserViewHolderBinding((LinearLayout) rootView, addPeopleRoot);
  }
}
