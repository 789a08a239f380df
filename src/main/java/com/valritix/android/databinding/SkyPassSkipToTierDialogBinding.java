/*
 * Binds the views of the sky_pass_skip_to_tier_dialog layout to typed fields, so callers can reach
 * them without repeated lookups. inflate builds the view tree from the layout and passes its root
 * to bind. bind looks up each required child by id in a fixed order. It either returns a fully
 * populated binding or throws on the first child that is absent. Every field is final and is set
 * once by the private constructor, so a binding can only be obtained through bind.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.hr.ui.skypass.SkyPassRewardView;
import com.pz.life.android.R;

public final class SkyPassSkipToTierDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final HighriseButton cancelButton;

  @NonNull
  public final ConstraintLayout dialogRoot;

  @NonNull
  public final SkyPassRewardView freeReward;

  @NonNull
  public final HighriseButton positiveButton;

  @NonNull
  public final SkyPassRewardView premiumReward;

  @NonNull
  public final ImageView roundedBackground;

  @NonNull
  public final TextView tierTickets;

  @NonNull
  public final TextView tierTitle;

  private SkyPassSkipToTierDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull HighriseButton cancelButton,
      @NonNull ConstraintLayout dialogRoot, @NonNull SkyPassRewardView freeReward,
      @NonNull HighriseButton positiveButton, @NonNull SkyPassRewardView premiumReward,
      @NonNull ImageView roundedBackground, @NonNull TextView tierTickets,
      @NonNull TextView tierTitle) {
    this.rootView = rootView;
    this.background = background;
    this.cancelButton = cancelButton;
    this.dialogRoot = dialogRoot;
    this.freeReward = freeReward;
    this.positiveButton = positiveButton;
    this.premiumReward = premiumReward;
    this.roundedBackground = roundedBackground;
    this.tierTickets = tierTickets;
    this.tierTitle = tierTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkyPassSkipToTierDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the inflater returns the layout's own root rather than
    // parent; parent only supplies layout parameters. Attaching is done separately below, so
    // passing true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.sky_pass_skip_to_tier_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkyPassSkipToTierDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A lookup that returns null breaks out of this block with id still naming that view, and the
    // remaining lookups are skipped. The block returns only when all eight child lookups succeed.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      HighriseButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // No lookup is made for this view. The root must itself be a ConstraintLayout, otherwise
      // this cast throws ClassCastException before the remaining children are checked.
      ConstraintLayout dialogRoot = (ConstraintLayout) rootView;

      id = R.id.freeReward;
      SkyPassRewardView freeReward = ViewBindings.findChildViewById(rootView, id);
      if (freeReward == null) {
        break missingId;
      }

      // This id comes from a different package's R class than the other ids, so the layout's
      // button must carry exactly this id for the lookup to find it.
      id = org.cocos2dx.lib.R.id.positiveButton;
      HighriseButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.premiumReward;
      SkyPassRewardView premiumReward = ViewBindings.findChildViewById(rootView, id);
      if (premiumReward == null) {
        break missingId;
      }

      id = R.id.roundedBackground;
      ImageView roundedBackground = ViewBindings.findChildViewById(rootView, id);
      if (roundedBackground == null) {
        break missingId;
      }

      id = R.id.tierTickets;
      TextView tierTickets = ViewBindings.findChildViewById(rootView, id);
      if (tierTickets == null) {
        break missingId;
      }

      id = R.id.tierTitle;
      TextView tierTitle = ViewBindings.findChildViewById(rootView, id);
      if (tierTitle == null) {
        break missingId;
      }

      return new SkyPassSkipToTierDialogBinding((ConstraintLayout) rootView, background,
          cancelButton, dialogRoot, freeReward, positiveButton, premiumReward, roundedBackground,
          tierTickets, tierTitle);
    }
    // getResourceName turns the numeric id into its readable resource name. For example, if
    // tierTitle is absent, the message ends with that id's name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
