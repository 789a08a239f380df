/*
 * Binds the connected-accounts screen layout to eleven fields, four of which are nested row
 * bindings rather than plain views. bind walks the ids in a fixed order. For each included row it
 * finds the row's root and calls ConnectedAccountItemViewBinding.bind on it straight away, so the
 * row's own children are checked at that point in the sequence. On the first absent view it
 * throws; otherwise every reference goes to the private constructor.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class ConnectedAccountsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Row bindings are stored instead of the row views; a row's root view is reachable through that
   * binding's getRoot.
   */
  @NonNull
  public final ConnectedAccountItemViewBinding appleItemView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ConnectedAccountItemViewBinding facebookItemView;

  @NonNull
  public final ConnectedAccountItemViewBinding googleItemView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final HighriseButton retryButton;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Typed as plain View, so any view class under this id passes the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final ConnectedAccountItemViewBinding snapchatItemView;

  @NonNull
  public final TextView titleTextView;

  private ConnectedAccountsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConnectedAccountItemViewBinding appleItemView, @NonNull HighriseButton backButton,
      @NonNull TextView descriptionTextView, @NonNull ConnectedAccountItemViewBinding facebookItemView,
      @NonNull ConnectedAccountItemViewBinding googleItemView, @NonNull ProgressBar progressBar,
      @NonNull HighriseButton retryButton, @NonNull NestedScrollView scrollView,
      @NonNull View separator, @NonNull ConnectedAccountItemViewBinding snapchatItemView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.appleItemView = appleItemView;
    this.backButton = backButton;
    this.descriptionTextView = descriptionTextView;
    this.facebookItemView = facebookItemView;
    this.googleItemView = googleItemView;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
    this.scrollView = scrollView;
    this.separator = separator;
    this.snapchatItemView = snapchatItemView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectedAccountsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was missing,
    // and no later id is tried.
    missingId: {
      id = R.id.appleItemView;
      View appleItemView = ViewBindings.findChildViewById(rootView, id);
      if (appleItemView == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException if the included row lacks a status or
      // type text view, which stops this method before any later id. For example, if this row
      // lacks accountTypeTextView, the message names that id and backButton is never looked up.
      ConnectedAccountItemViewBinding binding_appleItemView = ConnectedAccountItemViewBinding.bind(appleItemView);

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

      id = R.id.facebookItemView;
      View facebookItemView = ViewBindings.findChildViewById(rootView, id);
      if (facebookItemView == null) {
        break missingId;
      }
      ConnectedAccountItemViewBinding binding_facebookItemView = ConnectedAccountItemViewBinding.bind(facebookItemView);

      id = R.id.googleItemView;
      View googleItemView = ViewBindings.findChildViewById(rootView, id);
      if (googleItemView == null) {
        break missingId;
      }
      ConnectedAccountItemViewBinding binding_googleItemView = ConnectedAccountItemViewBinding.bind(googleItemView);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The id constant is read from another package's R class; the lookup still searches rootView
      // for that integer, and a failure is reported by its resource name like any other.
      id = org.cocos2dx.lib.R.id.retryButton;
      HighriseButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // Also read from another package's R class; it fails the same way as the other ids if no
      // NestedScrollView is found under it.
      id = com.applovin.sdk.R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.snapchatItemView;
      View snapchatItemView = ViewBindings.findChildViewById(rootView, id);
      if (snapchatItemView == null) {
        break missingId;
      }
      ConnectedAccountItemViewBinding binding_snapchatItemView = ConnectedAccountItemViewBinding.bind(snapchatItemView);

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The constructor receives the four row bindings rather than the raw row views; the root
      // cast happens only here, after every lookup has passed.
      return new ConnectedAccountsFragmentBinding((ConstraintLayout) rootView, binding_appleItemView,
          backButton, descriptionTextView, binding_facebookItemView, binding_googleItemView,
          progressBar, retryButton, scrollView, separator, binding_snapchatItemView, titleTextView);
    }
    // The full resource name of the failing id goes into the message, and no partial binding is
    // returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
