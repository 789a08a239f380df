/*
 * Gives typed access to the link arrow and count images, the two link text views, the link
 * container and a ViewPager2 found under a RoomPostContentView root. bind looks the children up by
 * id in field order, stops at the first missing one and throws a NullPointerException naming it.
 * It casts the root to RoomPostContentView for both the private root and the public
 * roomPostContentView field.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.hr.ui.posts.RoomPostContentView;
import com.pz.life.android.R;

public final class RoomPostContentViewBinding implements ViewBinding {
  @NonNull
  private final RoomPostContentView rootView;

  @NonNull
  public final ImageView roomLinkArrowImageView;

  @NonNull
  public final ConstraintLayout roomLinkContainer;

  @NonNull
  public final ImageView roomLinkCountImageView;

  @NonNull
  public final TextView roomLinkCountText;

  @NonNull
  public final TextView roomLinkText;

  /**
   * Same object as the private root, so the root is also reachable as a public field.
   */
  @NonNull
  public final RoomPostContentView roomPostContentView;

  @NonNull
  public final ViewPager2 viewPager;

  private RoomPostContentViewBinding(@NonNull RoomPostContentView rootView,
      @NonNull ImageView roomLinkArrowImageView, @NonNull ConstraintLayout roomLinkContainer,
      @NonNull ImageView roomLinkCountImageView, @NonNull TextView roomLinkCountText,
      @NonNull TextView roomLinkText, @NonNull RoomPostContentView roomPostContentView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.roomLinkArrowImageView = roomLinkArrowImageView;
    this.roomLinkContainer = roomLinkContainer;
    this.roomLinkCountImageView = roomLinkCountImageView;
    this.roomLinkCountText = roomLinkCountText;
    this.roomLinkText = roomLinkText;
    this.roomPostContentView = roomPostContentView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RoomPostContentView getRoot() {
    return rootView;
  }

  /**
   * The passed view must already be inflated and must be a RoomPostContentView. The cast that
   * checks the type runs only after the first five lookups. So a wrong root type with a missing
   * link view reports the missing view, while a wrong type with all five present fails with
   * ClassCastException.
   */
  @NonNull
  public static RoomPostContentViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.roomLinkArrowImageView;
      ImageView roomLinkArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (roomLinkArrowImageView == null) {
        break missingId;
      }

      id = R.id.roomLinkContainer;
      ConstraintLayout roomLinkContainer = ViewBindings.findChildViewById(rootView, id);
      if (roomLinkContainer == null) {
        break missingId;
      }

      id = R.id.roomLinkCountImageView;
      ImageView roomLinkCountImageView = ViewBindings.findChildViewById(rootView, id);
      if (roomLinkCountImageView == null) {
        break missingId;
      }

      id = R.id.roomLinkCountText;
      TextView roomLinkCountText = ViewBindings.findChildViewById(rootView, id);
      if (roomLinkCountText == null) {
        break missingId;
      }

      id = R.id.roomLinkText;
      TextView roomLinkText = ViewBindings.findChildViewById(rootView, id);
      if (roomLinkText == null) {
        break missingId;
      }

      RoomPostContentView roomPostContentView = (RoomPostContentView) rootView;

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // viewPager is the last lookup, so reaching here means all six ids resolved.
      return new RoomPostContentViewBinding((RoomPostContentView) rootView, roomLinkArrowImageView,
          roomLinkContainer, roomLinkCountImageView, roomLinkCountText, roomLinkText,
          roomPostContentView, viewPager);
    }
    // id still holds the failed lookup's id; for roomLinkText the message ends with its resource
    // name in package:type/entry form, that is, with id/roomLinkText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
