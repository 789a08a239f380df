/*
 * Holds typed references to the views of a room profile screen whose root is a LinearLayout. The
 * static bind method looks up sixteen child views by resource id under a given root, in a fixed
 * order, and hands them with the root to the private constructor. The first lookup that comes back
 * null ends the chain, and its id is turned into a resource name inside a NullPointerException.
 * There is no inflate method here, so callers inflate the layout themselves and pass its root to
 * bind. Once built, the binding only exposes its fields and getRoot and keeps no other state.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.valritix.android.featurecommon.label.SocialLabelTextView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class RoomProfileFragmentBinding implements ViewBinding {
  /**
   * The root passed to bind, kept privately and returned by getRoot; it is the same object that
   * bind searched to find every child field below.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createdByLabel;

  @NonNull
  public final ImageView dateIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView myHomeTextView;

  @NonNull
  public final MaterialButton profileBackButton;

  @NonNull
  public final HighriseButton reportButton;

  @NonNull
  public final SocialLabelTextView roomDescriptionLabel;

  @NonNull
  public final TextView roomNameLabel;

  @NonNull
  public final HighriseButton roomSettingsButton;

  @NonNull
  public final ShapeableImageView roomThumbnailImage;

  @NonNull
  public final RecyclerView roomUserList;

  @NonNull
  public final HighriseButton settingsButton;

  @NonNull
  public final ImageView spectatorsIcon;

  @NonNull
  public final TextView spectatorsLabel;

  @NonNull
  public final ImageView visitorsIcon;

  @NonNull
  public final TextView visitorsLabel;

  /**
   * Private so instances come only from bind, which has already confirmed that every argument was
   * found; the constructor just stores them without further checks.
   */
  private RoomProfileFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createdByLabel, @NonNull ImageView dateIcon, @NonNull View divider,
      @NonNull TextView myHomeTextView, @NonNull MaterialButton profileBackButton,
      @NonNull HighriseButton reportButton, @NonNull SocialLabelTextView roomDescriptionLabel,
      @NonNull TextView roomNameLabel, @NonNull HighriseButton roomSettingsButton,
      @NonNull ShapeableImageView roomThumbnailImage, @NonNull RecyclerView roomUserList,
      @NonNull HighriseButton settingsButton, @NonNull ImageView spectatorsIcon,
      @NonNull TextView spectatorsLabel, @NonNull ImageView visitorsIcon,
      @NonNull TextView visitorsLabel) {
    this.rootView = rootView;
    this.createdByLabel = createdByLabel;
    this.dateIcon = dateIcon;
    this.divider = divider;
    this.myHomeTextView = myHomeTextView;
    this.profileBackButton = profileBackButton;
    this.reportButton = reportButton;
    this.roomDescriptionLabel = roomDescriptionLabel;
    this.roomNameLabel = roomNameLabel;
    this.roomSettingsButton = roomSettingsButton;
    this.roomThumbnailImage = roomThumbnailImage;
    this.roomUserList = roomUserList;
    this.settingsButton = settingsButton;
    this.spectatorsIcon = spectatorsIcon;
    this.spectatorsLabel = spectatorsLabel;
    this.visitorsIcon = visitorsIcon;
    this.visitorsLabel = visitorsLabel;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomProfileFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed and can be named in the exception.
    int id;
    // Each step sets id first, then looks the view up, and a null result breaks out of the block.
    // For example, if reportButton is absent, the five views before it were found, id equals
    // R.id.reportButton, and the ten views after it are never searched.
    missingId: {
      id = R.id.createdByLabel;
      TextView createdByLabel = ViewBindings.findChildViewById(rootView, id);
      if (createdByLabel == null) {
        break missingId;
      }

      id = R.id.dateIcon;
      ImageView dateIcon = ViewBindings.findChildViewById(rootView, id);
      if (dateIcon == null) {
        break missingId;
      }

      // Unlike the other lookups, this id comes from the org.cocos2dx.lib R class, so the divider
      // view in the layout must carry that resource id for the lookup to succeed.
      id = org.cocos2dx.lib.R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.myHomeTextView;
      TextView myHomeTextView = ViewBindings.findChildViewById(rootView, id);
      if (myHomeTextView == null) {
        break missingId;
      }

      id = R.id.profileBackButton;
      MaterialButton profileBackButton = ViewBindings.findChildViewById(rootView, id);
      if (profileBackButton == null) {
        break missingId;
      }

      id = R.id.reportButton;
      HighriseButton reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.roomDescriptionLabel;
      SocialLabelTextView roomDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (roomDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.roomNameLabel;
      TextView roomNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (roomNameLabel == null) {
        break missingId;
      }

      id = R.id.roomSettingsButton;
      HighriseButton roomSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (roomSettingsButton == null) {
        break missingId;
      }

      id = R.id.roomThumbnailImage;
      ShapeableImageView roomThumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (roomThumbnailImage == null) {
        break missingId;
      }

      id = R.id.roomUserList;
      RecyclerView roomUserList = ViewBindings.findChildViewById(rootView, id);
      if (roomUserList == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      HighriseButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.spectatorsIcon;
      ImageView spectatorsIcon = ViewBindings.findChildViewById(rootView, id);
      if (spectatorsIcon == null) {
        break missingId;
      }

      id = R.id.spectatorsLabel;
      TextView spectatorsLabel = ViewBindings.findChildViewById(rootView, id);
      if (spectatorsLabel == null) {
        break missingId;
      }

      id = R.id.visitorsIcon;
      ImageView visitorsIcon = ViewBindings.findChildViewById(rootView, id);
      if (visitorsIcon == null) {
        break missingId;
      }

      id = R.id.visitorsLabel;
      TextView visitorsLabel = ViewBindings.findChildViewById(rootView, id);
      if (visitorsLabel == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast throws ClassCastException if
      // rootView is not a LinearLayout, so bind requires the layout's root to be one.
      return new RoomProfileFragmentBinding((LinearLayout) rootView, createdByLabel, dateIcon,
          divider, myHomeTextView, profileBackButton, reportButton, roomDescriptionLabel,
          roomNameLabel, roomSettingsButton, roomThumbnailImage, roomUserList, settingsButton,
          spectatorsIcon, spectatorsLabel, visitorsIcon, visitorsLabel);
    }
    // Converts the failing numeric id to its full resource name, in package:type/entry form, so
    // the message names the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
