/*
 * Binds the grab price setup screen: back button, price input, save button, tax description and
 * the you-will-receive text under a linear layout root. bind resolves the five in that order, and
 * success yields an instance holding them. The first missing one ends the search with an exception
 * naming its resource id. The fields are final, so they keep the views found at bind time.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class UserGrabPriceSetupFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final EditText currentPriceInput;

  @NonNull
  public final HighriseButton saveButton;

  @NonNull
  public final TextView taxDescription;

  @NonNull
  public final TextView youWillReceive;

  /**
   * Private, because bind is the only caller and passes views it already found to be non-null.
   */
  private UserGrabPriceSetupFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HighriseButton backButton, @NonNull EditText currentPriceInput,
      @NonNull HighriseButton saveButton, @NonNull TextView taxDescription,
      @NonNull TextView youWillReceive) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.currentPriceInput = currentPriceInput;
    this.saveButton = saveButton;
    this.taxDescription = taxDescription;
    this.youWillReceive = youWillReceive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserGrabPriceSetupFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Order fixes which name is reported: if both saveButton and youWillReceive are absent, only
    // saveButton is named.
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.currentPriceInput;
      EditText currentPriceInput = ViewBindings.findChildViewById(rootView, id);
      if (currentPriceInput == null) {
        break missingId;
      }

      id = R.id.saveButton;
      HighriseButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.taxDescription;
      TextView taxDescription = ViewBindings.findChildViewById(rootView, id);
      if (taxDescription == null) {
        break missingId;
      }

      id = R.id.youWillReceive;
      TextView youWillReceive = ViewBindings.findChildViewById(rootView, id);
      if (youWillReceive == null) {
        break missingId;
      }

      // The cast of the root comes last, so a wrong root type fails with ClassCastException only
      // once all five were found.
      return new UserGrabPriceSetupFragmentBinding((LinearLayout) rootView, backButton,
          currentPriceInput, saveButton, taxDescription, youWillReceive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
