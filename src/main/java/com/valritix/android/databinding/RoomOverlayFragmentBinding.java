/*
 * Holds typed references to the room overlay layout's views so callers can use them without doing
 * their own id lookups. The static bind takes a root whose layout is already inflated and finds
 * each required child by id in a fixed order. It wraps three child layouts in their own binding
 * classes and hands everything to the private constructor. The first child that cannot be found
 * ends the search with a NullPointerException naming its id, so no instance is ever built with a
 * looked-up view missing. The root must be a ConstraintLayout, because it is cast to one both for
 * getRoot and for roomRoot.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.emotes.EmotesView;
import com.valritix.android.featurecommon.typingindicator.TypingIndicatorView;
import com.valritix.android.featureroom.events.energy.EventEnergyHudView;
import com.valritix.android.featureroom.furnitureoptions.FurnitureOptionsView;
import com.valritix.android.featureroom.roomchat.ExpandableBottomDrawer;
import com.pz.life.android.R;

/**
 * The constructor is private, so bind is the only way to get an instance. Every field is final and
 * set once, so a binding records the views found at bind time and does not follow later changes to
 * the view tree, such as a child being replaced.
 */
public final class RoomOverlayFragmentBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to ConstraintLayout. It is exposed through getRoot as
   * ViewBinding requires, and it is the same object as the public roomRoot field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout appLoadingView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final FrameLayout campaignUpdateIndicator;

  @NonNull
  public final ImageView campaignUpdateIndicatorBackground;

  @NonNull
  public final TextView campaignUpdateIndicatorText;

  /**
   * Barrier extends View through ConstraintHelper, so it is found and null-checked like the other
   * children.
   */
  @NonNull
  public final Barrier chatInputTopBarrier;

  /**
   * Holds a RoomChatTextInputBinding built from the child view with this id, not the child view
   * itself, so the input's inner views are reached through this binding's fields.
   */
  @NonNull
  public final RoomChatTextInputBinding chatInputView;

  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final ImageView crewIcon;

  @NonNull
  public final TextView crewText;

  @NonNull
  public final ImageView designModeIcon;

  @NonNull
  public final TextView directoryButton;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout emotes;

  @NonNull
  public final EmotesView emotesView;

  @NonNull
  public final TextView emotesTitle;

  @NonNull
  public final View emotesTrigger;

  @NonNull
  public final ImageView expandDrawerIcon;

  @NonNull
  public final ExpandableBottomDrawer expandableChatContainer;

  @NonNull
  public final LinearLayout expandableChatHolder;

  @NonNull
  public final FurnitureOptionsView furnitureOptions;

  @NonNull
  public final ImageView goalsIcon;

  @NonNull
  public final TextView goalsText;

  @NonNull
  public final LinearLayout grab;

  @NonNull
  public final ConstraintLayout hudOptionsContainer;

  @NonNull
  public final LinearLayout roomCountContainer;

  @NonNull
  public final FrameLayout roomLogo;

  @NonNull
  public final FrameLayout roomOverlayDesignMode;

  @NonNull
  public final EventEnergyHudView roomOverlayEnergyHud;

  @NonNull
  public final TextView roomOverlayRoomSpectatorCount;

  @NonNull
  public final TextView roomOverlayRoomUserCount;

  /**
   * Like chatInputView, this is a nested binding built from the child with this id rather than the
   * raw view.
   */
  @NonNull
  public final EventStreakLayoutBinding roomOverlayStreakLayout;

  @NonNull
  public final ImageView roomOverlayTakeScreenshot;

  @NonNull
  public final LinearLayout roomOverlayToolbar;

  /**
   * Not found by id: bind sets it to the root view itself, so it refers to the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout roomRoot;

  /**
   * Also a nested binding, built from the child with the spectatingView id.
   */
  @NonNull
  public final RoomChatSpectatingViewBinding spectatingView;

  @NonNull
  public final TypingIndicatorView typingIndicator;

  @NonNull
  public final ImageView voiceChatButton;

  /**
   * Only stores the references and checks nothing, so the non-null values come from bind, its sole
   * caller. The argument order must match the call in bind exactly: many parameters share a type,
   * so a swap would still compile.
   */
  private RoomOverlayFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout appLoadingView, @NonNull View bottomDivider,
      @NonNull FrameLayout campaignUpdateIndicator,
      @NonNull ImageView campaignUpdateIndicatorBackground,
      @NonNull TextView campaignUpdateIndicatorText, @NonNull Barrier chatInputTopBarrier,
      @NonNull RoomChatTextInputBinding chatInputView, @NonNull RecyclerView chatList,
      @NonNull ImageView crewIcon, @NonNull TextView crewText, @NonNull ImageView designModeIcon,
      @NonNull TextView directoryButton, @NonNull View divider, @NonNull LinearLayout emotes,
      @NonNull EmotesView emotesView, @NonNull TextView emotesTitle, @NonNull View emotesTrigger,
      @NonNull ImageView expandDrawerIcon,
      @NonNull ExpandableBottomDrawer expandableChatContainer,
      @NonNull LinearLayout expandableChatHolder, @NonNull FurnitureOptionsView furnitureOptions,
      @NonNull ImageView goalsIcon, @NonNull TextView goalsText, @NonNull LinearLayout grab,
      @NonNull ConstraintLayout hudOptionsContainer, @NonNull LinearLayout roomCountContainer,
      @NonNull FrameLayout roomLogo, @NonNull FrameLayout roomOverlayDesignMode,
      @NonNull EventEnergyHudView roomOverlayEnergyHud,
      @NonNull TextView roomOverlayRoomSpectatorCount,
      @NonNull TextView roomOverlayRoomUserCount,
      @NonNull EventStreakLayoutBinding roomOverlayStreakLayout,
      @NonNull ImageView roomOverlayTakeScreenshot, @NonNull LinearLayout roomOverlayToolbar,
      @NonNull ConstraintLayout roomRoot, @NonNull RoomChatSpectatingViewBinding spectatingView,
      @NonNull TypingIndicatorView typingIndicator, @NonNull ImageView voiceChatButton) {
    this.rootView = rootView;
    this.appLoadingView = appLoadingView;
    this.bottomDivider = bottomDivider;
    this.campaignUpdateIndicator = campaignUpdateIndicator;
    this.campaignUpdateIndicatorBackground = campaignUpdateIndicatorBackground;
    this.campaignUpdateIndicatorText = campaignUpdateIndicatorText;
    this.chatInputTopBarrier = chatInputTopBarrier;
    this.chatInputView = chatInputView;
    this.chatList = chatList;
    this.crewIcon = crewIcon;
    this.crewText = crewText;
    this.designModeIcon = designModeIcon;
    this.directoryButton = directoryButton;
    this.divider = divider;
    this.emotes = emotes;
    this.emotesView = emotesView;
    this.emotesTitle = emotesTitle;
    this.emotesTrigger = emotesTrigger;
    this.expandDrawerIcon = expandDrawerIcon;
    this.expandableChatContainer = expandableChatContainer;
    this.expandableChatHolder = expandableChatHolder;
    this.furnitureOptions = furnitureOptions;
    this.goalsIcon = goalsIcon;
    this.goalsText = goalsText;
    this.grab = grab;
    this.hudOptionsContainer = hudOptionsContainer;
    this.roomCountContainer = roomCountContainer;
    this.roomLogo = roomLogo;
    this.roomOverlayDesignMode = roomOverlayDesignMode;
    this.roomOverlayEnergyHud = roomOverlayEnergyHud;
    this.roomOverlayRoomSpectatorCount = roomOverlayRoomSpectatorCount;
    this.roomOverlayRoomUserCount = roomOverlayRoomUserCount;
    this.roomOverlayStreakLayout = roomOverlayStreakLayout;
    this.roomOverlayTakeScreenshot = roomOverlayTakeScreenshot;
    this.roomOverlayToolbar = roomOverlayToolbar;
    this.roomRoot = roomRoot;
    this.spectatingView = spectatingView;
    this.typingIndicator = typingIndicator;
    this.voiceChatButton = voiceChatButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Works on a view whose layout is already inflated; nothing is inflated here. Lookups run in the
   * order written and each one sets id before searching, so when several views are missing only
   * the first in that order is reported. For example, with both crewIcon and goalsIcon absent, the
   * error names crewIcon. Once one lookup fails, none of the later ids are searched.
   */
  @NonNull
  public static RoomOverlayFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.appLoadingView;
      FrameLayout appLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (appLoadingView == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.campaignUpdateIndicator;
      FrameLayout campaignUpdateIndicator = ViewBindings.findChildViewById(rootView, id);
      if (campaignUpdateIndicator == null) {
        break missingId;
      }

      id = R.id.campaignUpdateIndicatorBackground;
      ImageView campaignUpdateIndicatorBackground = ViewBindings.findChildViewById(rootView, id);
      if (campaignUpdateIndicatorBackground == null) {
        break missingId;
      }

      id = R.id.campaignUpdateIndicatorText;
      TextView campaignUpdateIndicatorText = ViewBindings.findChildViewById(rootView, id);
      if (campaignUpdateIndicatorText == null) {
        break missingId;
      }

      id = R.id.chatInputTopBarrier;
      Barrier chatInputTopBarrier = ViewBindings.findChildViewById(rootView, id);
      if (chatInputTopBarrier == null) {
        break missingId;
      }

      id = R.id.chatInputView;
      View chatInputView = ViewBindings.findChildViewById(rootView, id);
      if (chatInputView == null) {
        break missingId;
      }
      // If RoomChatTextInputBinding.bind fails, its exception leaves this method directly rather
      // than passing through the missingId block. The message built below therefore only ever
      // covers ids looked up in this method.
      RoomChatTextInputBinding bindingChatInputView = RoomChatTextInputBinding.bind(chatInputView);

      id = R.id.chatList;
      RecyclerView chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.crewIcon;
      ImageView crewIcon = ViewBindings.findChildViewById(rootView, id);
      if (crewIcon == null) {
        break missingId;
      }

      id = R.id.crewText;
      TextView crewText = ViewBindings.findChildViewById(rootView, id);
      if (crewText == null) {
        break missingId;
      }

      id = R.id.designModeIcon;
      ImageView designModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (designModeIcon == null) {
        break missingId;
      }

      id = R.id.directoryButton;
      TextView directoryButton = ViewBindings.findChildViewById(rootView, id);
      if (directoryButton == null) {
        break missingId;
      }

      // Unlike the other lookups, this id is read from org.cocos2dx.lib.R rather than the R
      // imported above. findChildViewById compares only the integer value, so it must equal the id
      // the divider view carries in the inflated layout.
      id = org.cocos2dx.lib.R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.emotes;
      LinearLayout emotes = ViewBindings.findChildViewById(rootView, id);
      if (emotes == null) {
        break missingId;
      }

      id = R.id.emotesView;
      EmotesView emotesView = ViewBindings.findChildViewById(rootView, id);
      if (emotesView == null) {
        break missingId;
      }

      id = R.id.emotesTitle;
      TextView emotesTitle = ViewBindings.findChildViewById(rootView, id);
      if (emotesTitle == null) {
        break missingId;
      }

      id = R.id.emotesTrigger;
      View emotesTrigger = ViewBindings.findChildViewById(rootView, id);
      if (emotesTrigger == null) {
        break missingId;
      }

      id = R.id.expandDrawerIcon;
      ImageView expandDrawerIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandDrawerIcon == null) {
        break missingId;
      }

      id = R.id.expandableChatContainer;
      ExpandableBottomDrawer expandableChatContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandableChatContainer == null) {
        break missingId;
      }

      id = R.id.expandableChatHolder;
      LinearLayout expandableChatHolder = ViewBindings.findChildViewById(rootView, id);
      if (expandableChatHolder == null) {
        break missingId;
      }

      id = R.id.furnitureOptions;
      FurnitureOptionsView furnitureOptions = ViewBindings.findChildViewById(rootView, id);
      if (furnitureOptions == null) {
        break missingId;
      }

      id = R.id.goalsIcon;
      ImageView goalsIcon = ViewBindings.findChildViewById(rootView, id);
      if (goalsIcon == null) {
        break missingId;
      }

      id = R.id.goalsText;
      TextView goalsText = ViewBindings.findChildViewById(rootView, id);
      if (goalsText == null) {
        break missingId;
      }

      id = R.id.grab;
      LinearLayout grab = ViewBindings.findChildViewById(rootView, id);
      if (grab == null) {
        break missingId;
      }

      id = R.id.hudOptionsContainer;
      ConstraintLayout hudOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (hudOptionsContainer == null) {
        break missingId;
      }

      id = R.id.roomCountContainer;
      LinearLayout roomCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (roomCountContainer == null) {
        break missingId;
      }

      id = R.id.roomLogo;
      FrameLayout roomLogo = ViewBindings.findChildViewById(rootView, id);
      if (roomLogo == null) {
        break missingId;
      }

      id = R.id.roomOverlayDesignMode;
      FrameLayout roomOverlayDesignMode = ViewBindings.findChildViewById(rootView, id);
      if (roomOverlayDesignMode == null) {
        break missingId;
      }

      id = R.id.roomOverlayEnergyHud;
      EventEnergyHudView roomOverlayEnergyHud = ViewBindings.findChildViewById(rootView, id);
      if (roomOverlayEnergyHud == null) {
        break missingId;
      }

      id = R.id.roomOverlayRoomSpectatorCount;
      TextView roomOverlayRoomSpectatorCount = ViewBindings.findChildViewById(rootView, id);
      if (roomOverlayRoomSpectatorCount == null) {
        break missingId;
      }

      id = R.id.roomOverlayRoomUserCount;
      TextView roomOverlayRoomUserCount = ViewBindings.findChildViewById(rootView, id);
      if (roomOverlayRoomUserCount == null) {
        break missingId;
      }

      id = R.id.roomOverlayStreakLayout;
      View roomOverlayStreakLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomOverlayStreakLayout == null) {
        break missingId;
      }
      // This bind runs only after the null check above, so the nested bind never receives null
      // here.
      EventStreakLayoutBinding bindingRoomOverlayStreakLayout = EventStreakLayoutBinding.bind(roomOverlayStreakLayout);

      id = R.id.roomOverlayTakeScreenshot;
      ImageView roomOverlayTakeScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (roomOverlayTakeScreenshot == null) {
        break missingId;
      }

      id = R.id.roomOverlayToolbar;
      LinearLayout roomOverlayToolbar = ViewBindings.findChildViewById(rootView, id);
      if (roomOverlayToolbar == null) {
        break missingId;
      }

      // There is no lookup for roomRoot because it is the root itself. If every earlier lookup
      // succeeded but the root is not a ConstraintLayout, this cast throws ClassCastException
      // instead of the missing-view error, and the remaining lookups below are skipped.
      ConstraintLayout roomRoot = (ConstraintLayout) rootView;

      id = R.id.spectatingView;
      View spectatingView = ViewBindings.findChildViewById(rootView, id);
      if (spectatingView == null) {
        break missingId;
      }
      // As with the other nested bindings, this runs after the null check, and any failure inside
      // it propagates uncaught.
      RoomChatSpectatingViewBinding bindingSpectatingView = RoomChatSpectatingViewBinding.bind(spectatingView);

      id = R.id.typingIndicator;
      TypingIndicatorView typingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (typingIndicator == null) {
        break missingId;
      }

      id = R.id.voiceChatButton;
      ImageView voiceChatButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceChatButton == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The three wrapped layouts are passed as
      // their bindings, and the root is cast again for the private rootView field.
      return new RoomOverlayFragmentBinding((ConstraintLayout) rootView, appLoadingView,
          bottomDivider, campaignUpdateIndicator, campaignUpdateIndicatorBackground,
          campaignUpdateIndicatorText, chatInputTopBarrier, bindingChatInputView, chatList, crewIcon,
          crewText, designModeIcon, directoryButton, divider, emotes, emotesView, emotesTitle,
          emotesTrigger, expandDrawerIcon,
          expandableChatContainer, expandableChatHolder, furnitureOptions, goalsIcon, goalsText,
          grab, hudOptionsContainer, roomCountContainer, roomLogo, roomOverlayDesignMode,
          roomOverlayEnergyHud, roomOverlayRoomSpectatorCount, roomOverlayRoomUserCount,
          bindingRoomOverlayStreakLayout, roomOverlayTakeScreenshot, roomOverlayToolbar, roomRoot,
          bindingSpectatingView, typingIndicator, voiceChatButton);
    }
    // Only reached through a break, with id still holding the failed lookup's id. getResourceName
    // turns it into a package:type/entry string, so a missing chatList gives a name ending in
    // id/chatList. If the id is not a known resource, this call itself throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly filled binding; there is no path that
    // returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
