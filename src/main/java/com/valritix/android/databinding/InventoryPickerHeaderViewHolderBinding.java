/*
 * Binds a picker header row: a LinearLayout root with one required TextView, headerText, which is
 * reachable through a field after bind.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class InventoryPickerHeaderViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerText;

  private InventoryPickerHeaderViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerText) {
    this.rootView = rootView;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Throws with the headerText resource name if the root has no child with that ID.
   */
  @NonNull
  public static InventoryPickerHeaderViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // The LinearLayout cast runs after the lookup, so a root of a different type fails with
      // ClassCastException, not the missing-view message.
      return new InventoryPickerHeaderViewHolderBinding((LinearLayout) rootView, headerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
