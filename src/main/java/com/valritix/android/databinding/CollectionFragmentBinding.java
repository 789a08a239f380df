/*
 * Gives typed access to the collection_fragment layout: a FrameLayout root holding a close button,
 * a RecyclerView, a wallet view and a toolbar frame. inflate turns the layout into views and hands
 * them to bind. bind resolves every required child by id before calling the private constructor,
 * so a returned binding has no null field. A missing child ends bind with a NullPointerException
 * naming it.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featureshop.wallet.WalletView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class CollectionFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HighriseButton closeButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as the root; bind casts the root rather than searching for it.
   */
  @NonNull
  public final FrameLayout shopCollectionHolder;

  @NonNull
  public final WalletView shopCollectionWallet;

  /**
   * Typed as FrameLayout, so the view under this id must be one; another type makes the assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final FrameLayout toolbar;

  private CollectionFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull HighriseButton closeButton, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout shopCollectionHolder, @NonNull WalletView shopCollectionWallet,
      @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
    this.shopCollectionHolder = shopCollectionHolder;
    this.shopCollectionWallet = shopCollectionWallet;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params. The add happens below when
    // attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.collection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order closeButton, recyclerView, shopCollectionWallet, toolbar, and id
    // holds the one being checked. A layout lacking both the wallet and the toolbar therefore
    // reports only shopCollectionWallet.
    missingId: {
      id = R.id.closeButton;
      HighriseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Placed after two successful lookups; a root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout shopCollectionHolder = (FrameLayout) rootView;

      id = R.id.shopCollectionWallet;
      WalletView shopCollectionWallet = ViewBindings.findChildViewById(rootView, id);
      if (shopCollectionWallet == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CollectionFragmentBinding((FrameLayout) rootView, closeButton, recyclerView,
          shopCollectionHolder, shopCollectionWallet, toolbar);
    }
    // Turns the int left in id into its resource name, so the exception names the first absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
