/*
 * Binds the hint header by finding hintView and title under a LinearLayout root and keeping them
 * with it. There is no inflate, so the caller passes in a view that already holds this layout.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.NewHintView;
import com.pz.life.android.R;

public final class MyItemsHintHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NewHintView hintView;

  @NonNull
  public final TextView title;

  private MyItemsHintHeaderBinding(@NonNull LinearLayout rootView, @NonNull NewHintView hintView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.hintView = hintView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyItemsHintHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hintView;
      NewHintView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      // The title id comes from the com.fenlania R class, not the app's own R, so the view must
      // carry that id.
      id = com.fenlania.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException here, even after both children were found.
      return new MyItemsHintHeaderBinding((LinearLayout) rootView, hintView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
