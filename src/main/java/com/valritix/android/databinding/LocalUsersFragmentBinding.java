/*
 * Binds a ConstraintLayout screen holding three buttons, a FrameLayout named loadingView, a logo
 * image and a RecyclerView. bind is the only way to create an instance. It resolves the six
 * children by id in declaration order, and the private constructor just stores them, so every
 * public field is non-null whenever a binding exists.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class LocalUsersFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final HighriseButton createNewAccountButton;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final HighriseButton logInWithDifferentAccountButton;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final RecyclerView recyclerView;

  private LocalUsersFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton backButton, @NonNull HighriseButton createNewAccountButton,
      @NonNull FrameLayout loadingView,
      @NonNull HighriseButton logInWithDifferentAccountButton,
      @NonNull ImageView logoImageView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.createNewAccountButton = createNewAccountButton;
    this.loadingView = loadingView;
    this.logInWithDifferentAccountButton = logInWithDifferentAccountButton;
    this.logoImageView = logoImageView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalUsersFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: a layout that defines every id except logoImageView passes four lookups and breaks
    // with id set to R.id.logoImageView.
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.createNewAccountButton;
      HighriseButton createNewAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (createNewAccountButton == null) {
        break missingId;
      }

      // Any FrameLayout subclass with this id satisfies the lookup; a view of an unrelated type
      // throws ClassCastException on assignment.
      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.logInWithDifferentAccountButton;
      // The lookup walks each direct child of the root and searches its subtree, so a deeply
      // nested view is still found.
      HighriseButton logInWithDifferentAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (logInWithDifferentAccountButton == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Only reached when all six lookups succeed; the root must be a ConstraintLayout or this
      // cast throws.
      return new LocalUsersFragmentBinding((ConstraintLayout) rootView, backButton,
          createNewAccountButton, loadingView, logInWithDifferentAccountButton, logoImageView,
          recyclerView);
    }
    // The message joins the fixed prefix with the full resource name; in the example above it
    // would end with the id entry logoImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
