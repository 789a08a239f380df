/*
 * Binds a form layout whose root is a ConstraintLayout. It exposes two buttons, three text views,
 * a frame layout, and a Material text input layout with its edit text. The static bind method is
 * the only way to obtain an instance. It searches below the root for each of the eight required
 * ids in the order written. It returns a binding holding every view, or throws a
 * NullPointerException that names the first id it failed to find. getRoot returns the same root
 * that was passed to bind.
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

public final class ChangeUsernameFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final TextView changeUsernameBackMessage;

  @NonNull
  public final HighriseButton changeUsernameButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextInputEditText usernameEditText;

  @NonNull
  public final TextInputLayout usernameInputLayout;

  /**
   * Private; bind calls it only once all eight lookups have succeeded, which is why every public
   * field can be declared non-null.
   */
  private ChangeUsernameFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton backButton, @NonNull TextView changeUsernameBackMessage,
      @NonNull HighriseButton changeUsernameButton, @NonNull TextView descriptionTextView,
      @NonNull FrameLayout loadingView, @NonNull TextView titleTextView,
      @NonNull TextInputEditText usernameEditText, @NonNull TextInputLayout usernameInputLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.changeUsernameBackMessage = changeUsernameBackMessage;
    this.changeUsernameButton = changeUsernameButton;
    this.descriptionTextView = descriptionTextView;
    this.loadingView = loadingView;
    this.titleTextView = titleTextView;
    this.usernameEditText = usernameEditText;
    this.usernameInputLayout = usernameInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookups run in a fixed order, so when several views are absent the message names only the
   * earliest. For example, with both descriptionTextView and titleTextView absent,
   * descriptionTextView is reported.
   */
  @NonNull
  public static ChangeUsernameFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block, skipping the return, with id left set to the view
    // that was not found.
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.changeUsernameBackMessage;
      TextView changeUsernameBackMessage = ViewBindings.findChildViewById(rootView, id);
      if (changeUsernameBackMessage == null) {
        break missingId;
      }

      id = R.id.changeUsernameButton;
      HighriseButton changeUsernameButton = ViewBindings.findChildViewById(rootView, id);
      if (changeUsernameButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The edit text is searched from the root rather than from the input layout, and the search
      // reaches every nesting level. A field nested inside the input layout is therefore still
      // found, and both views are bound independently.
      id = R.id.usernameEditText;
      TextInputEditText usernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (usernameEditText == null) {
        break missingId;
      }

      id = R.id.usernameInputLayout;
      TextInputLayout usernameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (usernameInputLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ChangeUsernameFragmentBinding((ConstraintLayout) rootView, backButton,
          changeUsernameBackMessage, changeUsernameButton, descriptionTextView, loadingView,
          titleTextView, usernameEditText, usernameInputLayout);
    }
    // getResourceName gives a readable name of the form package:id/usernameEditText in place of
    // the numeric id, and that name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
