/*
 * Holds typed references to the email and password fields, their input layouts and the register
 * button inside a registration view, built by bind from an already-inflated root. bind looks up
 * each child by id in a fixed order. On the first child that is absent, it leaves the labelled
 * block and throws a NullPointerException naming that id. Otherwise it passes all the views to the
 * private constructor. The root is cast rather than looked up, so it must itself be an
 * EmailPasswordRegisterView.
 */
package com.valritix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valritix.android.featurecommon.register.email_password.EmailPasswordRegisterView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class EmailPasswordRegisterViewBinding implements ViewBinding {
  /**
   * Same object as emailPasswordRegisterView, so getRoot returns it typed as the registration view
   * rather than as a plain View.
   */
  @NonNull
  private final EmailPasswordRegisterView rootView;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final EmailPasswordRegisterView emailPasswordRegisterView;

  @NonNull
  public final TextInputLayout emailTextInputLayout;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordTextInputLayout;

  @NonNull
  public final HighriseButton registerButton;

  private EmailPasswordRegisterViewBinding(@NonNull EmailPasswordRegisterView rootView,
      @NonNull TextInputEditText emailEditText, @NonNull EmailPasswordRegisterView emailPasswordRegisterView,
      @NonNull TextInputLayout emailTextInputLayout, @NonNull TextInputEditText passwordEditText,
      @NonNull TextInputLayout passwordTextInputLayout, @NonNull HighriseButton registerButton) {
    this.rootView = rootView;
    this.emailEditText = emailEditText;
    this.emailPasswordRegisterView = emailPasswordRegisterView;
    this.emailTextInputLayout = emailTextInputLayout;
    this.passwordEditText = passwordEditText;
    this.passwordTextInputLayout = passwordTextInputLayout;
    this.registerButton = registerButton;
  }

  @Override
  @NonNull
  public EmailPasswordRegisterView getRoot() {
    return rootView;
  }

  /**
   * Stops at the first missing child and checks no later ids, so the message names just one view
   * even when several are absent.
   */
  @NonNull
  public static EmailPasswordRegisterViewBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.emailEditText;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, R.id.emailEditText);
      if (emailEditText == null) {
        break missingId;
      }

      // The root is the view itself, not a child, so no lookup applies. This cast throws
      // ClassCastException if the root is another type, but only after the email field was found.
      EmailPasswordRegisterView emailPasswordRegisterView = (EmailPasswordRegisterView) rootView;

      id = R.id.emailTextInputLayout;
      TextInputLayout emailTextInputLayout = ViewBindings.findChildViewById(rootView, R.id.emailTextInputLayout);
      if (emailTextInputLayout == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, R.id.passwordEditText);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordTextInputLayout;
      TextInputLayout passwordTextInputLayout = ViewBindings.findChildViewById(rootView, R.id.passwordTextInputLayout);
      if (passwordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.registerButton;
      HighriseButton registerButton = ViewBindings.findChildViewById(rootView, R.id.registerButton);
      if (registerButton == null) {
        break missingId;
      }

      return new EmailPasswordRegisterViewBinding((EmailPasswordRegisterView) rootView,
          emailEditText, emailPasswordRegisterView, emailTextInputLayout, passwordEditText,
          passwordTextInputLayout, registerButton);
    }
    // For example, if no child has the passwordEditText id, id still holds R.id.passwordEditText
    // here, and the message ends with its resource name, of the form package:id/passwordEditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
