/*
 * Binds the whistle dialog layout, which holds a description, a banner image and two parallel
 * groups of views, gold and normal. Each group has a container view, an icon, a label and an owned
 * text. inflate may attach the view to a parent and always ends in bind. bind resolves all ten
 * children one after another and only then constructs the binding. The fields are final and set
 * once in the constructor.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class PartyTimeWhistleDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView partyTimeDescription;

  @NonNull
  public final ImageView partyTimeWhistleBanner;

  /**
   * Typed only as View, so callers get generic View methods but need a cast for any specific
   * widget API.
   */
  @NonNull
  public final View partyTimeWhistleGold;

  @NonNull
  public final ImageView partyTimeWhistleGoldIcon;

  /**
   * Kept as AppCompatTextView rather than TextView, matching the type that bind assigns the lookup
   * result to.
   */
  @NonNull
  public final AppCompatTextView partyTimeWhistleGoldLabel;

  @NonNull
  public final TextView partyTimeWhistleGoldOwned;

  /**
   * Typed as a plain View like the gold group's container; both containers are looked up the same
   * way in bind.
   */
  @NonNull
  public final View partyTimeWhistleNormal;

  @NonNull
  public final ImageView partyTimeWhistleNormalIcon;

  @NonNull
  public final AppCompatTextView partyTimeWhistleNormalLabel;

  @NonNull
  public final TextView partyTimeWhistleNormalOwned;

  private PartyTimeWhistleDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView partyTimeDescription, @NonNull ImageView partyTimeWhistleBanner,
      @NonNull View partyTimeWhistleGold, @NonNull ImageView partyTimeWhistleGoldIcon,
      @NonNull AppCompatTextView partyTimeWhistleGoldLabel,
      @NonNull TextView partyTimeWhistleGoldOwned, @NonNull View partyTimeWhistleNormal,
      @NonNull ImageView partyTimeWhistleNormalIcon,
      @NonNull AppCompatTextView partyTimeWhistleNormalLabel,
      @NonNull TextView partyTimeWhistleNormalOwned) {
    this.rootView = rootView;
    this.partyTimeDescription = partyTimeDescription;
    this.partyTimeWhistleBanner = partyTimeWhistleBanner;
    this.partyTimeWhistleGold = partyTimeWhistleGold;
    this.partyTimeWhistleGoldIcon = partyTimeWhistleGoldIcon;
    this.partyTimeWhistleGoldLabel = partyTimeWhistleGoldLabel;
    this.partyTimeWhistleGoldOwned = partyTimeWhistleGoldOwned;
    this.partyTimeWhistleNormal = partyTimeWhistleNormal;
    this.partyTimeWhistleNormalIcon = partyTimeWhistleNormalIcon;
    this.partyTimeWhistleNormalLabel = partyTimeWhistleNormalLabel;
    this.partyTimeWhistleNormalOwned = partyTimeWhistleNormalOwned;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartyTimeWhistleDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for callers with no container: it inflates without a parent's layout parameters and
    // never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartyTimeWhistleDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching below keeps the returned root equal to the inflated view,
    // which bind uses as the root for its child lookups.
    View root = inflater.inflate(R.layout.party_time_whistle_dialog_layout, parent, false);
    // Requires a non-null parent when true; addView on a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartyTimeWhistleDialogLayoutBinding bind(@NonNull View rootView) {
    // Holds the most recent ID tried; e.g. a layout lacking only partyTimeWhistleNormalLabel gets
    // through eight lookups, and then id holds that ID when the break fires and the message names
    // it.
    int id;
    missingId: {
      id = R.id.partyTimeDescription;
      TextView partyTimeDescription = ViewBindings.findChildViewById(rootView, id);
      if (partyTimeDescription == null) {
        break missingId;
      }

      id = R.id.partyTimeWhistleBanner;
      ImageView partyTimeWhistleBanner = ViewBindings.findChildViewById(rootView, id);
      if (partyTimeWhistleBanner == null) {
        break missingId;
      }

      // The gold group is looked up as container, then icon, label and owned text; this order
      // decides which missing view is reported first.
      id = R.id.partyTimeWhistleGold;
      View partyTimeWhistleGold = ViewBindings.findChildViewById(rootView, id);
      if (partyTimeWhistleGold == null) {
        break missingId;
      }

      id = R.id.partyTimeWhistleGoldIcon;
      ImageView partyTimeWhistleGoldIcon = ViewBindings.findChildViewById(rootView, id);
      if (partyTimeWhistleGoldIcon == null) {
        break missingId;
      }

      id = R.id.partyTimeWhistleGoldLabel;
      AppCompatTextView partyTimeWhistleGoldLabel = ViewBindings.findChildViewById(rootView, id);
      if (partyTimeWhistleGoldLabel == null) {
        break missingId;
      }

      id = R.id.partyTimeWhistleGoldOwned;
      TextView partyTimeWhistleGoldOwned = ViewBindings.findChildViewById(rootView, id);
      if (partyTimeWhistleGoldOwned == null) {
        break missingId;
      }

      // The normal group follows the gold group in the same order, so if both groups lack a view,
      // the gold one is reported.
      id = R.id.partyTimeWhistleNormal;
      View partyTimeWhistleNormal = ViewBindings.findChildViewById(rootView, id);
      if (partyTimeWhistleNormal == null) {
        break missingId;
      }

      id = R.id.partyTimeWhistleNormalIcon;
      ImageView partyTimeWhistleNormalIcon = ViewBindings.findChildViewById(rootView, id);
      if (partyTimeWhistleNormalIcon == null) {
        break missingId;
      }

      id = R.id.partyTimeWhistleNormalLabel;
      AppCompatTextView partyTimeWhistleNormalLabel = ViewBindings.findChildViewById(rootView, id);
      if (partyTimeWhistleNormalLabel == null) {
        break missingId;
      }

      id = R.id.partyTimeWhistleNormalOwned;
      TextView partyTimeWhistleNormalOwned = ViewBindings.findChildViewById(rootView, id);
      if (partyTimeWhistleNormalOwned == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a different root type raises
      // ClassCastException even after all children were found.
      return new PartyTimeWhistleDialogLayoutBinding((ConstraintLayout) rootView,
          partyTimeDescription, partyTimeWhistleBanner, partyTimeWhistleGold,
          partyTimeWhistleGoldIcon, partyTimeWhistleGoldLabel, partyTimeWhistleGoldOwned,
          partyTimeWhistleNormal, partyTimeWhistleNormalIcon, partyTimeWhistleNormalLabel,
          partyTimeWhistleNormalOwned);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
