/*
 * Holds the feed screen's search button and the FrameLayout container found below a LinearLayout
 * root. bind looks both up by id in order, building the holder when both exist and otherwise
 * throwing with the missing id's resource name.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class FeedFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HighriseButton buttonSearch;

  @NonNull
  public final FrameLayout feedFragmentContainer;

  private FeedFragmentBinding(@NonNull LinearLayout rootView, @NonNull HighriseButton buttonSearch,
      @NonNull FrameLayout feedFragmentContainer) {
    this.rootView = rootView;
    this.buttonSearch = buttonSearch;
    this.feedFragmentContainer = feedFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Ids are matched only among the root's descendants, so a root that itself carried
   * buttonSearch's id would not count. If buttonSearch is missing, feedFragmentContainer is never
   * looked up. A root that is not a LinearLayout throws ClassCastException at the return.
   */
  @NonNull
  public static FeedFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.buttonSearch;
      HighriseButton buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.feedFragmentContainer;
      FrameLayout feedFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedFragmentContainer == null) {
        break missingId;
      }

      return new FeedFragmentBinding((LinearLayout) rootView, buttonSearch, feedFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
