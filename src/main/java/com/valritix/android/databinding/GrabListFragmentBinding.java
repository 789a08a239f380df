/*
 * Binds the drops list screen: a LinearLayout root holding a toolbar, a back button, a wallet view
 * and a RecyclerView for the entries. bind takes an already inflated root and looks up the four
 * children in order. It casts the root last and returns the holder. The first child not found ends
 * the search and raises an exception naming it.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featureshop.wallet.WalletView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class GrabListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HighriseButton dropsListBackButton;

  @NonNull
  public final RecyclerView dropsListRecyclerView;

  @NonNull
  public final FrameLayout dropsListToolbar;

  /**
   * The generic lookup returns whatever type the call site declares. So a view of another class
   * under this id fails with ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final WalletView dropsListWallet;

  /**
   * Alias of rootView under the layout's root id.
   */
  @NonNull
  public final LinearLayout grabsRoot;

  private GrabListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HighriseButton dropsListBackButton, @NonNull RecyclerView dropsListRecyclerView,
      @NonNull FrameLayout dropsListToolbar, @NonNull WalletView dropsListWallet,
      @NonNull LinearLayout grabsRoot) {
    this.rootView = rootView;
    this.dropsListBackButton = dropsListBackButton;
    this.dropsListRecyclerView = dropsListRecyclerView;
    this.dropsListToolbar = dropsListToolbar;
    this.dropsListWallet = dropsListWallet;
    this.grabsRoot = grabsRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GrabListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dropsListBackButton;
      HighriseButton dropsListBackButton = ViewBindings.findChildViewById(rootView, id);
      if (dropsListBackButton == null) {
        break missingId;
      }

      id = R.id.dropsListRecyclerView;
      RecyclerView dropsListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dropsListRecyclerView == null) {
        break missingId;
      }

      id = R.id.dropsListToolbar;
      FrameLayout dropsListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dropsListToolbar == null) {
        break missingId;
      }

      id = R.id.dropsListWallet;
      WalletView dropsListWallet = ViewBindings.findChildViewById(rootView, id);
      if (dropsListWallet == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a wrong root type surfaces only once every child has
      // been found.
      LinearLayout grabsRoot = (LinearLayout) rootView;

      return new GrabListFragmentBinding((LinearLayout) rootView, dropsListBackButton,
          dropsListRecyclerView, dropsListToolbar, dropsListWallet, grabsRoot);
    }
    // Reached only through a break. id then holds the last assigned value, which is the lookup
    // that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
