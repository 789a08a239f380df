/*
 * Binds a layout whose root is an EventDonateView. bind looks up seventeen required descendant
 * views by id in field order, and on the first null lookup it throws a NullPointerException that
 * names the missing id. Four of the found views, the three item slots and the ticket reward, are
 * included layouts. Each is passed to its own binding class's bind, and the field stores the
 * resulting binding object rather than the raw view. The private constructor only stores the
 * values it is given, and getRoot hands back the root.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featureroom.events.donate.EventDonateView;
import com.valritix.android.featureroom.events.view.TicketsView;
import com.pz.life.android.R;

/**
 * Fields typed as bindings rather than views give callers an included layout's inner views through
 * that binding's own members.
 */
public final class EventDonateLayoutBinding implements ViewBinding {
  @NonNull
  private final EventDonateView rootView;

  @NonNull
  public final TextView donateChooseItemText;

  @NonNull
  public final ConstraintLayout donateContainer;

  /**
   * Typed as plain View, so a view of any class under this id passes the lookup.
   */
  @NonNull
  public final View donateDivider;

  @NonNull
  public final TextView donateEntityName;

  /**
   * donateGroup and successGroup are ConstraintLayout Group helpers, and bind requires them like
   * any other view.
   */
  @NonNull
  public final Group donateGroup;

  @NonNull
  public final LinearLayout donateHeartLevelLayout;

  /**
   * Three separate bindings of the same class, one per slot, each built from a different found
   * view.
   */
  @NonNull
  public final DeprecatedInventoryItemViewBinding donateItem1;

  @NonNull
  public final DeprecatedInventoryItemViewBinding donateItem2;

  @NonNull
  public final DeprecatedInventoryItemViewBinding donateItem3;

  @NonNull
  public final LinearLayout donateItemContainer;

  @NonNull
  public final TextView donateRank;

  @NonNull
  public final LinearLayout donateRewards;

  @NonNull
  public final LinearLayout donateStage;

  @NonNull
  public final TextView donateSuccessContinue;

  @NonNull
  public final TicketRewardLayoutBinding donateTicketReward;

  @NonNull
  public final TicketsView donateTicketsView;

  @NonNull
  public final Group successGroup;

  private EventDonateLayoutBinding(@NonNull EventDonateView rootView,
      @NonNull TextView donateChooseItemText, @NonNull ConstraintLayout donateContainer,
      @NonNull View donateDivider, @NonNull TextView donateEntityName, @NonNull Group donateGroup,
      @NonNull LinearLayout donateHeartLevelLayout,
      @NonNull DeprecatedInventoryItemViewBinding donateItem1,
      @NonNull DeprecatedInventoryItemViewBinding donateItem2,
      @NonNull DeprecatedInventoryItemViewBinding donateItem3,
      @NonNull LinearLayout donateItemContainer, @NonNull TextView donateRank,
      @NonNull LinearLayout donateRewards, @NonNull LinearLayout donateStage,
      @NonNull TextView donateSuccessContinue, @NonNull TicketRewardLayoutBinding donateTicketReward,
      @NonNull TicketsView donateTicketsView, @NonNull Group successGroup) {
    this.rootView = rootView;
    this.donateChooseItemText = donateChooseItemText;
    this.donateContainer = donateContainer;
    this.donateDivider = donateDivider;
    this.donateEntityName = donateEntityName;
    this.donateGroup = donateGroup;
    this.donateHeartLevelLayout = donateHeartLevelLayout;
    this.donateItem1 = donateItem1;
    this.donateItem2 = donateItem2;
    this.donateItem3 = donateItem3;
    this.donateItemContainer = donateItemContainer;
    this.donateRank = donateRank;
    this.donateRewards = donateRewards;
    this.donateStage = donateStage;
    this.donateSuccessContinue = donateSuccessContinue;
    this.donateTicketReward = donateTicketReward;
    this.donateTicketsView = donateTicketsView;
    this.successGroup = successGroup;
  }

  @Override
  @NonNull
  public EventDonateView getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDonateLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.donateChooseItemText;
      TextView donateChooseItemText = ViewBindings.findChildViewById(rootView, id);
      if (donateChooseItemText == null) {
        break missingId;
      }

      id = R.id.donateContainer;
      ConstraintLayout donateContainer = ViewBindings.findChildViewById(rootView, id);
      if (donateContainer == null) {
        break missingId;
      }

