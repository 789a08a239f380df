/*
 * Binds a LinearLayout root holding an icon ImageView and a label TextView, looked up by ID in
 * that order. The root field holds the same object as rootView, so getRoot() and root return one
 * view. A missing child makes bind throw a NullPointerException naming the first ID not found.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlania.R;

public final class RoomCategorySelectableItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout root;

  private RoomCategorySelectableItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull TextView label, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomCategorySelectableItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.pz.life.android.R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // No lookup is needed here, because root is rootView itself, cast once for the field and
      // again for the constructor. A root of another type throws ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      return new RoomCategorySelectableItemBinding((LinearLayout) rootView, icon, label, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
