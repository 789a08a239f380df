/*
 * Binds two buttons, goToVaultButton and howGoldBarsWork, found by id under a LinearLayout root.
 * bind checks goToVaultButton first and then howGoldBarsWork, and throws a NullPointerException
 * naming the first one not found.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class EmptyGoldBarsViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HighriseButton goToVaultButton;

  @NonNull
  public final HighriseButton howGoldBarsWork;

  private EmptyGoldBarsViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull HighriseButton goToVaultButton, @NonNull HighriseButton howGoldBarsWork) {
    this.rootView = rootView;
    this.goToVaultButton = goToVaultButton;
    this.howGoldBarsWork = howGoldBarsWork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Takes an already-inflated view. The root must be a LinearLayout, or the final cast throws
   * ClassCastException after both lookups succeed.
   */
  @NonNull
  public static EmptyGoldBarsViewHolderBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.goToVaultButton;
      HighriseButton goToVaultButton = ViewBindings.findChildViewById(rootView, R.id.goToVaultButton);
      if (goToVaultButton == null) {
        break missingId;
      }

      // If both buttons are absent, the error names only goToVaultButton, because the first failed
      // lookup already ended the block.
      id = R.id.howGoldBarsWork;
      HighriseButton howGoldBarsWork = ViewBindings.findChildViewById(rootView, R.id.howGoldBarsWork);
      if (howGoldBarsWork == null) {
        break missingId;
      }

      return new EmptyGoldBarsViewHolderBinding((LinearLayout) rootView, goToVaultButton,
          howGoldBarsWork);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
