/*
 * Binds the announcement_badge layout: inflate builds the view tree from that layout and hands its
 * root to bind. bind looks up the one required text child by id and wraps it with the root in a
 * holder of final fields. If that child is missing, binding ends in a NullPointerException that
 * names the missing id.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class AnnouncementBadgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind stores the root under two names.
   */
  @NonNull
  public final FrameLayout badgeRoot;

  @NonNull
  public final TextView text;

  private AnnouncementBadgeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout badgeRoot,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.badgeRoot = badgeRoot;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnouncementBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the root afterwards keeps the returned view the layout root,
    // which bind needs. If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.announcement_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnouncementBadgeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      FrameLayout badgeRoot = (FrameLayout) rootView;

      id = com.fenlania.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new AnnouncementBadgeBinding((FrameLayout) rootView, badgeRoot, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
