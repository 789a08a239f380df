/*
 * Binds the ad listings screen: a ConstraintLayout root with a back button, a RecyclerView, a
 * separator and a title text. bind searches for the four children in that order. The first one not
 * found ends the search with a NullPointerException naming its id; otherwise all four go to the
 * private constructor.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class MarketAdListingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView titleTextView;

  private MarketAdListingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton backButton, @NonNull RecyclerView recyclerView,
      @NonNull View separator, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.separator = separator;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout; that cast runs only in the return, after every lookup has
   * succeeded.
   */
  @NonNull
  public static MarketAdListingsFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Breaking out of this block on a null lookup skips the return and leaves id at the failed
    // view.
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The same id name is used in the feed item layout, but lookups are limited to this root's
      // subtree, so only the RecyclerView under this root is found.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new MarketAdListingsFragmentBinding((ConstraintLayout) rootView, backButton,
          recyclerView, separator, titleTextView);
    }
    // Resolves the id to a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
