/*
 * Binds the grab setup screen, whose root is a FrameLayout. bind searches the root for twenty-two
 * child views by id, one after another in the same order as the fields, and builds the holder only
 * if all of them exist. setupGrabRoot is not searched for: it is the root itself, so that field
 * and getRoot return one object. Every field is final, public and filled on each instance, so
 * callers can use them without null checks.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class SetupUserGrabFragmentBinding implements ViewBinding {
  /**
   * This is the same object as setupGrabRoot. getRoot returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView activeGrabName;

  @NonNull
  public final ConstraintLayout banner;

  @NonNull
  public final LinearLayout bottomButtonContainer;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final HighriseButton grabActionButton;

  @NonNull
  public final ImageView grabBackground;

  @NonNull
  public final RecyclerView grabItems;

  @NonNull
  public final TextView grabName;

  @NonNull
  public final FrameLayout grabNameRoot;

  @NonNull
  public final AppCompatTextView grabOdds;

  @NonNull
  public final TextView grabOddsLabel;

  @NonNull
  public final ConstraintLayout grabOddsRoot;

  @NonNull
  public final ImageView gradient;

  @NonNull
  public final ImageView historyButton;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final FrameLayout loadingSpinner;

  @NonNull
  public final ImageView oddsAlertIcon;

  @NonNull
  public final ImageView oddsSetupIcon;

  /**
   * bind fills this by casting the root, so it is never a separate child view.
   */
  @NonNull
  public final FrameLayout setupGrabRoot;

  @NonNull
  public final TextView spinPrice;

  @NonNull
  public final FrameLayout spinPriceRoot;

  @NonNull
  public final FrameLayout topButtons;

  @NonNull
  public final ImageView userAvatarImage;

  /**
   * The parameter order must match the argument order in bind's return statement. Several
   * parameters share a type, for example grabName, grabOddsLabel, itemCount and spinPrice are all
   * TextView, so two of them swapped by mistake would still compile.
   */
  private SetupUserGrabFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView activeGrabName, @NonNull ConstraintLayout banner,
      @NonNull LinearLayout bottomButtonContainer, @NonNull ImageView closeButton,
      @NonNull HighriseButton grabActionButton, @NonNull ImageView grabBackground,
      @NonNull RecyclerView grabItems, @NonNull TextView grabName,
      @NonNull FrameLayout grabNameRoot, @NonNull AppCompatTextView grabOdds,
      @NonNull TextView grabOddsLabel, @NonNull ConstraintLayout grabOddsRoot,
      @NonNull ImageView gradient, @NonNull ImageView historyButton, @NonNull TextView itemCount,
      @NonNull FrameLayout loadingSpinner, @NonNull ImageView oddsAlertIcon,
      @NonNull ImageView oddsSetupIcon, @NonNull FrameLayout setupGrabRoot,
      @NonNull TextView spinPrice, @NonNull FrameLayout spinPriceRoot,
      @NonNull FrameLayout topButtons, @NonNull ImageView userAvatarImage) {
    this.rootView = rootView;
    this.activeGrabName = activeGrabName;
    this.banner = banner;
    this.bottomButtonContainer = bottomButtonContainer;
    this.closeButton = closeButton;
    this.grabActionButton = grabActionButton;
    this.grabBackground = grabBackground;
    this.grabItems = grabItems;
    this.grabName = grabName;
    this.grabNameRoot = grabNameRoot;
    this.grabOdds = grabOdds;
    this.grabOddsLabel = grabOddsLabel;
    this.grabOddsRoot = grabOddsRoot;
    this.gradient = gradient;
    this.historyButton = historyButton;
    this.itemCount = itemCount;
    this.loadingSpinner = loadingSpinner;
    this.oddsAlertIcon = oddsAlertIcon;
    this.oddsSetupIcon = oddsSetupIcon;
    this.setupGrabRoot = setupGrabRoot;
    this.spinPrice = spinPrice;
    this.spinPriceRoot = spinPriceRoot;
    this.topButtons = topButtons;
    this.userAvatarImage = userAvatarImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupUserGrabFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is overwritten before each lookup and never after it, so when the block is left by break,
    // id names the missing view. A root that contains none of these children fails on the first
    // lookup, activeGrabName.
    missingId: {
      id = R.id.activeGrabName;
      AppCompatTextView activeGrabName = ViewBindings.findChildViewById(rootView, id);
      if (activeGrabName == null) {
        break missingId;
      }

      id = R.id.banner;
      ConstraintLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bottomButtonContainer;
      LinearLayout bottomButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonContainer == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.grabActionButton;
      HighriseButton grabActionButton = ViewBindings.findChildViewById(rootView, id);
      if (grabActionButton == null) {
        break missingId;
      }

      id = R.id.grabBackground;
      ImageView grabBackground = ViewBindings.findChildViewById(rootView, id);
      if (grabBackground == null) {
        break missingId;
      }

      id = R.id.grabItems;
      RecyclerView grabItems = ViewBindings.findChildViewById(rootView, id);
      if (grabItems == null) {
        break missingId;
      }

      id = R.id.grabName;
      TextView grabName = ViewBindings.findChildViewById(rootView, id);
      if (grabName == null) {
        break missingId;
      }

      id = R.id.grabNameRoot;
      FrameLayout grabNameRoot = ViewBindings.findChildViewById(rootView, id);
      if (grabNameRoot == null) {
        break missingId;
      }

      // grabOdds and grabOddsLabel are looked up separately from grabOddsRoot. Finding one of
      // these ids does not make the check for the others unnecessary.
      id = R.id.grabOdds;
      AppCompatTextView grabOdds = ViewBindings.findChildViewById(rootView, id);
      if (grabOdds == null) {
        break missingId;
      }

      id = R.id.grabOddsLabel;
      TextView grabOddsLabel = ViewBindings.findChildViewById(rootView, id);
      if (grabOddsLabel == null) {
        break missingId;
      }

      id = R.id.grabOddsRoot;
      ConstraintLayout grabOddsRoot = ViewBindings.findChildViewById(rootView, id);
      if (grabOddsRoot == null) {
        break missingId;
      }

      id = R.id.gradient;
      ImageView gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.historyButton;
      ImageView historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.itemCount;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      FrameLayout loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.oddsAlertIcon;
      ImageView oddsAlertIcon = ViewBindings.findChildViewById(rootView, id);
      if (oddsAlertIcon == null) {
        break missingId;
      }

      id = R.id.oddsSetupIcon;
      ImageView oddsSetupIcon = ViewBindings.findChildViewById(rootView, id);
      if (oddsSetupIcon == null) {
        break missingId;
      }

      // This is not a lookup, so id still holds R.id.oddsSetupIcon here. That is harmless because
      // no break can happen before id is set again. The cast throws ClassCastException for a root
      // that is not a FrameLayout, before the last four lookups run.
      FrameLayout setupGrabRoot = (FrameLayout) rootView;

      id = R.id.spinPrice;
      TextView spinPrice = ViewBindings.findChildViewById(rootView, id);
      if (spinPrice == null) {
        break missingId;
      }

      id = R.id.spinPriceRoot;
      FrameLayout spinPriceRoot = ViewBindings.findChildViewById(rootView, id);
      if (spinPriceRoot == null) {
        break missingId;
      }

      id = R.id.topButtons;
      FrameLayout topButtons = ViewBindings.findChildViewById(rootView, id);
      if (topButtons == null) {
        break missingId;
      }

      id = R.id.userAvatarImage;
      ImageView userAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarImage == null) {
        break missingId;
      }

      // The arguments are positional and must line up one for one with the constructor's parameter
      // list.
      return new SetupUserGrabFragmentBinding((FrameLayout) rootView, activeGrabName, banner,
          bottomButtonContainer, closeButton, grabActionButton, grabBackground, grabItems, grabName,
          grabNameRoot, grabOdds, grabOddsLabel, grabOddsRoot, gradient, historyButton, itemCount,
          loadingSpinner, oddsAlertIcon, oddsSetupIcon, setupGrabRoot, spinPrice, spinPriceRoot,
          topButtons, userAvatarImage);
    }
    // Example: with every view present except grabOddsLabel, the eleventh lookup breaks. id then
    // holds R.id.grabOddsLabel, and its resource name becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
