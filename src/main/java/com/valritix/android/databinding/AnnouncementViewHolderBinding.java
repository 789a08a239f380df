/*
 * Binds the announcement_view_holder layout, whose ConstraintLayout root holds six required
 * children: a badge text, its container, a card background, a date, an image and a title. inflate
 * builds the tree and passes its root to bind. bind fetches each child by id in a fixed order and
 * stops at the first one that is absent, reporting that id by name. Otherwise it returns a holder
 * whose final public fields give direct access to the views.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.pz.life.android.R;

public final class AnnouncementViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, also returned by getRoot; not a separate child view.
   */
  @NonNull
  public final ConstraintLayout announcementRoot;

  @NonNull
  public final TextView badge;

  @NonNull
  public final LinearLayout badgeContainer;

  @NonNull
  public final MaterialCardView cardBackground;

  @NonNull
  public final TextView date;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final TextView title;

  private AnnouncementViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout announcementRoot, @NonNull TextView badge,
      @NonNull LinearLayout badgeContainer, @NonNull MaterialCardView cardBackground,
      @NonNull TextView date, @NonNull ShapeableImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.announcementRoot = announcementRoot;
    this.badge = badge;
    this.badgeContainer = badgeContainer;
    this.cardBackground = cardBackground;
    this.date = date;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnouncementViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the root after inflating makes the returned view the layout root rather than the
    // parent. If attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.announcement_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnouncementViewHolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException, before any child
      // lookup.
      ConstraintLayout announcementRoot = (ConstraintLayout) rootView;

      // Lookup order decides which id is reported. If badge is present but badgeContainer is
      // absent, id still holds R.id.badgeContainer when the break jumps to the throw. The message
      // then names that view, and the later four views are never searched.
      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.badgeContainer;
      LinearLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.cardBackground;
      MaterialCardView cardBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardBackground == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = com.applovin.sdk.R.id.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = com.fenlania.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AnnouncementViewHolderBinding((ConstraintLayout) rootView, announcementRoot, badge,
          badgeContainer, cardBackground, date, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
