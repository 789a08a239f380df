/*
 * Binds the crew profile screen in a LinearLayout: a RecyclerView of crew items and three buttons
 * for event performance, going back and settings. bind finds the list first and then the buttons.
 * It stops at the first child it cannot find and throws a NullPointerException naming it;
 * otherwise it returns a binding holding all four.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class CrewProfileFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView crewItems;

  /**
   * Despite the name, this is a button rather than an image, looked up as the same button class as
   * the other two.
   */
  @NonNull
  public final HighriseButton eventPerformanceIcon;

  @NonNull
  public final HighriseButton profileBackButton;

  @NonNull
  public final HighriseButton settingsButton;

  private CrewProfileFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView crewItems, @NonNull HighriseButton eventPerformanceIcon,
      @NonNull HighriseButton profileBackButton, @NonNull HighriseButton settingsButton) {
    this.rootView = rootView;
    this.crewItems = crewItems;
    this.eventPerformanceIcon = eventPerformanceIcon;
    this.profileBackButton = profileBackButton;
    this.settingsButton = settingsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With crewItems missing the message names crewItems even if every button is also absent,
   * because the list is checked first.
   */
  @NonNull
  public static CrewProfileFragmentBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id set to the missing view.
    int id;
    missingId: {
      id = R.id.crewItems;
      RecyclerView crewItems = ViewBindings.findChildViewById(rootView, id);
      if (crewItems == null) {
        break missingId;
      }

      id = R.id.eventPerformanceIcon;
      HighriseButton eventPerformanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventPerformanceIcon == null) {
        break missingId;
      }

      id = R.id.profileBackButton;
      HighriseButton profileBackButton = ViewBindings.findChildViewById(rootView, id);
      if (profileBackButton == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      HighriseButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after all four children were found, so a wrong
      // root type surfaces as ClassCastException rather than the missing-view message.
      return new CrewProfileFragmentBinding((LinearLayout) rootView, crewItems, eventPerformanceIcon,
          profileBackButton, settingsButton);
    }
    // getResourceName resolves the id left by the failed step, throwing
    // Resources.NotFoundException if the id has no entry in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
