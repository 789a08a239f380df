/*
 * Binds a layout whose views are attached directly under a caller-supplied parent, so the root is
 * typed only as View. inflate adds the room_info_drawer_layout contents to parent and then binds
 * parent itself. bind looks up twelve children in field order, from noBoostIcon to
 * roomInfoHeaderRoomOwner, and builds the binding only if all are found. A missing child stops the
 * lookups and throws a NullPointerException naming it.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class RoomInfoDrawerLayoutBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view the caller hands to bind. Unlike the
   * other bindings' roots, it is never cast, so any View type is accepted here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView noBoostIcon;

  @NonNull
  public final FrameLayout roomBoostButton;

  @NonNull
  public final CircularProgressIndicator roomBoostProgress;

  @NonNull
  public final TextView roomBoostText;

  @NonNull
  public final RecyclerView roomInfoDrawerPeopleList;

  @NonNull
  public final ConstraintLayout roomInfoDrawerRoot;

  @NonNull
  public final View roomInfoHeaderBackground;

  @NonNull
  public final FrameLayout roomInfoHeaderDefaultImage;

  @NonNull
  public final ImageView roomInfoHeaderImage;

  @NonNull
  public final HighriseButton roomInfoHeaderInfo;

  @NonNull
  public final TextView roomInfoHeaderRoomName;

  @NonNull
  public final TextView roomInfoHeaderRoomOwner;

  private RoomInfoDrawerLayoutBinding(@NonNull View rootView, @NonNull ImageView noBoostIcon,
      @NonNull FrameLayout roomBoostButton, @NonNull CircularProgressIndicator roomBoostProgress,
      @NonNull TextView roomBoostText, @NonNull RecyclerView roomInfoDrawerPeopleList,
      @NonNull ConstraintLayout roomInfoDrawerRoot, @NonNull View roomInfoHeaderBackground,
      @NonNull FrameLayout roomInfoHeaderDefaultImage, @NonNull ImageView roomInfoHeaderImage,
      @NonNull HighriseButton roomInfoHeaderInfo, @NonNull TextView roomInfoHeaderRoomName,
      @NonNull TextView roomInfoHeaderRoomOwner) {
    this.rootView = rootView;
    this.noBoostIcon = noBoostIcon;
    this.roomBoostButton = roomBoostButton;
    this.roomBoostProgress = roomBoostProgress;
    this.roomBoostText = roomBoostText;
    this.roomInfoDrawerPeopleList = roomInfoDrawerPeopleList;
    this.roomInfoDrawerRoot = roomInfoDrawerRoot;
    this.roomInfoHeaderBackground = roomInfoHeaderBackground;
    this.roomInfoHeaderDefaultImage = roomInfoHeaderDefaultImage;
    this.roomInfoHeaderImage = roomInfoHeaderImage;
    this.roomInfoHeaderInfo = roomInfoHeaderInfo;
    this.roomInfoHeaderRoomName = roomInfoHeaderRoomName;
    this.roomInfoHeaderRoomOwner = roomInfoHeaderRoomOwner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument inflate attaches the inflated content to parent, so the children end up under
   * parent rather than under a new root. That is why bind is called on parent. A null parent is
   * rejected before inflation with a NullPointerException naming parent.
   */
  @NonNull
  public static RoomInfoDrawerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is not kept, because the children are found afterwards by searching parent.
    inflater.inflate(R.layout.room_info_drawer_layout, parent);
    return bind(parent);
  }

  /**
   * rootView must contain all twelve IDs. A root that is not a ViewGroup has no children to
   * search, so the first lookup fails and the message names noBoostIcon.
   */
  @NonNull
  public static RoomInfoDrawerLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Twelve lookups run in field order, with id reassigned before each, so a break leaves id on
    // the first missing view. For example, if only roomBoostText is absent, the three views before
    // it are found, the eight after it are never looked up, and the message names roomBoostText.
    missingId: {
      id = R.id.noBoostIcon;
      ImageView noBoostIcon = ViewBindings.findChildViewById(rootView, id);
      if (noBoostIcon == null) {
        break missingId;
      }

      id = R.id.roomBoostButton;
      FrameLayout roomBoostButton = ViewBindings.findChildViewById(rootView, id);
      if (roomBoostButton == null) {
        break missingId;
      }

      id = R.id.roomBoostProgress;
      CircularProgressIndicator roomBoostProgress = ViewBindings.findChildViewById(rootView, id);
      if (roomBoostProgress == null) {
        break missingId;
      }

      id = R.id.roomBoostText;
      TextView roomBoostText = ViewBindings.findChildViewById(rootView, id);
      if (roomBoostText == null) {
        break missingId;
      }

      id = R.id.roomInfoDrawerPeopleList;
      RecyclerView roomInfoDrawerPeopleList = ViewBindings.findChildViewById(rootView, id);
      if (roomInfoDrawerPeopleList == null) {
        break missingId;
      }

      // roomInfoDrawerRoot is found by lookup under rootView like the other children. It is stored
      // separately from rootView, which stays whatever view was passed in.
      id = R.id.roomInfoDrawerRoot;
      ConstraintLayout roomInfoDrawerRoot = ViewBindings.findChildViewById(rootView, id);
      if (roomInfoDrawerRoot == null) {
        break missingId;
      }

      id = R.id.roomInfoHeaderBackground;
      // Kept as a plain View, so a view of any type with this ID satisfies the lookup.
      View roomInfoHeaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (roomInfoHeaderBackground == null) {
        break missingId;
      }

      id = R.id.roomInfoHeaderDefaultImage;
      FrameLayout roomInfoHeaderDefaultImage = ViewBindings.findChildViewById(rootView, id);
      if (roomInfoHeaderDefaultImage == null) {
        break missingId;
      }

      id = R.id.roomInfoHeaderImage;
      ImageView roomInfoHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (roomInfoHeaderImage == null) {
        break missingId;
      }

      id = R.id.roomInfoHeaderInfo;
      HighriseButton roomInfoHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (roomInfoHeaderInfo == null) {
        break missingId;
      }

      id = R.id.roomInfoHeaderRoomName;
      TextView roomInfoHeaderRoomName = ViewBindings.findChildViewById(rootView, id);
      if (roomInfoHeaderRoomName == null) {
        break missingId;
      }

      id = R.id.roomInfoHeaderRoomOwner;
      TextView roomInfoHeaderRoomOwner = ViewBindings.findChildViewById(rootView, id);
      if (roomInfoHeaderRoomOwner == null) {
        break missingId;
      }

      // rootView is passed through without a cast. Unlike the other bindings, no
      // ClassCastException can arise from the root's own type.
      return new RoomInfoDrawerLayoutBinding(rootView, noBoostIcon, roomBoostButton,
          roomBoostProgress, roomBoostText, roomInfoDrawerPeopleList, roomInfoDrawerRoot,
          roomInfoHeaderBackground, roomInfoHeaderDefaultImage, roomInfoHeaderImage,
          roomInfoHeaderInfo, roomInfoHeaderRoomName, roomInfoHeaderRoomOwner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
