/*
 * Wraps a member row whose root is a ConstraintLayout and exposes each required child as a typed
 * final field. The static bind method looks the children up by resource ID in a fixed order. It
 * either builds the binding from all of them or throws a NullPointerException naming the first ID
 * it could not find. The root view fills both getRoot and the roomMemberRoot field, so a caller
 * holding the binding can reach every view without further lookups.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class RoomInfoMemberViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View avatarEndMargin;

  @NonNull
  public final View avatarTopMargin;

  @NonNull
  public final TextView roomBoostCount;

  @NonNull
  public final LinearLayout roomBoostView;

  @NonNull
  public final ImageView roomInfoMemberAvatar;

  @NonNull
  public final HighriseButton roomInfoMemberMore;

  @NonNull
  public final TextView roomInfoMemberName;

  /**
   * Always the same object as the root view, because bind casts the root into this slot instead of
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout roomMemberRoot;

  @NonNull
  public final ImageView voiceChatIcon;

  /**
   * Private, so bind is the only way to get an instance, and every field is non-null once it
   * exists.
   */
  private RoomInfoMemberViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View avatarEndMargin, @NonNull View avatarTopMargin,
      @NonNull TextView roomBoostCount, @NonNull LinearLayout roomBoostView,
      @NonNull ImageView roomInfoMemberAvatar, @NonNull HighriseButton roomInfoMemberMore,
      @NonNull TextView roomInfoMemberName, @NonNull ConstraintLayout roomMemberRoot,
      @NonNull ImageView voiceChatIcon) {
    this.rootView = rootView;
    this.avatarEndMargin = avatarEndMargin;
    this.avatarTopMargin = avatarTopMargin;
    this.roomBoostCount = roomBoostCount;
    this.roomBoostView = roomBoostView;
    this.roomInfoMemberAvatar = roomInfoMemberAvatar;
    this.roomInfoMemberMore = roomInfoMemberMore;
    this.roomInfoMemberName = roomInfoMemberName;
    this.roomMemberRoot = roomMemberRoot;
    this.voiceChatIcon = voiceChatIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomInfoMemberViewHolderBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when a lookup fails and the block is left, it still holds
    // the missing ID for the error message below.
    int id;
    missingId: {
      id = R.id.avatarEndMargin;
      View avatarEndMargin = ViewBindings.findChildViewById(rootView, id);
      if (avatarEndMargin == null) {
        break missingId;
      }

      id = R.id.avatarTopMargin;
      View avatarTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (avatarTopMargin == null) {
        break missingId;
      }

      id = R.id.roomBoostCount;
      TextView roomBoostCount = ViewBindings.findChildViewById(rootView, id);
      if (roomBoostCount == null) {
        break missingId;
      }

      id = R.id.roomBoostView;
      LinearLayout roomBoostView = ViewBindings.findChildViewById(rootView, id);
      if (roomBoostView == null) {
        break missingId;
      }

      id = R.id.roomInfoMemberAvatar;
      ImageView roomInfoMemberAvatar = ViewBindings.findChildViewById(rootView, id);
      if (roomInfoMemberAvatar == null) {
        break missingId;
      }

      id = R.id.roomInfoMemberMore;
      HighriseButton roomInfoMemberMore = ViewBindings.findChildViewById(rootView, id);
      if (roomInfoMemberMore == null) {
        break missingId;
      }

      id = R.id.roomInfoMemberName;
      TextView roomInfoMemberName = ViewBindings.findChildViewById(rootView, id);
      if (roomInfoMemberName == null) {
        break missingId;
      }

      // The root carries this ID itself, and findChildViewById only searches below the root, so
      // the root is cast instead of looked up; a root that is not a ConstraintLayout fails here
      // with a ClassCastException, not with the missing-ID error.
      ConstraintLayout roomMemberRoot = (ConstraintLayout) rootView;

      id = R.id.voiceChatIcon;
      ImageView voiceChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceChatIcon == null) {
        break missingId;
      }

      return new RoomInfoMemberViewHolderBinding((ConstraintLayout) rootView, avatarEndMargin,
          avatarTopMargin, roomBoostCount, roomBoostView, roomInfoMemberAvatar, roomInfoMemberMore,
          roomInfoMemberName, roomMemberRoot, voiceChatIcon);
    }
    // Reached only through a break; getResourceName turns the last ID tried into its
    // package-qualified name, giving a message such as "Missing required view with ID: " followed
    // by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
