/*
 * Binds the spin screen's already-inflated FrameLayout root to typed references for twenty-one
 * child views it contains, plus the root itself. The static bind method looks each child up by id
 * in a fixed order, stops at the first one that is absent and throws with that id's resource name.
 * Only when all of them are found does it call the private constructor, which just stores them.
 * Callers then read the public final fields and use getRoot to get the root back. Nothing here
 * inflates the layout, so the view passed to bind must be created elsewhere.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featureshop.gacha.GachaSpinButton;
import com.valritix.android.featureshop.wallet.WalletView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

/**
 * Holds the views resolved once by bind; every field is final, so a different view tree needs a
 * new binding from a new bind call.
 */
public final class SpinUserGrabFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView activeGrabName;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final HighriseButton disableGrabButton;

  @NonNull
  public final ImageView grabBackground;

  @NonNull
  public final ImageView grabCurrency;

  @NonNull
  public final RecyclerView grabItems;

  @NonNull
  public final TextView grabPrice;

  @NonNull
  public final LinearLayout grabPriceRoot;

  @NonNull
  public final GachaSpinButton grabSpinButton;

  @NonNull
  public final ImageView gradient;

  @NonNull
  public final ImageView historyButton;

  @NonNull
  public final View holeView;

  @NonNull
  public final RecyclerView liveUpdatesContainer;

  @NonNull
  public final FrameLayout loadingSpinner;

  @NonNull
  public final RecyclerView raritiesList;

  @NonNull
  public final LinearLayout rarityOverview;

  @NonNull
  public final FrameLayout spinContainer;

  /**
   * Refers to the same object as rootView, because bind casts the root rather than searching for
   * it.
   */
  @NonNull
  public final FrameLayout spinUserGrabRoot;

  @NonNull
  public final LinearLayout testParent;

  @NonNull
  public final FrameLayout topButtons;

  @NonNull
  public final ImageView userAvatarImage;

  @NonNull
  public final WalletView walletView;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found; the constructor does no checks of its own.
   */
  private SpinUserGrabFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView activeGrabName, @NonNull ImageView closeButton,
      @NonNull HighriseButton disableGrabButton, @NonNull ImageView grabBackground,
      @NonNull ImageView grabCurrency, @NonNull RecyclerView grabItems,
      @NonNull TextView grabPrice, @NonNull LinearLayout grabPriceRoot,
      @NonNull GachaSpinButton grabSpinButton, @NonNull ImageView gradient,
      @NonNull ImageView historyButton, @NonNull View holeView,
      @NonNull RecyclerView liveUpdatesContainer, @NonNull FrameLayout loadingSpinner,
      @NonNull RecyclerView raritiesList, @NonNull LinearLayout rarityOverview,
      @NonNull FrameLayout spinContainer, @NonNull FrameLayout spinUserGrabRoot,
      @NonNull LinearLayout testParent, @NonNull FrameLayout topButtons,
      @NonNull ImageView userAvatarImage, @NonNull WalletView walletView) {
    this.rootView = rootView;
    this.activeGrabName = activeGrabName;
    this.closeButton = closeButton;
    this.disableGrabButton = disableGrabButton;
    this.grabBackground = grabBackground;
    this.grabCurrency = grabCurrency;
    this.grabItems = grabItems;
    this.grabPrice = grabPrice;
    this.grabPriceRoot = grabPriceRoot;
    this.grabSpinButton = grabSpinButton;
    this.gradient = gradient;
    this.historyButton = historyButton;
    this.holeView = holeView;
    this.liveUpdatesContainer = liveUpdatesContainer;
    this.loadingSpinner = loadingSpinner;
    this.raritiesList = raritiesList;
    this.rarityOverview = rarityOverview;
    this.spinContainer = spinContainer;
    this.spinUserGrabRoot = spinUserGrabRoot;
    this.testParent = testParent;
    this.topButtons = topButtons;
    this.userAvatarImage = userAvatarImage;
    this.walletView = walletView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which returns null when no descendant of
   * rootView has the id, and a null ends the labelled block. The order decides which id gets
   * reported. If both grabItems and walletView were absent, the lookups for activeGrabName through
   * grabCurrency would succeed, grabItems would return null, the block would exit with id still
   * set to grabItems, and walletView would never be searched. A view of the wrong class under a
   * matching id is not caught here and surfaces as a ClassCastException at the assignment.
   */
  @NonNull
  public static SpinUserGrabFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is declared outside the block so that its last assigned value survives the break and can
    // be named after it.
    missingId: {
      id = R.id.activeGrabName;
      AppCompatTextView activeGrabName = ViewBindings.findChildViewById(rootView, id);
      if (activeGrabName == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.disableGrabButton;
      HighriseButton disableGrabButton = ViewBindings.findChildViewById(rootView, id);
      if (disableGrabButton == null) {
        break missingId;
      }

      id = R.id.grabBackground;
      ImageView grabBackground = ViewBindings.findChildViewById(rootView, id);
      if (grabBackground == null) {
        break missingId;
      }

      id = R.id.grabCurrency;
      ImageView grabCurrency = ViewBindings.findChildViewById(rootView, id);
      if (grabCurrency == null) {
        break missingId;
      }

      id = R.id.grabItems;
      RecyclerView grabItems = ViewBindings.findChildViewById(rootView, id);
      if (grabItems == null) {
        break missingId;
      }

      id = R.id.grabPrice;
      TextView grabPrice = ViewBindings.findChildViewById(rootView, id);
      if (grabPrice == null) {
        break missingId;
      }

      id = R.id.grabPriceRoot;
      LinearLayout grabPriceRoot = ViewBindings.findChildViewById(rootView, id);
      if (grabPriceRoot == null) {
        break missingId;
      }

      id = R.id.grabSpinButton;
      GachaSpinButton grabSpinButton = ViewBindings.findChildViewById(rootView, id);
      if (grabSpinButton == null) {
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

      id = R.id.holeView;
      View holeView = ViewBindings.findChildViewById(rootView, id);
      if (holeView == null) {
        break missingId;
      }

      id = R.id.liveUpdatesContainer;
      RecyclerView liveUpdatesContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveUpdatesContainer == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      FrameLayout loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.raritiesList;
      RecyclerView raritiesList = ViewBindings.findChildViewById(rootView, id);
      if (raritiesList == null) {
        break missingId;
      }

      id = R.id.rarityOverview;
      LinearLayout rarityOverview = ViewBindings.findChildViewById(rootView, id);
      if (rarityOverview == null) {
        break missingId;
      }

      id = R.id.spinContainer;
      FrameLayout spinContainer = ViewBindings.findChildViewById(rootView, id);
      if (spinContainer == null) {
        break missingId;
      }

      // There is no lookup for this one because the root itself is the view, so its id is never
      // reported as missing. The cast throws ClassCastException if the root is not a FrameLayout;
      // that happens after the first seventeen children were found but before the last four are
      // searched.
      FrameLayout spinUserGrabRoot = (FrameLayout) rootView;

      id = R.id.testParent;
      LinearLayout testParent = ViewBindings.findChildViewById(rootView, id);
      if (testParent == null) {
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

      id = R.id.walletView;
      WalletView walletView = ViewBindings.findChildViewById(rootView, id);
      if (walletView == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null; the root is cast again for the
      // rootView field, giving the same object as spinUserGrabRoot.
      return new SpinUserGrabFragmentBinding((FrameLayout) rootView, activeGrabName, closeButton,
          disableGrabButton, grabBackground, grabCurrency, grabItems, grabPrice, grabPriceRoot,
          grabSpinButton, gradient, historyButton, holeView, liveUpdatesContainer, loadingSpinner,
          raritiesList, rarityOverview, spinContainer, spinUserGrabRoot, testParent, topButtons,
          userAvatarImage, walletView);
    }
    // getResourceName turns the numeric id left by the break into its full resource name, so the
    // message names the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails as a whole: no object is built while some views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
