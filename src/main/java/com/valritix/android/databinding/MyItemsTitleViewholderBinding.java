/*
 * Wraps a layout whose root is itself the title TextView, so the root and myItemsTitle are the
 * same object.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class MyItemsTitleViewholderBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView myItemsTitle;

  private MyItemsTitleViewholderBinding(TextView rootView, TextView myItemsTitle) {
    this.rootView = rootView;
    this.myItemsTitle = myItemsTitle;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static MyItemsTitleViewholderBinding bind(View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    // No child lookup is done here; the root view is cast directly, and a root that is not a
    // TextView throws ClassCastException.
    TextView myItemsTitle = (TextView) rootView;

    return new MyItemsTitleViewholderBinding((TextView) rootView, myItemsTitle);
  }
}
