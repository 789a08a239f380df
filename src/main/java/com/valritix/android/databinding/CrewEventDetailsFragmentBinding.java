/*
 * Holds typed references to the views of a crew event details screen whose root is a
 * ConstraintLayout. The static bind method finds each required child by id in a fixed order and
 * wraps the theme child in its own nested binding. Only when every lookup succeeds does it call
 * the private constructor, which stores the results in final fields. A missing child ends the
 * search at once and becomes a NullPointerException naming that child's resource, so a caller
 * never receives a partly filled binding. No views are created here; callers pass in a hierarchy
 * that is already built.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class CrewEventDetailsFragmentBinding implements ViewBinding {
  /**
   * The view handed to bind, kept as the layout root; getRoot returns this same object rather than
   * any child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final ImageView crewFlag;

  @NonNull
  public final TextView crewName;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView eventDurationLabel;

  @NonNull
  public final ImageView eventImage;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final ImageView rankImage;

  @NonNull
  public final TextView rankText;

  /**
   * Unlike the other fields, this is a nested binding built from the themeView child, so its views
   * are reached through it rather than held directly.
   */
  @NonNull
  public final ThemeLayoutBinding themeView;

  @NonNull
  public final ImageView ticketImage;

  @NonNull
  public final TextView ticketsText;

  @NonNull
  public final RecyclerView userTicketsList;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found and is non-null.
   */
  private CrewEventDetailsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton backButton, @NonNull ImageView crewFlag, @NonNull TextView crewName,
      @NonNull View divider, @NonNull TextView eventDurationLabel, @NonNull ImageView eventImage,
      @NonNull TextView eventName, @NonNull ImageView rankImage, @NonNull TextView rankText,
      @NonNull ThemeLayoutBinding themeView, @NonNull ImageView ticketImage,
      @NonNull TextView ticketsText, @NonNull RecyclerView userTicketsList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.crewFlag = crewFlag;
    this.crewName = crewName;
    this.divider = divider;
    this.eventDurationLabel = eventDurationLabel;
    this.eventImage = eventImage;
    this.eventName = eventName;
    this.rankImage = rankImage;
    this.rankText = rankText;
    this.themeView = themeView;
    this.ticketImage = ticketImage;
    this.ticketsText = ticketsText;
    this.userTicketsList = userTicketsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * ViewBindings.findChildViewById searches beneath rootView, so the root itself is never matched
   * by these ids. The checks run top to bottom, so when several children are missing only the
   * first one checked is reported: with crewFlag and eventName both absent, the message names
   * crewFlag.
   */
  @NonNull
  public static CrewEventDetailsFragmentBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id set to the missing view.
    int id;
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.crewFlag;
      ImageView crewFlag = ViewBindings.findChildViewById(rootView, id);
      if (crewFlag == null) {
        break missingId;
      }

      id = R.id.crewName;
      TextView crewName = ViewBindings.findChildViewById(rootView, id);
      if (crewName == null) {
        break missingId;
      }

      // The divider id comes from the org.cocos2dx.lib R class, not the app's own R, so the layout
      // must use that resource id for this lookup to succeed.
      id = org.cocos2dx.lib.R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.eventDurationLabel;
      TextView eventDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (eventDurationLabel == null) {
        break missingId;
      }

      id = R.id.eventImage;
      ImageView eventImage = ViewBindings.findChildViewById(rootView, id);
      if (eventImage == null) {
        break missingId;
      }

      id = R.id.eventName;
      TextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.rankImage;
      ImageView rankImage = ViewBindings.findChildViewById(rootView, id);
      if (rankImage == null) {
        break missingId;
      }

      id = R.id.rankText;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.themeView;
      View themeView = ViewBindings.findChildViewById(rootView, id);
      if (themeView == null) {
        break missingId;
      }
      // The nested bind runs only after the null check; any exception it throws leaves this method
      // directly and skips the resource-name message below.
      ThemeLayoutBinding binding_themeView = ThemeLayoutBinding.bind(themeView);

      id = R.id.ticketImage;
      ImageView ticketImage = ViewBindings.findChildViewById(rootView, id);
      if (ticketImage == null) {
        break missingId;
      }

      id = R.id.ticketsText;
      TextView ticketsText = ViewBindings.findChildViewById(rootView, id);
      if (ticketsText == null) {
        break missingId;
      }

      id = R.id.userTicketsList;
      RecyclerView userTicketsList = ViewBindings.findChildViewById(rootView, id);
      if (userTicketsList == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new CrewEventDetailsFragmentBinding((ConstraintLayout) rootView, backButton, crewFlag,
          crewName, divider, eventDurationLabel, eventImage, eventName, rankImage, rankText,
          binding_themeView, ticketImage, ticketsText, userTicketsList);
    }
    // Runs only after a break, so id names the failed lookup; getResourceName turns it into the
    // package:id/name form, and throws Resources.NotFoundException instead if these resources do
    // not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
