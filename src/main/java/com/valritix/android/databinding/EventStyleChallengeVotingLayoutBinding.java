/*
 * Holds typed references to the views of the style-challenge voting layout, so callers can reach
 * them without repeated lookups. The static bind method is the only way to build an instance. It
 * takes a root that has already been inflated and looks up each child in a fixed order. It stops
 * at the first id it cannot find and throws with that id's resource name; otherwise it passes
 * every found view to the private constructor. The root must itself be an
 * EventStyleChallengeVotingView, and the included ticket-reward view is wrapped in its own binding
 * before it is stored.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.valritix.android.commonui.view.PercentageComparisonView;
import com.valritix.android.featureroom.events.view.TicketsView;
import com.valritix.android.featureroom.events.voting.EventStyleChallengeVotingView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class EventStyleChallengeVotingLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it refers to the same object as
   * styleVotingRoot, because bind fills both from the one view it was given.
   */
  @NonNull
  private final EventStyleChallengeVotingView rootView;

  @NonNull
  public final TextView resultsAreInLabel;

  @NonNull
  public final LinearLayout streakContainer;

  @NonNull
  public final TextView streakCount;

  @NonNull
  public final ShapeableImageView styleVotingBanner;

  @NonNull
  public final View styleVotingChoiceDivider;

  @NonNull
  public final ConstraintLayout styleVotingChoiceLayout;

  @NonNull
  public final TextView styleVotingChoiceMessage;

  @NonNull
  public final FrameLayout styleVotingChoiceOne;

  @NonNull
  public final TicketsView styleVotingChoiceReward;

  @NonNull
  public final FrameLayout styleVotingChoiceTwo;

  @NonNull
  public final LinearLayout styleVotingChoicesContainer;

  @NonNull
  public final TextView styleVotingContinue;

  @NonNull
  public final AppCompatTextView styleVotingDescription;

  @NonNull
  public final LinearLayout styleVotingInfoLayout;

  @NonNull
  public final HighriseButton styleVotingLetsGo;

  @NonNull
  public final ConstraintLayout styleVotingMagicGlasses;

  @NonNull
  public final ImageView styleVotingMagicGlassesIcon;

  @NonNull
  public final TextView styleVotingMagicGlassesOwned;

  @NonNull
  public final TextView styleVotingMagicGlassesUse;

  @NonNull
  public final PercentageComparisonView styleVotingPercentage;

  @NonNull
  public final TextView styleVotingRank;

  @NonNull
  public final LinearLayout styleVotingResultLayout;

  /**
   * Unlike the other fields, this holds a child binding rather than a view: bind hands the
   * included ticket-reward view to TicketRewardLayoutBinding.bind and stores the result, so the
   * inner views are reached through this object.
   */
  @NonNull
  public final TicketRewardLayoutBinding styleVotingResultTicketReward;

  /**
   * The root view again, typed as the voting view; bind does not look it up among the children but
   * casts it from the view it was passed.
   */
  @NonNull
  public final EventStyleChallengeVotingView styleVotingRoot;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null; the constructor only stores them and does no checks of its own.
   */
  private EventStyleChallengeVotingLayoutBinding(@NonNull EventStyleChallengeVotingView rootView,
      @NonNull TextView resultsAreInLabel, @NonNull LinearLayout streakContainer,
      @NonNull TextView streakCount, @NonNull ShapeableImageView styleVotingBanner,
      @NonNull View styleVotingChoiceDivider, @NonNull ConstraintLayout styleVotingChoiceLayout,
      @NonNull TextView styleVotingChoiceMessage, @NonNull FrameLayout styleVotingChoiceOne,
      @NonNull TicketsView styleVotingChoiceReward, @NonNull FrameLayout styleVotingChoiceTwo,
      @NonNull LinearLayout styleVotingChoicesContainer, @NonNull TextView styleVotingContinue,
      @NonNull AppCompatTextView styleVotingDescription, @NonNull LinearLayout styleVotingInfoLayout,
      @NonNull HighriseButton styleVotingLetsGo, @NonNull ConstraintLayout styleVotingMagicGlasses,
      @NonNull ImageView styleVotingMagicGlassesIcon,
      @NonNull TextView styleVotingMagicGlassesOwned, @NonNull TextView styleVotingMagicGlassesUse,
      @NonNull PercentageComparisonView styleVotingPercentage, @NonNull TextView styleVotingRank,
      @NonNull LinearLayout styleVotingResultLayout,
      @NonNull TicketRewardLayoutBinding styleVotingResultTicketReward,
      @NonNull EventStyleChallengeVotingView styleVotingRoot) {
    this.rootView = rootView;
    this.resultsAreInLabel = resultsAreInLabel;
    this.streakContainer = streakContainer;
    this.streakCount = streakCount;
    this.styleVotingBanner = styleVotingBanner;
    this.styleVotingChoiceDivider = styleVotingChoiceDivider;
    this.styleVotingChoiceLayout = styleVotingChoiceLayout;
    this.styleVotingChoiceMessage = styleVotingChoiceMessage;
    this.styleVotingChoiceOne = styleVotingChoiceOne;
    this.styleVotingChoiceReward = styleVotingChoiceReward;
    this.styleVotingChoiceTwo = styleVotingChoiceTwo;
    this.styleVotingChoicesContainer = styleVotingChoicesContainer;
    this.styleVotingContinue = styleVotingContinue;
    this.styleVotingDescription = styleVotingDescription;
    this.styleVotingInfoLayout = styleVotingInfoLayout;
    this.styleVotingLetsGo = styleVotingLetsGo;
    this.styleVotingMagicGlasses = styleVotingMagicGlasses;
    this.styleVotingMagicGlassesIcon = styleVotingMagicGlassesIcon;
    this.styleVotingMagicGlassesOwned = styleVotingMagicGlassesOwned;
    this.styleVotingMagicGlassesUse = styleVotingMagicGlassesUse;
    this.styleVotingPercentage = styleVotingPercentage;
    this.styleVotingRank = styleVotingRank;
    this.styleVotingResultLayout = styleVotingResultLayout;
    this.styleVotingResultTicketReward = styleVotingResultTicketReward;
    this.styleVotingRoot = styleVotingRoot;
  }

  /**
   * Overrides the ViewBinding method with the narrower voting-view return type, so callers get the
   * root without a cast.
   */
  @Override
  @NonNull
  public EventStyleChallengeVotingView getRoot() {
    return rootView;
  }

  /**
   * Looks up each required view under rootView and never returns null. The labelled block
   * missingId lets every failed lookup leave with a single break: the success path is the return
   * at the end of the block, and the failure path is the two lines after it.
   */
  @NonNull
  public static EventStyleChallengeVotingLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still names the view that was missing;
    // for example, if styleVotingBanner is absent, id is R.id.styleVotingBanner when the error is
    // built.
    int id;
    missingId: {
      // Each step assigns id before its lookup and breaks on null, so this order decides which id
      // is reported when several views are missing: the first one in the sequence wins.
      id = R.id.resultsAreInLabel;
      // findChildViewById returns the view typed as the variable it is assigned to, so a view of a
      // different class under this id would fail with ClassCastException rather than the
      // missing-view error.
      TextView resultsAreInLabel = ViewBindings.findChildViewById(rootView, id);
      if (resultsAreInLabel == null) {
        break missingId;
      }

      id = R.id.streakContainer;
      LinearLayout streakContainer = ViewBindings.findChildViewById(rootView, id);
      if (streakContainer == null) {
        break missingId;
      }

      id = R.id.streakCount;
      TextView streakCount = ViewBindings.findChildViewById(rootView, id);
      if (streakCount == null) {
        break missingId;
      }

      id = R.id.styleVotingBanner;
      ShapeableImageView styleVotingBanner = ViewBindings.findChildViewById(rootView, id);
      if (styleVotingBanner == null) {
        break missingId;
      }

      id = R.id.styleVotingChoiceDivider;
      View styleVotingChoiceDivider = ViewBindings.findChildViewById(rootView, id);
      if (styleVotingChoiceDivider == null) {
        break missingId;
      }

      id = R.id.styleVotingChoiceLayout;
      ConstraintLayout styleVotingChoiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (styleVotingChoiceLayout == null) {
        break missingId;
      }

      id = R.id.styleVotingChoiceMessage;
      TextView styleVotingChoiceMessage = ViewBindings.findChildViewById(rootView, id);
      if (styleVotingChoiceMessage == null) {
        break missingId;
      }

      id = R.id.styleVotingChoiceOne;
      FrameLayout styleVotingChoiceOne = ViewBindings.findChildViewById(rootView, id);
      if (styleVotingChoiceOne == null) {
        break missingId;
      }

      id = R.id.styleVotingChoiceReward;
      TicketsView styleVotingChoiceReward = ViewBindings.findChildViewById(rootView, id);
      if (styleVotingChoiceReward == null) {
        break missingId;
      }

      id = R.id.styleVotingChoiceTwo;
      FrameLayout styleVotingChoiceTwo = ViewBindings.findChildViewById(rootView, id);
      if (styleVotingChoiceTwo == null) {
        break missingId;
      }

      id = R.id.styleVotingChoicesContainer;
      LinearLayout styleVotingChoicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (styleVotingChoicesContainer == null) {
        break missingId;
      }

      id = R.id.styleVotingContinue;
      TextView styleVotingContinue = ViewBindings.findChildViewById(rootView, id);
      if (styleVotingContinue == null) {
        break missingId;
      }

      id = R.id.styleVotingDescription;
      AppCompatTextView styleVotingDescription = ViewBindings.findChildViewById(rootView, id);
      if (styleVotingDescription == null) {
        break missingId;
      }

      id = R.id.styleVotingInfoLayout;
      LinearLayout styleVotingInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (styleVotingInfoLayout == null) {
        break missingId;
      }

      id = R.id.styleVotingLetsGo;
      HighriseButton styleVotingLetsGo = ViewBindings.findChildViewById(rootView, id);
      if (styleVotingLetsGo == null) {
        break missingId;
      }

      id = R.id.styleVotingMagicGlasses;
      ConstraintLayout styleVotingMagicGlasses = ViewBindings.findChildViewById(rootView, id);
      if (styleVotingMagicGlasses == null) {
        break missingId;
      }

      id = R.id.styleVotingMagicGlassesIcon;
      ImageView styleVotingMagicGlassesIcon = ViewBindings.findChildViewById(rootView, id);
      if (styleVotingMagicGlassesIcon == null) {
        break missingId;
      }

      id = R.id.styleVotingMagicGlassesOwned;
      TextView styleVotingMagicGlassesOwned = ViewBindings.findChildViewById(rootView, id);
      if (styleVotingMagicGlassesOwned == null) {
        break missingId;
      }

      id = R.id.styleVotingMagicGlassesUse;
      TextView styleVotingMagicGlassesUse = ViewBindings.findChildViewById(rootView, id);
      if (styleVotingMagicGlassesUse == null) {
        break missingId;
      }

      id = R.id.styleVotingPercentage;
      PercentageComparisonView styleVotingPercentage = ViewBindings.findChildViewById(rootView, id);
      if (styleVotingPercentage == null) {
        break missingId;
      }

      id = R.id.styleVotingRank;
      TextView styleVotingRank = ViewBindings.findChildViewById(rootView, id);
      if (styleVotingRank == null) {
        break missingId;
      }

      id = R.id.styleVotingResultLayout;
      LinearLayout styleVotingResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (styleVotingResultLayout == null) {
        break missingId;
      }

      id = R.id.styleVotingResultTicketReward;
      // Looked up as a plain View because only the nested binding built below needs a specific
      // type.
      View styleVotingResultTicketReward = ViewBindings.findChildViewById(rootView, id);
      if (styleVotingResultTicketReward == null) {
        break missingId;
      }
      // Runs only after the view is known to exist; the constructor receives this binding, not the
      // raw view.
      TicketRewardLayoutBinding binding_styleVotingResultTicketReward = TicketRewardLayoutBinding.bind(styleVotingResultTicketReward);

      // The root is cast rather than searched for, so a root of any other class fails here with
      // ClassCastException, and only after all child lookups have succeeded.
      EventStyleChallengeVotingView styleVotingRoot = (EventStyleChallengeVotingView) rootView;

      // The same cast is repeated for the rootView argument, so the rootView and styleVotingRoot
      // fields end up referring to one object.
      return new EventStyleChallengeVotingLayoutBinding((EventStyleChallengeVotingView) rootView,
          resultsAreInLabel, streakContainer, streakCount, styleVotingBanner,
          styleVotingChoiceDivider, styleVotingChoiceLayout, styleVotingChoiceMessage,
          styleVotingChoiceOne, styleVotingChoiceReward, styleVotingChoiceTwo,
          styleVotingChoicesContainer, styleVotingContinue, styleVotingDescription,
          styleVotingInfoLayout, styleVotingLetsGo, styleVotingMagicGlasses,
          styleVotingMagicGlassesIcon, styleVotingMagicGlassesOwned, styleVotingMagicGlassesUse,
          styleVotingPercentage, styleVotingRank, styleVotingResultLayout,
          binding_styleVotingResultTicketReward, styleVotingRoot);
    }
    // Reached only through a break, when id holds the missing view's id; getResourceName turns it
    // into a readable name of the form package:id/streakCount for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any required view ends here, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
