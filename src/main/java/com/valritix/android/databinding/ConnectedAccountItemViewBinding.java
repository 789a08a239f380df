/*
 * Binds the two text views of an account row, its status and its type, to typed fields over a
 * ConstraintLayout root. bind looks them up in order, throws naming the first one absent, and
 * otherwise builds the binding. The connected-accounts screen binding calls it for each of its
 * included rows.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class ConnectedAccountItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountStatusTextView;

  @NonNull
  public final TextView accountTypeTextView;

  private ConnectedAccountItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountStatusTextView, @NonNull TextView accountTypeTextView) {
    this.rootView = rootView;
    this.accountStatusTextView = accountStatusTextView;
    this.accountTypeTextView = accountTypeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectedAccountItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // After a break, id holds the id whose lookup failed; accountStatusTextView is checked first,
    // so if both are missing only it is named.
    missingId: {
      id = R.id.accountStatusTextView;
      TextView accountStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (accountStatusTextView == null) {
        break missingId;
      }

      id = R.id.accountTypeTextView;
      TextView accountTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeTextView == null) {
        break missingId;
      }

      // The root cast runs only once both text views have been found.
      return new ConnectedAccountItemViewBinding((ConstraintLayout) rootView, accountStatusTextView,
          accountTypeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
