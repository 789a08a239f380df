/*
 * Binds the vault_tabs_layout layout, whose LinearLayout root holds two HighriseButton children,
 * one for purchase and one for redeem. inflate creates the layout and hands it to bind. bind looks
 * up the buttons in that order and throws a NullPointerException naming the first absent id.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class VaultTabsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HighriseButton purchaseButton;

  @NonNull
  public final HighriseButton redeemButton;

  private VaultTabsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull HighriseButton purchaseButton, @NonNull HighriseButton redeemButton) {
    this.rootView = rootView;
    this.purchaseButton = purchaseButton;
    this.redeemButton = redeemButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VaultTabsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout parameters; the view is
    // added only when attachToParent is true, and then parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.vault_tabs_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a missing button throws while the inflated view is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static VaultTabsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.purchaseButton;
      HighriseButton purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      // Reached only once purchaseButton is found, so redeemButton is named in the message only
      // when purchaseButton is present.
      id = R.id.redeemButton;
      HighriseButton redeemButton = ViewBindings.findChildViewById(rootView, id);
      if (redeemButton == null) {
        break missingId;
      }

      // The LinearLayout cast follows both lookups, so a wrong root type fails with
      // ClassCastException rather than the missing-view message.
      return new VaultTabsLayoutBinding((LinearLayout) rootView, purchaseButton, redeemButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
