/*
 * Gives typed access to the views of the event info screen, whose root is a ScrollView. The screen
 * holds a banner area, a header with rank, boost and ticket texts, crew-goal views, a submission
 * panel, theme views and several row containers. bind finds each view by id in a fixed
 * alphabetical sequence, returns a binding only when every one exists, and otherwise throws naming
 * the first id it could not find. All fields are final and set only through the private
 * constructor, so a binding's references never change after bind returns.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valritix.android.featurecommon.crew.CrewChestView;
import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class EventInfoFragmentBinding implements ViewBinding {
  /**
   * Typed as ScrollView so that getRoot gives callers scrolling methods without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * A custom button class. Its lookup succeeds only if the view carrying this id is a
   * HighriseButton or a subclass of it.
   */
  @NonNull
  public final HighriseButton emptySubmissionButton;

  @NonNull
  public final AppCompatTextView emptySubmissionText;

  @NonNull
  public final TextView eventInfoBannerDate;

  @NonNull
  public final MaterialButton eventInfoBannerGoToRoom;

  @NonNull
  public final ImageView eventInfoBannerImage;

  /**
   * Containers such as this ConstraintLayout are bound alongside their own children. Every lookup
   * starts from rootView, not from the container, so a child still binds after being moved to
   * another container, as long as it stays under the root.
   */
  @NonNull
  public final ConstraintLayout eventInfoBannerLayout;

  @NonNull
  public final AppCompatTextView eventInfoBannerTitle;

  @NonNull
  public final LinearLayout eventInfoContainer;

  @NonNull
  public final ConstraintLayout eventInfoCrewGoals;

  /**
   * A custom view type. If the layout puts a different class on this id, bind throws
   * ClassCastException at this lookup rather than a missing-view error.
   */
  @NonNull
  public final CrewChestView eventInfoCrewGoalsChestView;

  @NonNull
  public final TextView eventInfoCrewGoalsMaxComboStreaks;

  @NonNull
  public final TextView eventInfoCrewGoalsText;

  @NonNull
  public final TextView eventInfoCrewGoalsTime;

  @NonNull
  public final TextView eventInfoCrewGoalsTitle;

  @NonNull
  public final LinearLayout eventInfoEventShop;

  /**
   * Bound as ThreadedImageView, not as a plain ImageView, so callers can use that class's own
   * methods on it without casting.
   */
  @NonNull
  public final ThreadedImageView eventInfoHeaderAvatar;

  @NonNull
  public final ConstraintLayout eventInfoHeaderBackground;

  @NonNull
  public final TextView eventInfoHeaderBoost;

  @NonNull
  public final TextView eventInfoHeaderRank;

  @NonNull
  public final TextView eventInfoHeaderTickets;

  @NonNull
  public final LinearLayout eventInfoMyItems;

  @NonNull
  public final LinearLayout eventInfoPartyTime;

  @NonNull
  public final AppCompatTextView eventInfoPartyTimeText;

  @NonNull
  public final ImageView eventInfoSubmissionBackground;

  @NonNull
  public final TextView eventInfoSubmissionBoost;

  /**
   * Declared as plain View, so any widget class carrying this id satisfies the lookup. The field
   * therefore offers only View methods.
   */
  @NonNull
  public final View eventInfoSubmissionHolder;

  @NonNull
  public final ConstraintLayout eventInfoSubmissionLayout;

  @NonNull
  public final ImageView eventInfoSubmissionOutfit;

  @NonNull
  public final TextView eventInfoSubmissionRank;

  @NonNull
  public final TextView eventInfoSubmissionTickets;

  @NonNull
  public final ImageView eventInfoThemeBanner;

  @NonNull
  public final TextView eventInfoThemeTime;

  /**
   * The arguments must arrive in exactly the order bind passes them. Many of them share the type
   * TextView, so swapping two of them still compiles and silently wires the wrong view to a field.
   */
  private EventInfoFragmentBinding(@NonNull ScrollView rootView,
      @NonNull HighriseButton emptySubmissionButton,
      @NonNull AppCompatTextView emptySubmissionText, @NonNull TextView eventInfoBannerDate,
      @NonNull MaterialButton eventInfoBannerGoToRoom, @NonNull ImageView eventInfoBannerImage,
      @NonNull ConstraintLayout eventInfoBannerLayout,
      @NonNull AppCompatTextView eventInfoBannerTitle, @NonNull LinearLayout eventInfoContainer,
      @NonNull ConstraintLayout eventInfoCrewGoals,
      @NonNull CrewChestView eventInfoCrewGoalsChestView,
      @NonNull TextView eventInfoCrewGoalsMaxComboStreaks, @NonNull TextView eventInfoCrewGoalsText,
      @NonNull TextView eventInfoCrewGoalsTime, @NonNull TextView eventInfoCrewGoalsTitle,
      @NonNull LinearLayout eventInfoEventShop, @NonNull ThreadedImageView eventInfoHeaderAvatar,
      @NonNull ConstraintLayout eventInfoHeaderBackground, @NonNull TextView eventInfoHeaderBoost,
      @NonNull TextView eventInfoHeaderRank, @NonNull TextView eventInfoHeaderTickets,
      @NonNull LinearLayout eventInfoMyItems, @NonNull LinearLayout eventInfoPartyTime,
      @NonNull AppCompatTextView eventInfoPartyTimeText,
      @NonNull ImageView eventInfoSubmissionBackground, @NonNull TextView eventInfoSubmissionBoost,
      @NonNull View eventInfoSubmissionHolder, @NonNull ConstraintLayout eventInfoSubmissionLayout,
      @NonNull ImageView eventInfoSubmissionOutfit, @NonNull TextView eventInfoSubmissionRank,
      @NonNull TextView eventInfoSubmissionTickets, @NonNull ImageView eventInfoThemeBanner,
      @NonNull TextView eventInfoThemeTime) {
    this.rootView = rootView;
    this.emptySubmissionButton = emptySubmissionButton;
    this.emptySubmissionText = emptySubmissionText;
    this.eventInfoBannerDate = eventInfoBannerDate;
    this.eventInfoBannerGoToRoom = eventInfoBannerGoToRoom;
    this.eventInfoBannerImage = eventInfoBannerImage;
    this.eventInfoBannerLayout = eventInfoBannerLayout;
    this.eventInfoBannerTitle = eventInfoBannerTitle;
    this.eventInfoContainer = eventInfoContainer;
    this.eventInfoCrewGoals = eventInfoCrewGoals;
    this.eventInfoCrewGoalsChestView = eventInfoCrewGoalsChestView;
    this.eventInfoCrewGoalsMaxComboStreaks = eventInfoCrewGoalsMaxComboStreaks;
    this.eventInfoCrewGoalsText = eventInfoCrewGoalsText;
    this.eventInfoCrewGoalsTime = eventInfoCrewGoalsTime;
    this.eventInfoCrewGoalsTitle = eventInfoCrewGoalsTitle;
    this.eventInfoEventShop = eventInfoEventShop;
    this.eventInfoHeaderAvatar = eventInfoHeaderAvatar;
    this.eventInfoHeaderBackground = eventInfoHeaderBackground;
    this.eventInfoHeaderBoost = eventInfoHeaderBoost;
    this.eventInfoHeaderRank = eventInfoHeaderRank;
    this.eventInfoHeaderTickets = eventInfoHeaderTickets;
    this.eventInfoMyItems = eventInfoMyItems;
    this.eventInfoPartyTime = eventInfoPartyTime;
    this.eventInfoPartyTimeText = eventInfoPartyTimeText;
    this.eventInfoSubmissionBackground = eventInfoSubmissionBackground;
    this.eventInfoSubmissionBoost = eventInfoSubmissionBoost;
    this.eventInfoSubmissionHolder = eventInfoSubmissionHolder;
    this.eventInfoSubmissionLayout = eventInfoSubmissionLayout;
    this.eventInfoSubmissionOutfit = eventInfoSubmissionOutfit;
    this.eventInfoSubmissionRank = eventInfoSubmissionRank;
    this.eventInfoSubmissionTickets = eventInfoSubmissionTickets;
    this.eventInfoThemeBanner = eventInfoThemeBanner;
    this.eventInfoThemeTime = eventInfoThemeTime;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * There are 32 lookups, ordered by field name. If eventInfoHeaderRank and eventInfoThemeTime are
   * both absent, the exception names eventInfoHeaderRank, because it comes first and the block is
   * left at once. A view added to the layout needs a lookup here, a constructor parameter and a
   * field, all in the same relative position.
   */
  @NonNull
  public static EventInfoFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The label lets any lookup jump straight to the error path. Lookups that come after a missing
    // view are not attempted.
    missingId: {
      // This view is checked first, so whenever it is missing, the message names it, however many
      // other views are also absent.
      id = R.id.emptySubmissionButton;
      HighriseButton emptySubmissionButton = ViewBindings.findChildViewById(rootView, id);
      if (emptySubmissionButton == null) {
        break missingId;
      }

      id = R.id.emptySubmissionText;
      AppCompatTextView emptySubmissionText = ViewBindings.findChildViewById(rootView, id);
      if (emptySubmissionText == null) {
        break missingId;
      }

      id = R.id.eventInfoBannerDate;
      TextView eventInfoBannerDate = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoBannerDate == null) {
        break missingId;
      }

      id = R.id.eventInfoBannerGoToRoom;
      MaterialButton eventInfoBannerGoToRoom = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoBannerGoToRoom == null) {
        break missingId;
      }

      id = R.id.eventInfoBannerImage;
      ImageView eventInfoBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoBannerImage == null) {
        break missingId;
      }

      // The banner container is required on its own: the banner's child views being present does
      // not satisfy this lookup.
      id = R.id.eventInfoBannerLayout;
      ConstraintLayout eventInfoBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoBannerLayout == null) {
        break missingId;
      }

      id = R.id.eventInfoBannerTitle;
      AppCompatTextView eventInfoBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoBannerTitle == null) {
        break missingId;
      }

      id = R.id.eventInfoContainer;
      LinearLayout eventInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoContainer == null) {
        break missingId;
      }

      // The crew-goals container and each of its child views are looked up separately, and all of
      // them must exist for bind to succeed.
      id = R.id.eventInfoCrewGoals;
      ConstraintLayout eventInfoCrewGoals = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoCrewGoals == null) {
        break missingId;
      }

      // A view with this id that is not a CrewChestView fails with ClassCastException at this
      // assignment.
      id = R.id.eventInfoCrewGoalsChestView;
      CrewChestView eventInfoCrewGoalsChestView = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoCrewGoalsChestView == null) {
        break missingId;
      }

      id = R.id.eventInfoCrewGoalsMaxComboStreaks;
      TextView eventInfoCrewGoalsMaxComboStreaks = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoCrewGoalsMaxComboStreaks == null) {
        break missingId;
      }

      id = R.id.eventInfoCrewGoalsText;
      TextView eventInfoCrewGoalsText = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoCrewGoalsText == null) {
        break missingId;
      }

      id = R.id.eventInfoCrewGoalsTime;
      TextView eventInfoCrewGoalsTime = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoCrewGoalsTime == null) {
        break missingId;
      }

      id = R.id.eventInfoCrewGoalsTitle;
      TextView eventInfoCrewGoalsTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoCrewGoalsTitle == null) {
        break missingId;
      }

      id = R.id.eventInfoEventShop;
      LinearLayout eventInfoEventShop = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoEventShop == null) {
        break missingId;
      }

      // The header avatar must be a ThreadedImageView; a plain ImageView with this id makes the
      // cast at this assignment fail.
      id = R.id.eventInfoHeaderAvatar;
      ThreadedImageView eventInfoHeaderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoHeaderAvatar == null) {
        break missingId;
      }

      id = R.id.eventInfoHeaderBackground;
      ConstraintLayout eventInfoHeaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoHeaderBackground == null) {
        break missingId;
      }

      id = R.id.eventInfoHeaderBoost;
      TextView eventInfoHeaderBoost = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoHeaderBoost == null) {
        break missingId;
      }

      id = R.id.eventInfoHeaderRank;
      TextView eventInfoHeaderRank = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoHeaderRank == null) {
        break missingId;
      }

      id = R.id.eventInfoHeaderTickets;
      TextView eventInfoHeaderTickets = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoHeaderTickets == null) {
        break missingId;
      }

      id = R.id.eventInfoMyItems;
      LinearLayout eventInfoMyItems = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoMyItems == null) {
        break missingId;
      }

      // The party-time container and its text are separate requirements: a layout with the text
      // but not the container, or the reverse, fails here or at the next lookup.
      id = R.id.eventInfoPartyTime;
      LinearLayout eventInfoPartyTime = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoPartyTime == null) {
        break missingId;
      }

      id = R.id.eventInfoPartyTimeText;
      AppCompatTextView eventInfoPartyTimeText = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoPartyTimeText == null) {
        break missingId;
      }

      id = R.id.eventInfoSubmissionBackground;
      ImageView eventInfoSubmissionBackground = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoSubmissionBackground == null) {
        break missingId;
      }

      id = R.id.eventInfoSubmissionBoost;
      TextView eventInfoSubmissionBoost = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoSubmissionBoost == null) {
        break missingId;
      }

      // The only lookup typed as plain View. It can fail only by being absent, never by a class
      // mismatch.
      id = R.id.eventInfoSubmissionHolder;
      View eventInfoSubmissionHolder = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoSubmissionHolder == null) {
        break missingId;
      }

      id = R.id.eventInfoSubmissionLayout;
      ConstraintLayout eventInfoSubmissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoSubmissionLayout == null) {
        break missingId;
      }

      id = R.id.eventInfoSubmissionOutfit;
      ImageView eventInfoSubmissionOutfit = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoSubmissionOutfit == null) {
        break missingId;
      }

      id = R.id.eventInfoSubmissionRank;
      TextView eventInfoSubmissionRank = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoSubmissionRank == null) {
        break missingId;
      }

      id = R.id.eventInfoSubmissionTickets;
      TextView eventInfoSubmissionTickets = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoSubmissionTickets == null) {
        break missingId;
      }

      id = R.id.eventInfoThemeBanner;
      ImageView eventInfoThemeBanner = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoThemeBanner == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means every id was found.
      id = R.id.eventInfoThemeTime;
      TextView eventInfoThemeTime = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoThemeTime == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all lookups succeed. A layout whose children are all
      // present but whose root has another type therefore fails with ClassCastException, not with
      // the missing-view error.
      return new EventInfoFragmentBinding((ScrollView) rootView, emptySubmissionButton,
          emptySubmissionText, eventInfoBannerDate, eventInfoBannerGoToRoom, eventInfoBannerImage,
          eventInfoBannerLayout, eventInfoBannerTitle, eventInfoContainer, eventInfoCrewGoals,
          eventInfoCrewGoalsChestView, eventInfoCrewGoalsMaxComboStreaks, eventInfoCrewGoalsText,
          eventInfoCrewGoalsTime, eventInfoCrewGoalsTitle, eventInfoEventShop, eventInfoHeaderAvatar,
          eventInfoHeaderBackground, eventInfoHeaderBoost, eventInfoHeaderRank,
          eventInfoHeaderTickets, eventInfoMyItems, eventInfoPartyTime, eventInfoPartyTimeText,
          eventInfoSubmissionBackground, eventInfoSubmissionBoost, eventInfoSubmissionHolder,
          eventInfoSubmissionLayout, eventInfoSubmissionOutfit, eventInfoSubmissionRank,
          eventInfoSubmissionTickets, eventInfoThemeBanner, eventInfoThemeTime);
    }
    // Reached only by a break, when id holds the last id assigned, which is the first one in
    // sequence that was not found. The exception's message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
