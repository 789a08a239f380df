/*
 * Binds the crew profile header row in a ConstraintLayout: two buttons, a creation date icon and
 * text, a description, a flag, the crew name, a divider and a see-more text. bind looks up all
 * nine children in a fixed order and turns the first missing one into a NullPointerException
 * naming its resource. Otherwise it hands them to the private constructor, which only stores them.
 * Nothing is read from or changed on the views themselves.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class CrewProfileDataViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This and crewChatButton use the same button class; they differ only by the id they were found
   * under.
   */
  @NonNull
  public final HighriseButton crewActionButton;

  @NonNull
  public final HighriseButton crewChatButton;

  @NonNull
  public final ImageView crewCreationDateIcon;

  @NonNull
  public final TextView crewCreationDateText;

  @NonNull
  public final TextView crewDescriptionText;

  @NonNull
  public final ImageView crewFlagImage;

  @NonNull
  public final TextView crewName;

  /**
   * Typed as a plain View, so any widget class carrying the divider id binds without a cast error.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView seeMoreButton;

  private CrewProfileDataViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton crewActionButton, @NonNull HighriseButton crewChatButton,
      @NonNull ImageView crewCreationDateIcon, @NonNull TextView crewCreationDateText,
      @NonNull TextView crewDescriptionText, @NonNull ImageView crewFlagImage,
      @NonNull TextView crewName, @NonNull View divider, @NonNull TextView seeMoreButton) {
    this.rootView = rootView;
    this.crewActionButton = crewActionButton;
    this.crewChatButton = crewChatButton;
    this.crewCreationDateIcon = crewCreationDateIcon;
    this.crewCreationDateText = crewCreationDateText;
    this.crewDescriptionText = crewDescriptionText;
    this.crewFlagImage = crewFlagImage;
    this.crewName = crewName;
    this.divider = divider;
    this.seeMoreButton = seeMoreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Nine lookups run top to bottom; with crewCreationDateText and seeMoreButton both missing, the
   * exception names crewCreationDateText because it is checked fourth.
   */
  @NonNull
  public static CrewProfileDataViewHolderBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id set to the missing view.
    int id;
    missingId: {
      id = R.id.crewActionButton;
      HighriseButton crewActionButton = ViewBindings.findChildViewById(rootView, id);
      if (crewActionButton == null) {
        break missingId;
      }

      id = R.id.crewChatButton;
      HighriseButton crewChatButton = ViewBindings.findChildViewById(rootView, id);
      if (crewChatButton == null) {
        break missingId;
      }

      id = R.id.crewCreationDateIcon;
      ImageView crewCreationDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (crewCreationDateIcon == null) {
        break missingId;
      }

      id = R.id.crewCreationDateText;
      TextView crewCreationDateText = ViewBindings.findChildViewById(rootView, id);
      if (crewCreationDateText == null) {
        break missingId;
      }

      id = R.id.crewDescriptionText;
      TextView crewDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (crewDescriptionText == null) {
        break missingId;
      }

      id = R.id.crewFlagImage;
      ImageView crewFlagImage = ViewBindings.findChildViewById(rootView, id);
      if (crewFlagImage == null) {
        break missingId;
      }

      id = R.id.crewName;
      TextView crewName = ViewBindings.findChildViewById(rootView, id);
      if (crewName == null) {
        break missingId;
      }

      // As in the crew event details binding, the divider id is taken from the org.cocos2dx.lib R
      // class instead of the app's R.
      id = org.cocos2dx.lib.R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.seeMoreButton;
      // seeMoreButton is bound as a TextView, so any TextView subclass under this id satisfies the
      // lookup.
      TextView seeMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root cast throws ClassCastException if
      // the row root is not a ConstraintLayout.
      return new CrewProfileDataViewHolderBinding((ConstraintLayout) rootView, crewActionButton,
          crewChatButton, crewCreationDateIcon, crewCreationDateText, crewDescriptionText,
          crewFlagImage, crewName, divider, seeMoreButton);
    }
    // id still holds the child whose lookup broke out of the block, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
