/*
 * Binds the in-app notification layout to typed fields. inflate creates the layout and hands its
 * root to bind. bind looks up nine child views by ID in a fixed order and stores them with the
 * root in an immutable instance. Callers then reach the notification's card, images, text views
 * and progress widgets through public final fields instead of looking them up again. If the layout
 * lacks any of those IDs, bind throws rather than return a partly filled binding.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.valritix.android.featurecommon.notification.InfoInAppNotificationView;
import com.pz.life.android.R;

public final class InfoInAppNotificationViewBinding implements ViewBinding {
  /**
   * The layout's root, typed as the custom notification view. bind casts the root to this type, so
   * a root of any other class fails with ClassCastException before construction.
   */
  @NonNull
  private final com.valritix.android.featurecommon.notification.InfoInAppNotificationView
      rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView messageImageView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final ProgressBar questToastProgressBar;

  @NonNull
  public final TextView questToastProgressText;

  @NonNull
  public final ImageView secondaryImageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private so instances come only from bind, which checks every argument for null first. Each
   * field is assigned once and never changes.
   */
  private InfoInAppNotificationViewBinding(
      @NonNull com.valritix.android.featurecommon.notification.InfoInAppNotificationView rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView imageView,
      @NonNull ImageView messageImageView, @NonNull TextView messageTextView,
      @NonNull FrameLayout progressContainer, @NonNull ProgressBar questToastProgressBar,
      @NonNull TextView questToastProgressText, @NonNull ImageView secondaryImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.messageImageView = messageImageView;
    this.messageTextView = messageTextView;
    this.progressContainer = progressContainer;
    this.questToastProgressBar = questToastProgressBar;
    this.questToastProgressText = questToastProgressText;
    this.secondaryImageView = secondaryImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public com.valritix.android.featurecommon.notification.InfoInAppNotificationView getRoot() {
    return rootView;
  }

  /**
   * Inflates the notification layout and binds it. When attachToParent is true, parent must be
   * non-null because it is used to add the view.
   */
  @NonNull
  public static InfoInAppNotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops LayoutInflater from attaching the view and makes it return the layout's
    // own root rather than parent. A non-null parent still supplies layout params, and the view is
    // attached by hand below only if requested.
    View root = inflater.inflate(R.layout.info_in_app_notification_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in the order below and stops at the first one missing. Because it
   * returns only after all nine are found, every field of the result is non-null.
   */
  @NonNull
  public static InfoInAppNotificationViewBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names the view that was missing.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the exception
    // below, which is the only way to reach that code.
    missingId: {
      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.messageImageView;
      ImageView messageImageView = ViewBindings.findChildViewById(rootView, id);
      if (messageImageView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.questToastProgressBar;
      ProgressBar questToastProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (questToastProgressBar == null) {
        break missingId;
      }

      id = R.id.questToastProgressText;
      TextView questToastProgressText = ViewBindings.findChildViewById(rootView, id);
      if (questToastProgressText == null) {
        break missingId;
      }

      id = R.id.secondaryImageView;
      ImageView secondaryImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast to the notification view class happens only here, so the lookups above run
      // regardless of the root's type.
      return new InfoInAppNotificationViewBinding((InfoInAppNotificationView) rootView, cardView,
          imageView, messageImageView, messageTextView, progressContainer, questToastProgressBar,
          questToastProgressText, secondaryImageView, titleTextView);
    }
    // Turns the failed ID into its resource name so the message points at the layout entry to fix.
    // For example, if only the last lookup fails, the message names titleTextView's entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
