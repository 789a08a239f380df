/*
 * Binds the announcements_bar_view_holder layout: a LinearLayout root holding a custom badge view,
 * a title text and a see-all text. inflate builds the tree and passes the root to bind. bind
 * resolves each child by id and either returns a holder of all four views or throws with the name
 * of the first one not found.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.announcements.AnnouncementBadge;
import com.pz.life.android.R;

public final class AnnouncementsBarViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AnnouncementBadge announcementBadge;

  /**
   * Same object as rootView, exposed under the layout's root id name.
   */
  @NonNull
  public final LinearLayout announcementBarRoot;

  @NonNull
  public final TextView announcementTitle;

  @NonNull
  public final TextView seeAllButton;

  private AnnouncementsBarViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull AnnouncementBadge announcementBadge, @NonNull LinearLayout announcementBarRoot,
      @NonNull TextView announcementTitle, @NonNull TextView seeAllButton) {
    this.rootView = rootView;
    this.announcementBadge = announcementBadge;
    this.announcementBarRoot = announcementBarRoot;
    this.announcementTitle = announcementTitle;
    this.seeAllButton = seeAllButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnouncementsBarViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the returned view is the layout root. When
    // attachToParent is true the caller must pass a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.announcements_bar_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnouncementsBarViewHolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.announcementBadge;
      AnnouncementBadge announcementBadge = ViewBindings.findChildViewById(rootView, id);
      if (announcementBadge == null) {
        break missingId;
      }

      // This cast sits after the badge lookup. A root lacking announcementBadge reports the
      // missing id even when the root is not a LinearLayout. A root that has the badge but is of
      // another type throws ClassCastException here.
      LinearLayout announcementBarRoot = (LinearLayout) rootView;

      id = R.id.announcementTitle;
      TextView announcementTitle = ViewBindings.findChildViewById(rootView, id);
      if (announcementTitle == null) {
        break missingId;
      }

      id = R.id.seeAllButton;
      TextView seeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllButton == null) {
        break missingId;
      }

      return new AnnouncementsBarViewHolderBinding((LinearLayout) rootView, announcementBadge,
          announcementBarRoot, announcementTitle, seeAllButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
