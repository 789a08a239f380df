/*
 * Holds typed references to the views of the tip selection dialog layout, so callers reach its
 * slider, buttons, texts and wallet without their own id lookups. inflate builds
 * R.layout.tip_selection_dialog and passes the new tree to bind. bind looks up each required child
 * by id and either returns a fully populated instance or throws, naming the first id it could not
 * find. Every field is final and set once in the private constructor, and only bind creates
 * instances, so a binding never changes which views it points to.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.valritix.android.featureshop.wallet.WalletView;
import com.hr.ui.HighriseButton;
import com.hr.ui.NewHintView;
import com.pz.life.android.R;

public final class TipSelectionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundView;

  @NonNull
  public final HighriseButton cancelButton;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final ImageView glareView;

  @NonNull
  public final ImageView goldBarImage;

  @NonNull
  public final NewHintView minimumTipForAMessageHint;

  /**
   * Same ConstraintLayout object as rootView, exposed publicly; bind does not look it up by id but
   * casts the view it was given.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView selectedGoldBarOwnedAmount;

  @NonNull
  public final TextView selectedGoldBarValue;

  @NonNull
  public final HighriseButton sendTipButton;

  @NonNull
  public final TextView sendTipTitle;

  @NonNull
  public final TextView tipMessage;

  @NonNull
  public final Barrier tipMessageBarrier;

  @NonNull
  public final Barrier tipMessageBarrierTop;

  @NonNull
  public final Space tipMessageMargin;

  @NonNull
  public final ImageView tipReceiverAvatar;

  @NonNull
  public final TextView tipReceiverUsername;

  @NonNull
  public final Slider tipSelectionSeekBar;

  @NonNull
  public final WalletView tipWallet;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no argument is null; the
   * argument order must match the order used in the new expression in bind.
   */
  private TipSelectionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundView, @NonNull HighriseButton cancelButton,
      @NonNull CardView cardView, @NonNull ConstraintLayout contentRoot,
      @NonNull ImageView glareView, @NonNull ImageView goldBarImage,
      @NonNull NewHintView minimumTipForAMessageHint, @NonNull ConstraintLayout root,
      @NonNull TextView selectedGoldBarOwnedAmount, @NonNull TextView selectedGoldBarValue,
      @NonNull HighriseButton sendTipButton, @NonNull TextView sendTipTitle,
      @NonNull TextView tipMessage, @NonNull Barrier tipMessageBarrier,
      @NonNull Barrier tipMessageBarrierTop, @NonNull Space tipMessageMargin,
      @NonNull ImageView tipReceiverAvatar, @NonNull TextView tipReceiverUsername,
      @NonNull Slider tipSelectionSeekBar, @NonNull WalletView tipWallet) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.cancelButton = cancelButton;
    this.cardView = cardView;
    this.contentRoot = contentRoot;
    this.glareView = glareView;
    this.goldBarImage = goldBarImage;
    this.minimumTipForAMessageHint = minimumTipForAMessageHint;
    this.root = root;
    this.selectedGoldBarOwnedAmount = selectedGoldBarOwnedAmount;
    this.selectedGoldBarValue = selectedGoldBarValue;
    this.sendTipButton = sendTipButton;
    this.sendTipTitle = sendTipTitle;
    this.tipMessage = tipMessage;
    this.tipMessageBarrier = tipMessageBarrier;
    this.tipMessageBarrierTop = tipMessageBarrierTop;
    this.tipMessageMargin = tipMessageMargin;
    this.tipReceiverAvatar = tipReceiverAvatar;
    this.tipReceiverUsername = tipReceiverUsername;
    this.tipSelectionSeekBar = tipSelectionSeekBar;
    this.tipWallet = tipWallet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without adding the
    // view yet; addView below attaches it only when asked, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.tip_selection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so a layout lacking any required
    // id fails here too.
    return bind(root);
  }

  @NonNull
  public static TipSelectionDialogBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    // Lookups run in the order below, so when several views are missing the error names the first
    // in this order; for example, with both cancelButton and tipWallet absent, the message names
    // cancelButton.
    missingId: {
      id = R.id.backgroundView;
      // ViewBindings.findChildViewById searches the views beneath rootView and yields null when
      // none has the id; that null is what breaks out of the block.
      ImageView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      HighriseButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.contentRoot;
      ConstraintLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.glareView;
      ImageView glareView = ViewBindings.findChildViewById(rootView, id);
      if (glareView == null) {
        break missingId;
      }

      id = R.id.goldBarImage;
      ImageView goldBarImage = ViewBindings.findChildViewById(rootView, id);
      if (goldBarImage == null) {
        break missingId;
      }

      id = R.id.minimumTipForAMessageHint;
      NewHintView minimumTipForAMessageHint = ViewBindings.findChildViewById(rootView, id);
      if (minimumTipForAMessageHint == null) {
        break missingId;
      }

      // The root is rootView itself, so it needs no lookup; the cast throws ClassCastException if
      // bind is given a view that is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.selectedGoldBarOwnedAmount;
      // Each result is assigned to its declared type, so a view with the right id but a different
      // class fails with ClassCastException rather than breaking out.
      TextView selectedGoldBarOwnedAmount = ViewBindings.findChildViewById(rootView, id);
      if (selectedGoldBarOwnedAmount == null) {
        break missingId;
      }

      id = R.id.selectedGoldBarValue;
      TextView selectedGoldBarValue = ViewBindings.findChildViewById(rootView, id);
      if (selectedGoldBarValue == null) {
        break missingId;
      }

      id = R.id.sendTipButton;
      HighriseButton sendTipButton = ViewBindings.findChildViewById(rootView, id);
      if (sendTipButton == null) {
        break missingId;
      }

      id = R.id.sendTipTitle;
      TextView sendTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (sendTipTitle == null) {
        break missingId;
      }

      id = R.id.tipMessage;
      TextView tipMessage = ViewBindings.findChildViewById(rootView, id);
      if (tipMessage == null) {
        break missingId;
      }

      id = R.id.tipMessageBarrier;
      Barrier tipMessageBarrier = ViewBindings.findChildViewById(rootView, id);
      if (tipMessageBarrier == null) {
        break missingId;
      }

      id = R.id.tipMessageBarrierTop;
      Barrier tipMessageBarrierTop = ViewBindings.findChildViewById(rootView, id);
      if (tipMessageBarrierTop == null) {
        break missingId;
      }

      id = R.id.tipMessageMargin;
      Space tipMessageMargin = ViewBindings.findChildViewById(rootView, id);
      if (tipMessageMargin == null) {
        break missingId;
      }

      id = R.id.tipReceiverAvatar;
      ImageView tipReceiverAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tipReceiverAvatar == null) {
        break missingId;
      }

      id = R.id.tipReceiverUsername;
      TextView tipReceiverUsername = ViewBindings.findChildViewById(rootView, id);
      if (tipReceiverUsername == null) {
        break missingId;
      }

      id = R.id.tipSelectionSeekBar;
      Slider tipSelectionSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (tipSelectionSeekBar == null) {
        break missingId;
      }

      id = R.id.tipWallet;
      WalletView tipWallet = ViewBindings.findChildViewById(rootView, id);
      if (tipWallet == null) {
        break missingId;
      }

      // Reached only when all nineteen child lookups returned a view, so every field of the new
      // binding is non-null.
      return new TipSelectionDialogBinding((ConstraintLayout) rootView, backgroundView, cancelButton,
          cardView, contentRoot, glareView, goldBarImage, minimumTipForAMessageHint, root,
          selectedGoldBarOwnedAmount, selectedGoldBarValue, sendTipButton, sendTipTitle, tipMessage,
          tipMessageBarrier, tipMessageBarrierTop, tipMessageMargin, tipReceiverAvatar,
          tipReceiverUsername, tipSelectionSeekBar, tipWallet);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the full resource name, of the form package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
