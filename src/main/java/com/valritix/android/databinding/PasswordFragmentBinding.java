/*
 * Exposes typed references to the password screen's views: back, forgot-password and save buttons,
 * title and description texts, a loading container, and the password input layout with its edit
 * text. Only bind is offered, so the view must already be inflated. bind resolves the eight
 * children in alphabetical order of their IDs and builds the binding once all are present.
 * Otherwise it throws, naming the first one that is absent.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class PasswordFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final HighriseButton forgotYourPasswordButton;

  /**
   * Exposed as FrameLayout, the type bind assigns it to, so container methods are available
   * without a cast.
   */
  @NonNull
  public final FrameLayout loadingView;

  /**
   * The edit text and the input layout are found independently by their own IDs; bind does not
   * check that one is nested inside the other.
   */
  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordTextInputLayout;

  @NonNull
  public final HighriseButton saveButton;

  @NonNull
  public final TextView titleTextView;

  private PasswordFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton backButton, @NonNull TextView descriptionTextView,
      @NonNull HighriseButton forgotYourPasswordButton, @NonNull FrameLayout loadingView,
      @NonNull TextInputEditText passwordEditText,
      @NonNull TextInputLayout passwordTextInputLayout, @NonNull HighriseButton saveButton,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.descriptionTextView = descriptionTextView;
    this.forgotYourPasswordButton = forgotYourPasswordButton;
    this.loadingView = loadingView;
    this.passwordEditText = passwordEditText;
    this.passwordTextInputLayout = passwordTextInputLayout;
    this.saveButton = saveButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordFragmentBinding bind(@NonNull View rootView) {
    // Set before every lookup so the exception reflects the failing one; e.g. with the first five
    // found and passwordTextInputLayout missing, id holds R.id.passwordTextInputLayout when the
    // break fires.
    int id;
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.forgotYourPasswordButton;
      HighriseButton forgotYourPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotYourPasswordButton == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // passwordEditText is looked up before passwordTextInputLayout, so if both are missing the
      // edit text is the one reported.
      id = R.id.passwordEditText;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordTextInputLayout;
      TextInputLayout passwordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.saveButton;
      HighriseButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Constructs only after all eight lookups succeed, so no binding exists with a null field;
      // the root must be a ConstraintLayout or the cast throws.
      return new PasswordFragmentBinding((ConstraintLayout) rootView, backButton, descriptionTextView,
          forgotYourPasswordButton, loadingView, passwordEditText, passwordTextInputLayout,
          saveButton, titleTextView);
    }
    // Reached only through a break, because the success path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
