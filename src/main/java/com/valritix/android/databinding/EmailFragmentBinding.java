/*
 * Binds the email entry screen, whose ConstraintLayout root holds back and save buttons, title and
 * description texts, an email edit text, a TextInputLayout and a FrameLayout loading view. bind
 * looks up the seven children by id in alphabetical order and returns a binding only when all are
 * found. Otherwise it throws a NullPointerException with the resource name of the first missing
 * id. getRoot returns the ConstraintLayout given to bind.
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

public final class EmailFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailTextInputLayout;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final HighriseButton saveButton;

  @NonNull
  public final TextView titleTextView;

  private EmailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton backButton, @NonNull TextView descriptionTextView,
      @NonNull TextInputEditText emailEditText, @NonNull TextInputLayout emailTextInputLayout,
      @NonNull FrameLayout loadingView, @NonNull HighriseButton saveButton,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.descriptionTextView = descriptionTextView;
    this.emailEditText = emailEditText;
    this.emailTextInputLayout = emailTextInputLayout;
    this.loadingView = loadingView;
    this.saveButton = saveButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The break leaves id on the view that failed. For example, a missing saveButton, the sixth
    // lookup, is reported after the first five are found, and titleTextView is left unsearched.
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

      id = R.id.emailEditText;
      // emailEditText and emailTextInputLayout are two separate lookups with their own ids, so
      // each must be present in the layout on its own.
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailTextInputLayout;
      TextInputLayout emailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInputLayout == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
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

      // The constructor receives the views in lookup order, with the root cast to ConstraintLayout
      // first.
      return new EmailFragmentBinding((ConstraintLayout) rootView, backButton, descriptionTextView,
          emailEditText, emailTextInputLayout, loadingView, saveButton, titleTextView);
    }
    // The thrown type is NullPointerException, so code that handles a missing view must catch that
    // type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
