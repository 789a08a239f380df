/*
 * Gives typed access to the gacha screen's views: toolbar, wallet, spin view, item list, buttons,
 * loading overlay and notification area. inflate creates the gacha_fragment layout and passes it
 * to bind, while bind alone can wrap a view that already exists. bind finds each of sixteen
 * children under the root in a fixed order and uses the root itself as gachaRoot. It builds the
 * binding only if all of them are present, and otherwise throws for the first one missing. Each
 * field is final, so callers keep one binding per inflated layout.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.notification.InAppNotificationsView;
import com.valritix.android.featureshop.gacha.LimitedKompuRewardView;
import com.valritix.android.featureshop.gacha.spin.GachaSpinView;
import com.valritix.android.featureshop.wallet.WalletView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

/**
 * Instances come only from inflate or bind, because the constructor is private and takes every
 * view already resolved.
 */
public final class GachaFragmentBinding implements ViewBinding {
  /**
   * The view given to bind, cast to FrameLayout; getRoot returns it, and it is the same object as
   * gachaRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView adSpinStatus;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final HighriseButton firstButton;

  @NonNull
  public final HighriseButton gachaBackButton;

  @NonNull
  public final LinearLayout gachaButtonsContainer;

  @NonNull
  public final RecyclerView gachaItemsRecycler;

  /**
   * Not searched for in bind; it holds the root view, so code using gachaRoot and code using
   * getRoot() act on one view.
   */
  @NonNull
  public final FrameLayout gachaRoot;

  @NonNull
  public final FrameLayout gachaScreenLayout;

  @NonNull
  public final GachaSpinView gachaSpinView;

  @NonNull
  public final FrameLayout gachaToolbar;

  @NonNull
  public final WalletView gachaWallet;

  @NonNull
  public final InAppNotificationsView inAppNotificationsView;

  @NonNull
  public final LimitedKompuRewardView limitedKompuView;

  @NonNull
  public final FrameLayout loadingSpinner;

  @NonNull
  public final HighriseButton secondButton;

  @NonNull
  public final HighriseButton thirdButton;

  private GachaFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView adSpinStatus,
      @NonNull LinearLayout buttonsContainer, @NonNull HighriseButton firstButton,
      @NonNull HighriseButton gachaBackButton, @NonNull LinearLayout gachaButtonsContainer,
      @NonNull RecyclerView gachaItemsRecycler, @NonNull FrameLayout gachaRoot,
      @NonNull FrameLayout gachaScreenLayout, @NonNull GachaSpinView gachaSpinView,
      @NonNull FrameLayout gachaToolbar, @NonNull WalletView gachaWallet,
      @NonNull InAppNotificationsView inAppNotificationsView,
      @NonNull LimitedKompuRewardView limitedKompuView, @NonNull FrameLayout loadingSpinner,
      @NonNull HighriseButton secondButton, @NonNull HighriseButton thirdButton) {
    this.rootView = rootView;
    this.adSpinStatus = adSpinStatus;
    this.buttonsContainer = buttonsContainer;
    this.firstButton = firstButton;
    this.gachaBackButton = gachaBackButton;
    this.gachaButtonsContainer = gachaButtonsContainer;
    this.gachaItemsRecycler = gachaItemsRecycler;
    this.gachaRoot = gachaRoot;
    this.gachaScreenLayout = gachaScreenLayout;
    this.gachaSpinView = gachaSpinView;
    this.gachaToolbar = gachaToolbar;
    this.gachaWallet = gachaWallet;
    this.inAppNotificationsView = inAppNotificationsView;
    this.limitedKompuView = limitedKompuView;
    this.loadingSpinner = loadingSpinner;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; with a null parent and attachToParent
   * true, parent.addView throws.
   */
  @NonNull
  public static GachaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forbidding attachment lets the inflater build layout params from parent
    // without adding the view yet. Adding it is left to the next step.
    View root = inflater.inflate(R.layout.gacha_fragment, parent, false);
    // The view is added here only when the caller asks for it; otherwise the caller is expected to
    // place the returned root itself, as a fragment or list does.
    if (attachToParent) {
      parent.addView(root);
    }
    // Freshly inflated views still go through the same checks as any other root, so a layout
    // missing one of the ids fails here.
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout whose children and their subtrees hold all sixteen ids below.
   * The root itself is not matched by findChildViewById, which is why gachaRoot is taken by a
   * cast.
   */
  @NonNull
  public static GachaFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Each failed lookup jumps past the return with id set to the constant just searched. For
    // example, if adSpinStatus, buttonsContainer and firstButton are found but gachaBackButton is
    // not, id is R.id.gachaBackButton and the eleven lookups after it are skipped.
    missingId: {
      id = R.id.adSpinStatus;
      TextView adSpinStatus = ViewBindings.findChildViewById(rootView, id);
      if (adSpinStatus == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.firstButton;
      HighriseButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.gachaBackButton;
      HighriseButton gachaBackButton = ViewBindings.findChildViewById(rootView, id);
      if (gachaBackButton == null) {
        break missingId;
      }

      id = R.id.gachaButtonsContainer;
      LinearLayout gachaButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (gachaButtonsContainer == null) {
        break missingId;
      }

      id = R.id.gachaItemsRecycler;
      RecyclerView gachaItemsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (gachaItemsRecycler == null) {
        break missingId;
      }

      // If the six lookups above succeed and the root is some other type, this cast throws
      // ClassCastException before any later view is checked.
      FrameLayout gachaRoot = (FrameLayout) rootView;

      id = R.id.gachaScreenLayout;
      FrameLayout gachaScreenLayout = ViewBindings.findChildViewById(rootView, id);
      if (gachaScreenLayout == null) {
        break missingId;
      }

      id = R.id.gachaSpinView;
      GachaSpinView gachaSpinView = ViewBindings.findChildViewById(rootView, id);
      if (gachaSpinView == null) {
        break missingId;
      }

      id = R.id.gachaToolbar;
      FrameLayout gachaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (gachaToolbar == null) {
        break missingId;
      }

      id = R.id.gachaWallet;
      WalletView gachaWallet = ViewBindings.findChildViewById(rootView, id);
      if (gachaWallet == null) {
        break missingId;
      }

      id = R.id.inAppNotificationsView;
      InAppNotificationsView inAppNotificationsView = ViewBindings.findChildViewById(rootView, id);
      if (inAppNotificationsView == null) {
        break missingId;
      }

      id = R.id.limitedKompuView;
      LimitedKompuRewardView limitedKompuView = ViewBindings.findChildViewById(rootView, id);
      if (limitedKompuView == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      FrameLayout loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.secondButton;
      HighriseButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.thirdButton;
      HighriseButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      // All sixteen views are non-null at this point, so every public field of the result can be
      // used without null checks.
      return new GachaFragmentBinding((FrameLayout) rootView, adSpinStatus, buttonsContainer,
          firstButton, gachaBackButton, gachaButtonsContainer, gachaItemsRecycler, gachaRoot,
          gachaScreenLayout, gachaSpinView, gachaToolbar, gachaWallet, inAppNotificationsView,
          limitedKompuView, loadingSpinner, secondButton, thirdButton);
    }
    // Only the first absent view is named. A layout missing several ids reports the earliest in
    // this search order, and after it is added, the next run reports the following one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
