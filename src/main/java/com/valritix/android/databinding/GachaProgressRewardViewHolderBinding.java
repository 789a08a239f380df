/*
 * Gives typed access to the views of one inflated layout whose root is a ConstraintLayout holding
 * a progress bar and its text, an item image over a rarity background, several text views, a
 * LinearLayout and a button. inflate builds the layout and passes its root to bind. bind resolves
 * each child by resource ID in a fixed order and either returns an instance holding all of them or
 * throws for the first one it cannot find. Instances hold only final view references, so a binding
 * stays tied to the one view tree it was built from.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.hr.ui.RarityItemBackground;
import com.pz.life.android.R;
import com.skydoves.progressview.ProgressView;

/**
 * Instances can only be created through bind, directly or via inflate, and bind checks every
 * lookup for null first, so every field of an existing instance is non-null.
 */
public final class GachaProgressRewardViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout progressRewardBoostContainer;

  /**
   * The same object as rootView, because bind takes it from a cast of the root rather than from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout progressRewardContainer;

  @NonNull
  public final MaterialButton progressRewardInfoButton;

  @NonNull
  public final RarityItemBackground progressRewardItemBackground;

  @NonNull
  public final TextView progressRewardItemBoost;

  @NonNull
  public final ImageView progressRewardItemImage;

  @NonNull
  public final ProgressView progressRewardProgress;

  @NonNull
  public final TextView progressRewardProgressText;

  @NonNull
  public final TextView progressRewardTitle;

  @NonNull
  public final TextView progressRewardWonText;

  /**
   * Stores the references as given; all checks happen in bind before this runs.
   */
  private GachaProgressRewardViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout progressRewardBoostContainer,
      @NonNull ConstraintLayout progressRewardContainer,
      @NonNull MaterialButton progressRewardInfoButton,
      @NonNull RarityItemBackground progressRewardItemBackground,
      @NonNull TextView progressRewardItemBoost, @NonNull ImageView progressRewardItemImage,
      @NonNull ProgressView progressRewardProgress, @NonNull TextView progressRewardProgressText,
      @NonNull TextView progressRewardTitle, @NonNull TextView progressRewardWonText) {
    this.rootView = rootView;
    this.progressRewardBoostContainer = progressRewardBoostContainer;
    this.progressRewardContainer = progressRewardContainer;
    this.progressRewardInfoButton = progressRewardInfoButton;
    this.progressRewardItemBackground = progressRewardItemBackground;
    this.progressRewardItemBoost = progressRewardItemBoost;
    this.progressRewardItemImage = progressRewardItemImage;
    this.progressRewardProgress = progressRewardProgress;
    this.progressRewardProgressText = progressRewardProgressText;
    this.progressRewardTitle = progressRewardTitle;
    this.progressRewardWonText = progressRewardWonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only while attachToParent is false, since the true branch calls addView on
   * it.
   */
  @NonNull
  public static GachaProgressRewardViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachment off gives the new root layout parameters suited to
    // parent's type without adding it yet; passing null here would leave those parameters unset.
    View root = inflater.inflate(R.layout.gacha_progress_reward_view_holder, parent, false);
    if (attachToParent) {
      // The view is added only after inflation, so the layout's own root reaches bind whether or
      // not it was attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout with each looked-up ID beneath it. Otherwise this throws a
   * NullPointerException for the first absent ID, or a ClassCastException for a view or root of
   * another class.
   */
  @NonNull
  public static GachaProgressRewardViewHolderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned just before each lookup, so when a null result breaks out of this block, id
    // still holds the ID that failed, and the exception message reports that ID.
    missingId: {
      id = R.id.progressRewardBoostContainer;
      // findChildViewById searches beneath rootView's children, not rootView itself. Its generic
      // return type is inferred from this variable, so a view of another class under this ID
      // raises ClassCastException at this assignment rather than being reported as missing.
      LinearLayout progressRewardBoostContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressRewardBoostContainer == null) {
        break missingId;
      }

      // This cast runs after the first lookup, so a root that is not a ConstraintLayout fails here
      // with ClassCastException before any later missing view would be reported.
      ConstraintLayout progressRewardContainer = (ConstraintLayout) rootView;

      id = R.id.progressRewardInfoButton;
      MaterialButton progressRewardInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (progressRewardInfoButton == null) {
        break missingId;
      }

      id = R.id.progressRewardItemBackground;
      RarityItemBackground progressRewardItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (progressRewardItemBackground == null) {
        break missingId;
      }

      id = R.id.progressRewardItemBoost;
      TextView progressRewardItemBoost = ViewBindings.findChildViewById(rootView, id);
      if (progressRewardItemBoost == null) {
        break missingId;
      }

      id = R.id.progressRewardItemImage;
      ImageView progressRewardItemImage = ViewBindings.findChildViewById(rootView, id);
      if (progressRewardItemImage == null) {
        break missingId;
      }

      id = R.id.progressRewardProgress;
      ProgressView progressRewardProgress = ViewBindings.findChildViewById(rootView, id);
      if (progressRewardProgress == null) {
        break missingId;
      }

      // Unlike the neighbouring IDs, this one is written in snake case; the layout must declare
      // exactly this name for the lookup to succeed.
      id = R.id.progress_reward_progress_text;
      TextView progressRewardProgressText = ViewBindings.findChildViewById(rootView, id);
      if (progressRewardProgressText == null) {
        break missingId;
      }

      id = R.id.progressRewardTitle;
      TextView progressRewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressRewardTitle == null) {
        break missingId;
      }

      id = R.id.progressRewardWonText;
      TextView progressRewardWonText = ViewBindings.findChildViewById(rootView, id);
      if (progressRewardWonText == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. The root cast here cannot fail,
      // because the same cast already succeeded above.
      return new GachaProgressRewardViewHolderBinding((ConstraintLayout) rootView,
          progressRewardBoostContainer, progressRewardContainer, progressRewardInfoButton,
          progressRewardItemBackground, progressRewardItemBoost, progressRewardItemImage,
          progressRewardProgress, progressRewardProgressText, progressRewardTitle,
          progressRewardWonText);
    }
    // Example: if the first two lookups succeed and the item background is absent, id still equals
    // R.id.progressRewardItemBackground here, and getResourceName expands it into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
