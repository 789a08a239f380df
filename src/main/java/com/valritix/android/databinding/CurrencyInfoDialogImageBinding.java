/*
 * Wraps a layout whose root is itself the currency ImageView, so bind needs no child lookups and
 * only casts the given view.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CurrencyInfoDialogImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView currencyImage;

  private CurrencyInfoDialogImageBinding(@NonNull ImageView rootView,
      @NonNull ImageView currencyImage) {
    this.rootView = rootView;
    this.currencyImage = currencyImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrencyInfoDialogImageBinding bind(@NonNull View rootView) {
    // The explicit null check throws a NullPointerException with the message "rootView". A
    // non-null view that is not an ImageView fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // currencyImage and rootView end up as the same object.
    ImageView currencyImage = (ImageView) rootView;

    return new CurrencyInfoDialogImageBinding((ImageView) rootView, currencyImage);
  }
}
