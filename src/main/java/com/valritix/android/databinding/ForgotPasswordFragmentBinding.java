/*
 * Holds typed references to the forgot-password screen: a back button, a scroll container, a
 * send-email button, and the username field with its input layout. bind checks the five children
 * against an already inflated root in the order the fields are declared. It builds the holder only
 * when all five are present and otherwise throws, naming the first missing ID. There is no inflate
 * method, so callers inflate the layout themselves.
 */
package com.valritix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class ForgotPasswordFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final NestedScrollView contentContainer;

  @NonNull
  public final HighriseButton sendEmailButton;

  /**
   * Found from the root by its own ID, like usernameTextInputLayout, so the lookup does not depend
   * on where the edit text sits under the root.
   */
  @NonNull
  public final TextInputEditText usernameEditText;

  @NonNull
  public final TextInputLayout usernameTextInputLayout;

  private ForgotPasswordFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton backButton, @NonNull NestedScrollView contentContainer,
      @NonNull HighriseButton sendEmailButton, @NonNull TextInputEditText usernameEditText,
      @NonNull TextInputLayout usernameTextInputLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentContainer = contentContainer;
    this.sendEmailButton = sendEmailButton;
    this.usernameEditText = usernameEditText;
    this.usernameTextInputLayout = usernameTextInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException if any of the five IDs is missing below rootView. Throws
   * ClassCastException at the final cast if rootView is not a ConstraintLayout, and that cast runs
   * only after every lookup has succeeded.
   */
  @NonNull
  public static ForgotPasswordFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups stop at the first miss. If sendEmailButton and usernameEditText are both absent, id
    // stays R.id.sendEmailButton and only that ID is reported.
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      NestedScrollView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.sendEmailButton;
      HighriseButton sendEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (sendEmailButton == null) {
        break missingId;
      }

      id = R.id.usernameEditText;
      TextInputEditText usernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (usernameEditText == null) {
        break missingId;
      }

      id = R.id.usernameTextInputLayout;
      TextInputLayout usernameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextInputLayout == null) {
        break missingId;
      }

      return new ForgotPasswordFragmentBinding((ConstraintLayout) rootView, backButton,
          contentContainer, sendEmailButton, usernameEditText, usernameTextInputLayout);
    }
    // Reached only through a break, and each break comes right after id is set, so id here is
    // always the ID of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
