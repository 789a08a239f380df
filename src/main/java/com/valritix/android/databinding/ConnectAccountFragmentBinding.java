/*
 * Binds the views of a connect-account screen layout to typed fields in one pass. The static bind
 * method looks up fifteen required child views by resource id in a fixed order. It throws at the
 * first one that is absent; otherwise it hands every view, with the root cast to ConstraintLayout,
 * to the private constructor. Callers then read the public final fields and getRoot. Nothing
 * changes after construction, so the binding holds only these references.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class ConnectAccountFragmentBinding implements ViewBinding {
  /**
   * Root of the bound layout, kept private and exposed only through getRoot, which narrows the
   * ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView accountImageView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final HighriseButton connectButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView disclaimerTextView;

  @NonNull
  public final HighriseButton disconnectButton;

  @NonNull
  public final TextView disconnectTextView;

  /**
   * Bound only as FrameLayout holders, like the google and snapchat containers below; this class
   * places nothing inside them.
   */
  @NonNull
  public final FrameLayout facebookTokenViewContainer;

  @NonNull
  public final FrameLayout googleTokenViewContainer;

  @NonNull
  public final ImageView hrLogoImageView;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final FrameLayout snapchatTokenViewContainer;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so bind is the only way to get an instance; it stores references and checks nothing,
   * because bind has already made sure each argument is non-null.
   */
  private ConnectAccountFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView accountImageView, @NonNull ImageView arrowImageView,
      @NonNull HighriseButton backButton, @NonNull HighriseButton connectButton,
      @NonNull TextView descriptionTextView, @NonNull TextView disclaimerTextView,
      @NonNull HighriseButton disconnectButton, @NonNull TextView disconnectTextView,
      @NonNull FrameLayout facebookTokenViewContainer, @NonNull FrameLayout googleTokenViewContainer,
      @NonNull ImageView hrLogoImageView, @NonNull FrameLayout loadingView,
      @NonNull TextView nameTextView, @NonNull FrameLayout snapchatTokenViewContainer,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.accountImageView = accountImageView;
    this.arrowImageView = arrowImageView;
    this.backButton = backButton;
    this.connectButton = connectButton;
    this.descriptionTextView = descriptionTextView;
    this.disclaimerTextView = disclaimerTextView;
    this.disconnectButton = disconnectButton;
    this.disconnectTextView = disconnectTextView;
    this.facebookTokenViewContainer = facebookTokenViewContainer;
    this.googleTokenViewContainer = googleTokenViewContainer;
    this.hrLogoImageView = hrLogoImageView;
    this.loadingView = loadingView;
    this.nameTextView = nameTextView;
    this.snapchatTokenViewContainer = snapchatTokenViewContainer;
    this.titleTextView = titleTextView;
  }

  /**
   * Returns the same object that was passed to bind as rootView, now typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup goes through ViewBindings.findChildViewById, and its generic result is cast to the
   * local's declared type. A view found under the right id but of the wrong class therefore fails
   * with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static ConnectAccountFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Every null check exits this labelled block to the same error path, and id is reassigned
    // before each lookup so it still holds the failing id after a break. For example, if
    // arrowImageView and titleTextView are both absent, the break happens at arrowImageView and
    // only that name is reported, since later lookups never run.
    missingId: {
      id = R.id.accountImageView;
      ImageView accountImageView = ViewBindings.findChildViewById(rootView, id);
      if (accountImageView == null) {
        break missingId;
      }

      id = R.id.arrowImageView;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.connectButton;
      HighriseButton connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.disclaimerTextView;
      TextView disclaimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerTextView == null) {
        break missingId;
      }

      id = R.id.disconnectButton;
      HighriseButton disconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (disconnectButton == null) {
        break missingId;
      }

      id = R.id.disconnectTextView;
      TextView disconnectTextView = ViewBindings.findChildViewById(rootView, id);
      if (disconnectTextView == null) {
        break missingId;
      }

      id = R.id.facebookTokenViewContainer;
      FrameLayout facebookTokenViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (facebookTokenViewContainer == null) {
        break missingId;
      }

      id = R.id.googleTokenViewContainer;
      FrameLayout googleTokenViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (googleTokenViewContainer == null) {
        break missingId;
      }

      id = R.id.hrLogoImageView;
      ImageView hrLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (hrLogoImageView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.snapchatTokenViewContainer;
      FrameLayout snapchatTokenViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (snapchatTokenViewContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the root cast comes last, so a root of
      // another type fails with ClassCastException only after every child was found.
      return new ConnectAccountFragmentBinding((ConstraintLayout) rootView, accountImageView,
          arrowImageView, backButton, connectButton, descriptionTextView, disclaimerTextView,
          disconnectButton, disconnectTextView, facebookTokenViewContainer,
          googleTokenViewContainer, hrLogoImageView, loadingView, nameTextView,
          snapchatTokenViewContainer, titleTextView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // no binding is built on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
