/*
 * Binds a promo code redemption screen rooted in a ConstraintLayout: back and redeem buttons, a
 * code EditText, info and status TextViews, and a toolbar. inflate creates the tree from
 * redeem_promo_code_fragment and hands it to bind. bind looks up the six children by id and
 * returns a complete binding or throws naming the first missing view. A caller that already holds
 * the inflated view can call bind directly.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class RedeemPromoCodeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final TextView infoView;

  @NonNull
  public final HighriseButton redeemButton;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final FrameLayout toolbar;

  private RedeemPromoCodeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton backButton, @NonNull EditText codeInput, @NonNull TextView infoView,
      @NonNull HighriseButton redeemButton, @NonNull TextView statusView,
      @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.codeInput = codeInput;
    this.infoView = infoView;
    this.redeemButton = redeemButton;
    this.statusView = statusView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is never asked to attach; any attaching is done by addView before bind runs. If a
   * lookup in bind then fails, the new view has already been added to parent when the exception is
   * thrown.
   */
  @NonNull
  public static RedeemPromoCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.redeem_promo_code_fragment, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; with a null parent this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * backButton, codeInput, infoView, redeemButton, statusView and toolbar are looked up in that
   * order. id is updated just before each search, so the throw after the block can name the
   * missing view, for example R.id.statusView when only the status text is absent.
   */
  @NonNull
  public static RedeemPromoCodeFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.codeInput;
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.infoView;
      TextView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.redeemButton;
      HighriseButton redeemButton = ViewBindings.findChildViewById(rootView, id);
      if (redeemButton == null) {
        break missingId;
      }

      id = R.id.statusView;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup has passed.
      return new RedeemPromoCodeFragmentBinding((ConstraintLayout) rootView, backButton, codeInput,
          infoView, redeemButton, statusView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
