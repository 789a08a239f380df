/*
 * Binds the grab name setup screen: back button, name input, validation error container, save
 * button and warning text under a linear layout root. bind looks them up in that order and returns
 * an instance only when all five are present. Otherwise it throws an exception carrying the
 * resource name of the first one missing. getRoot returns the root passed to bind.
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

public final class UserGrabNameSetupFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final EditText grabNameInput;

  /**
   * A layout container, not a text view, so the binding gives access to the group as a whole.
   */
  @NonNull
  public final LinearLayout grabValidationErrorMessage;

  @NonNull
  public final HighriseButton saveButton;

  @NonNull
  public final TextView warningText;

  private UserGrabNameSetupFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HighriseButton backButton, @NonNull EditText grabNameInput,
      @NonNull LinearLayout grabValidationErrorMessage, @NonNull HighriseButton saveButton,
      @NonNull TextView warningText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.grabNameInput = grabNameInput;
    this.grabValidationErrorMessage = grabValidationErrorMessage;
    this.saveButton = saveButton;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserGrabNameSetupFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A break exits straight to the message code with id set to the failed lookup, skipping every
    // later lookup.
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.grabNameInput;
      EditText grabNameInput = ViewBindings.findChildViewById(rootView, id);
      if (grabNameInput == null) {
        break missingId;
      }

      id = R.id.grabValidationErrorMessage;
      LinearLayout grabValidationErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (grabValidationErrorMessage == null) {
        break missingId;
      }

      id = R.id.saveButton;
      HighriseButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.warningText;
      TextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after all five children resolved.
      return new UserGrabNameSetupFragmentBinding((LinearLayout) rootView, backButton, grabNameInput,
          grabValidationErrorMessage, saveButton, warningText);
    }
    // Example: with grabNameInput absent, id still holds grabNameInput's id and the message ends
    // with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
