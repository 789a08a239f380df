/*
 * Binds a filter row made of an icon and a label inside a LinearLayout. inflate builds the layout
 * unattached, adds it to parent only when asked, and passes the new root to bind. bind looks up
 * the icon and label and throws NullPointerException naming the first one missing.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class FilterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final TextView filterLabel;

  /**
   * The same LinearLayout object as rootView, exposed as a public field.
   */
  @NonNull
  public final LinearLayout filterView;

  private FilterViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView filterIcon,
      @NonNull TextView filterLabel, @NonNull LinearLayout filterView) {
    this.rootView = rootView;
    this.filterIcon = filterIcon;
    this.filterLabel = filterLabel;
    this.filterView = filterView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is returned detached because attachToRoot is false. With attachToParent true, a
    // null parent would fail at addView.
    View root = inflater.inflate(R.layout.filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.filterIcon;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.filterLabel;
      TextView filterLabel = ViewBindings.findChildViewById(rootView, id);
      if (filterLabel == null) {
        break missingId;
      }

      // No lookup is done for this view: the root itself is reused, so it can never be reported
      // missing.
      LinearLayout filterView = (LinearLayout) rootView;

      return new FilterViewBinding((LinearLayout) rootView, filterIcon, filterLabel, filterView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
