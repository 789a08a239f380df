/*
 * Binds a subcategory row whose whole layout is a single TextView, which serves both as root and
 * as subcategoryText. inflate creates it from its layout resource and hands it to bind, which only
 * checks for null and casts.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pz.life.android.R;

public final class RoomSubcategoryViewHolderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView subcategoryText;

  private RoomSubcategoryViewHolderBinding(@NonNull TextView rootView,
      @NonNull TextView subcategoryText) {
    this.rootView = rootView;
    this.subcategoryText = subcategoryText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomSubcategoryViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.room_subcategory_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomSubcategoryViewHolderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the text view, so no lookup can fail; a root that is not a TextView
    // throws ClassCastException instead.
    TextView subcategoryText = (TextView) rootView;

    return new RoomSubcategoryViewHolderBinding((TextView) rootView, subcategoryText);
  }
}
