/*
 * Holds typed references to the views of a login screen whose root is a ConstraintLayout, so
 * callers reach each child through a final field instead of repeated lookups. The static bind is
 * the only way to build one: it looks up every required child under a given root in a fixed order,
 * throws on the first it cannot find, and otherwise hands them all to the private constructor.
 * Each field is set once there and never reassigned, so the references stay tied to the one view
 * tree that was bound.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

/**
 * Implementing ViewBinding lets code written against that interface take the root from any binding
 * without knowing which layout it came from.
 */
public final class LoginFragmentBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot; it is the same object that was passed to
   * bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is final and non-null after construction, because bind refuses to
   * build the binding while any of them is missing.
   */
  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final ImageView clearPasswordButton;

  @NonNull
  public final NestedScrollView contentContainer;

  @NonNull
  public final HighriseButton createNewAccountButton;

  @NonNull
  public final HighriseButton facebookButton;

  @NonNull
  public final FrameLayout facebookTokenViewContainer;

  @NonNull
  public final HighriseButton forgotYourPasswordButton;

  @NonNull
  public final HighriseButton googleButton;

  @NonNull
  public final FrameLayout googleTokenViewContainer;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final HighriseButton loginButton;

  @NonNull
  public final TextView orTextView;

  /**
   * The edit text and its TextInputLayout are separate fields with separate ids, and bind checks
   * each on its own, so both must carry their id in the layout.
   */
  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordTextInputLayout;

  @NonNull
  public final ImageView passwordToggleButton;

  @NonNull
  public final HighriseButton snapchatButton;

  @NonNull
  public final FrameLayout snapchatTokenViewContainer;

  @NonNull
  public final TextInputEditText usernameEditText;

  @NonNull
  public final TextInputLayout usernameTextInputLayout;

  /**
   * Private, so an instance only comes from bind, which has already null-checked every argument;
   * the constructor itself checks nothing and stores its arguments unchanged.
   */
  private LoginFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton backButton, @NonNull ImageView clearPasswordButton,
      @NonNull NestedScrollView contentContainer, @NonNull HighriseButton createNewAccountButton,
      @NonNull HighriseButton facebookButton, @NonNull FrameLayout facebookTokenViewContainer,
      @NonNull HighriseButton forgotYourPasswordButton, @NonNull HighriseButton googleButton,
      @NonNull FrameLayout googleTokenViewContainer, @NonNull FrameLayout loadingView,
      @NonNull HighriseButton loginButton, @NonNull TextView orTextView,
      @NonNull TextInputEditText passwordEditText,
      @NonNull TextInputLayout passwordTextInputLayout, @NonNull ImageView passwordToggleButton,
      @NonNull HighriseButton snapchatButton, @NonNull FrameLayout snapchatTokenViewContainer,
      @NonNull TextInputEditText usernameEditText,
      @NonNull TextInputLayout usernameTextInputLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearPasswordButton = clearPasswordButton;
    this.contentContainer = contentContainer;
    this.createNewAccountButton = createNewAccountButton;
    this.facebookButton = facebookButton;
    this.facebookTokenViewContainer = facebookTokenViewContainer;
    this.forgotYourPasswordButton = forgotYourPasswordButton;
    this.googleButton = googleButton;
    this.googleTokenViewContainer = googleTokenViewContainer;
    this.loadingView = loadingView;
    this.loginButton = loginButton;
    this.orTextView = orTextView;
    this.passwordEditText = passwordEditText;
    this.passwordTextInputLayout = passwordTextInputLayout;
    this.passwordToggleButton = passwordToggleButton;
    this.snapchatButton = snapchatButton;
    this.snapchatTokenViewContainer = snapchatTokenViewContainer;
    this.usernameEditText = usernameEditText;
    this.usernameTextInputLayout = usernameTextInputLayout;
  }

  /**
   * Returns the root given to bind, typed as ConstraintLayout; it does no new lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the 19 children in field order inside the labelled block; each success falls through
   * to the next lookup, and only when all 19 are found does control reach the constructor call.
   */
  @NonNull
  public static LoginFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the id that failed:
      // with backButton present but clearPasswordButton absent, id is left at the
      // clearPasswordButton id and no later child is looked up, so only the first missing view is
      // ever reported.
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clearPasswordButton;
      ImageView clearPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (clearPasswordButton == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      NestedScrollView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.createNewAccountButton;
      HighriseButton createNewAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (createNewAccountButton == null) {
        break missingId;
      }

      id = R.id.facebookButton;
      HighriseButton facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.facebookTokenViewContainer;
      FrameLayout facebookTokenViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (facebookTokenViewContainer == null) {
        break missingId;
      }

      id = R.id.forgotYourPasswordButton;
      HighriseButton forgotYourPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotYourPasswordButton == null) {
        break missingId;
      }

      id = R.id.googleButton;
      HighriseButton googleButton = ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }

      id = R.id.googleTokenViewContainer;
      FrameLayout googleTokenViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (googleTokenViewContainer == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.loginButton;
      HighriseButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.orTextView;
      TextView orTextView = ViewBindings.findChildViewById(rootView, id);
      if (orTextView == null) {
        break missingId;
      }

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

      id = R.id.passwordToggleButton;
      ImageView passwordToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggleButton == null) {
        break missingId;
      }

      id = R.id.snapchatButton;
      HighriseButton snapchatButton = ViewBindings.findChildViewById(rootView, id);
      if (snapchatButton == null) {
        break missingId;
      }

      id = R.id.snapchatTokenViewContainer;
      FrameLayout snapchatTokenViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (snapchatTokenViewContainer == null) {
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

      // The root is cast without a check, so a root that is not a ConstraintLayout fails here with
      // ClassCastException, but only after all 19 children were found.
      return new LoginFragmentBinding((ConstraintLayout) rootView, backButton, clearPasswordButton,
          contentContainer, createNewAccountButton, facebookButton, facebookTokenViewContainer,
          forgotYourPasswordButton, googleButton, googleTokenViewContainer, loadingView,
          loginButton, orTextView, passwordEditText, passwordTextInputLayout, passwordToggleButton,
          snapchatButton, snapchatTokenViewContainer, usernameEditText, usernameTextInputLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message, and throwing instead of returning means no caller
    // ever gets a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
