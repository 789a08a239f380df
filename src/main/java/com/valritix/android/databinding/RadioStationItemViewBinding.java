/*
 * Binds a FrameLayout-rooted station row to its play button and title text, found by id in bind
 * and kept in final public fields; getRoot returns the root passed to bind.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class RadioStationItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HighriseButton playButton;

  @NonNull
  public final TextView titleTextView;

  private RadioStationItemViewBinding(@NonNull FrameLayout rootView,
      @NonNull HighriseButton playButton, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up playButton, then titleTextView. A missing one stops the search with id still set to
   * its id, which the throw after the block reports by resource name. The root is cast to
   * FrameLayout only after both are found.
   */
  @NonNull
  public static RadioStationItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.playButton;
      HighriseButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new RadioStationItemViewBinding((FrameLayout) rootView, playButton, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
