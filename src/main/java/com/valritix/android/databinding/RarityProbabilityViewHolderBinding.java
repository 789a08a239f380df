/*
 * Wraps a ConstraintLayout-rooted row for entering a rarity's percentage: a divider, a percent
 * label, an EditText input, an icon and a rarity label. bind fetches the five children by id and
 * either returns a complete binding or throws with the name of the first absent one.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cocos2dx.lib.R;

public final class RarityProbabilityViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView percent;

  @NonNull
  public final EditText percentageInput;

  @NonNull
  public final ImageView rarityIcon;

  @NonNull
  public final TextView rarityText;

  private RarityProbabilityViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull TextView percent, @NonNull EditText percentageInput,
      @NonNull ImageView rarityIcon, @NonNull TextView rarityText) {
    this.rootView = rootView;
    this.divider = divider;
    this.percent = percent;
    this.percentageInput = percentageInput;
    this.rarityIcon = rarityIcon;
    this.rarityText = rarityText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RarityProbabilityViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids for divider and percent come from the R class imported at the top. The three
      // lookups after them are qualified with com.pz.life.android.R. Each search uses whatever
      // integer its class holds, so the layout must contain views carrying those exact ids.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = com.pz.life.android.R.id.percentageInput;
      EditText percentageInput = ViewBindings.findChildViewById(rootView, id);
      if (percentageInput == null) {
        break missingId;
      }

      id = com.pz.life.android.R.id.rarityIcon;
      ImageView rarityIcon = ViewBindings.findChildViewById(rootView, id);
      if (rarityIcon == null) {
        break missingId;
      }

      id = com.pz.life.android.R.id.rarityText;
      TextView rarityText = ViewBindings.findChildViewById(rootView, id);
      if (rarityText == null) {
        break missingId;
      }

      return new RarityProbabilityViewHolderBinding((ConstraintLayout) rootView, divider, percent,
          percentageInput, rarityIcon, rarityText);
    }
    // Since id may come from either R class, getResourceName reports whichever resource that
    // integer resolves to in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