      id = R.id.donateDivider;
      View donateDivider = ViewBindings.findChildViewById(rootView, id);
      if (donateDivider == null) {
        break missingId;
      }

      id = R.id.donateEntityName;
      TextView donateEntityName = ViewBindings.findChildViewById(rootView, id);
      if (donateEntityName == null) {
        break missingId;
      }

      id = R.id.donateGroup;
      Group donateGroup = ViewBindings.findChildViewById(rootView, id);
      if (donateGroup == null) {
        break missingId;
      }

      id = R.id.donateHeartLevelLayout;
      LinearLayout donateHeartLevelLayout = ViewBindings.findChildViewById(rootView, id);
      if (donateHeartLevelLayout == null) {
        break missingId;
      }

      // For an include, the lookup returns the included layout's root as a plain View. It is
      // checked for null here before being handed on, so a missing slot is reported with this id.
      id = R.id.donateItem1;
      View donateItem1 = ViewBindings.findChildViewById(rootView, id);
      if (donateItem1 == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws leaves this
      // method before donateItem2 and the rest are checked. From here on the binding is used in
      // place of the raw view.
      DeprecatedInventoryItemViewBinding binding_donateItem1 = DeprecatedInventoryItemViewBinding.bind(donateItem1);

      id = R.id.donateItem2;
      View donateItem2 = ViewBindings.findChildViewById(rootView, id);
      if (donateItem2 == null) {
        break missingId;
      }
      DeprecatedInventoryItemViewBinding binding_donateItem2 = DeprecatedInventoryItemViewBinding.bind(donateItem2);

      id = R.id.donateItem3;
      View donateItem3 = ViewBindings.findChildViewById(rootView, id);
      if (donateItem3 == null) {
        break missingId;
      }
      // The slots are bound in order 1, 2, 3, so with only donateItem2 absent the error names
      // donateItem2 and donateItem3 is never looked up.
      DeprecatedInventoryItemViewBinding binding_donateItem3 = DeprecatedInventoryItemViewBinding.bind(donateItem3);

      id = R.id.donateItemContainer;
      LinearLayout donateItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (donateItemContainer == null) {
        break missingId;
      }

      id = R.id.donateRank;
      TextView donateRank = ViewBindings.findChildViewById(rootView, id);
      if (donateRank == null) {
        break missingId;
      }

      id = R.id.donateRewards;
      LinearLayout donateRewards = ViewBindings.findChildViewById(rootView, id);
      if (donateRewards == null) {
        break missingId;
      }

      id = R.id.donateStage;
      LinearLayout donateStage = ViewBindings.findChildViewById(rootView, id);
      if (donateStage == null) {
        break missingId;
      }

      id = R.id.donateSuccessContinue;
      TextView donateSuccessContinue = ViewBindings.findChildViewById(rootView, id);
      if (donateSuccessContinue == null) {
        break missingId;
      }

      id = R.id.donateTicketReward;
      View donateTicketReward = ViewBindings.findChildViewById(rootView, id);
      if (donateTicketReward == null) {
        break missingId;
      }
      // The ticket reward include uses its own binding type, separate from the item slots, but
      // follows the same check-then-bind order.
      TicketRewardLayoutBinding binding_donateTicketReward = TicketRewardLayoutBinding.bind(donateTicketReward);

      id = R.id.donateTicketsView;
      TicketsView donateTicketsView = ViewBindings.findChildViewById(rootView, id);
      if (donateTicketsView == null) {
        break missingId;
      }

      id = R.id.successGroup;
      Group successGroup = ViewBindings.findChildViewById(rootView, id);
      if (successGroup == null) {
        break missingId;
      }

      // The root is cast to EventDonateView only after all lookups succeed. The binding objects,
      // not the raw include views, go into the binding-typed parameters, in the constructor's
      // order.
      return new EventDonateLayoutBinding((EventDonateView) rootView, donateChooseItemText,
          donateContainer, donateDivider, donateEntityName, donateGroup, donateHeartLevelLayout,
          binding_donateItem1, binding_donateItem2, binding_donateItem3, donateItemContainer,
          donateRank, donateRewards, donateStage, donateSuccessContinue, binding_donateTicketReward,
          donateTicketsView, successGroup);
    }
    // Reached only through a break. id is the last one assigned, which is the missing view, for
    // example R.id.donateTicketReward if that include is absent while every earlier view exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
