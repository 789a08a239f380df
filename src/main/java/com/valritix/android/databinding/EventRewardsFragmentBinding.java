/*
 * Gives typed access to the rewards screen's root LinearLayout and seven named child views, so
 * callers use fields instead of repeated id lookups. The static bind method is the only way to
 * build an instance. It looks up each child id in a fixed order and throws a NullPointerException
 * naming the first one it cannot find. When all seven are found, it casts the root and passes
 * every view to the private constructor, and the fields never change after that.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valritix.android.commonui.view.SwitcherView;
import com.pz.life.android.R;

public final class EventRewardsFragmentBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton eventRewardsFindCrewButton;

  @NonNull
  public final TextView eventRewardsFindCrewMessage;

  @NonNull
  public final TextView eventRewardsMessage;

  @NonNull
  public final RecyclerView eventRewardsRecyclerView;

  @NonNull
  public final TextView eventRewardsSubtitle;

  @NonNull
  public final SwitcherView eventRewardsSwitcher;

  @NonNull
  public final TextView eventRewardsTitle;

  private EventRewardsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton eventRewardsFindCrewButton,
      @NonNull TextView eventRewardsFindCrewMessage, @NonNull TextView eventRewardsMessage,
      @NonNull RecyclerView eventRewardsRecyclerView, @NonNull TextView eventRewardsSubtitle,
      @NonNull SwitcherView eventRewardsSwitcher, @NonNull TextView eventRewardsTitle) {
    this.rootView = rootView;
    this.eventRewardsFindCrewButton = eventRewardsFindCrewButton;
    this.eventRewardsFindCrewMessage = eventRewardsFindCrewMessage;
    this.eventRewardsMessage = eventRewardsMessage;
    this.eventRewardsRecyclerView = eventRewardsRecyclerView;
    this.eventRewardsSubtitle = eventRewardsSubtitle;
    this.eventRewardsSwitcher = eventRewardsSwitcher;
    this.eventRewardsTitle = eventRewardsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventRewardsFragmentBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, when the block is left early, it still holds the id
    // of the view that was not found.
    int id;
    // Each break skips the return and lands on the error path below, so reaching the return means
    // all seven lookups succeeded. For example, if only eventRewardsTitle is absent, the first six
    // lookups pass, id is left as R.id.eventRewardsTitle, and the exception names that resource.
    missingId: {
      id = R.id.eventRewardsFindCrewButton;
      MaterialButton eventRewardsFindCrewButton = ViewBindings.findChildViewById(rootView, id);
      if (eventRewardsFindCrewButton == null) {
        break missingId;
      }

      id = R.id.eventRewardsFindCrewMessage;
      TextView eventRewardsFindCrewMessage = ViewBindings.findChildViewById(rootView, id);
      if (eventRewardsFindCrewMessage == null) {
        break missingId;
      }

      id = R.id.eventRewardsMessage;
      TextView eventRewardsMessage = ViewBindings.findChildViewById(rootView, id);
      if (eventRewardsMessage == null) {
        break missingId;
      }

      id = R.id.eventRewardsRecyclerView;
      RecyclerView eventRewardsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (eventRewardsRecyclerView == null) {
        break missingId;
      }

      id = R.id.eventRewardsSubtitle;
      TextView eventRewardsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (eventRewardsSubtitle == null) {
        break missingId;
      }

      id = R.id.eventRewardsSwitcher;
      SwitcherView eventRewardsSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (eventRewardsSwitcher == null) {
        break missingId;
      }

      id = R.id.eventRewardsTitle;
      TextView eventRewardsTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventRewardsTitle == null) {
        break missingId;
      }

      // The cast runs only after every child was found, so a root that is not a LinearLayout fails
      // with ClassCastException rather than with the missing-id message.
      return new EventRewardsFragmentBinding((LinearLayout) rootView, eventRewardsFindCrewButton,
          eventRewardsFindCrewMessage, eventRewardsMessage, eventRewardsRecyclerView,
          eventRewardsSubtitle, eventRewardsSwitcher, eventRewardsTitle);
    }
    // Turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
