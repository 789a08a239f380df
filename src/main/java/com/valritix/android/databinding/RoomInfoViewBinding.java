/*
 * Binds the room info views against a caller-supplied parent, which becomes the binding's root.
 * inflate adds the layout to that parent and then binds against the parent, so all seventeen
 * children are searched among the parent's descendants. bind checks each required view in turn,
 * from the badges row through the voice label. It stops at the first absent view with a
 * NullPointerException carrying that ID's resource name. The result gives typed access to the
 * image, count, boost, badge and language views without repeated lookups.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.pz.life.android.R;

import java.util.Objects;

public final class RoomInfoViewBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view was passed to bind, which after inflate is
   * the parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FlexboxLayout badges;

  @NonNull
  public final AppCompatTextView contentLanguageTextView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconInfo;

  /**
   * A ConstraintLayout helper rather than a drawn view, yet bind still requires it to be present
   * under the root.
   */
  @NonNull
  public final Barrier iconInfoAndCountBarrier;

  @NonNull
  public final AppCompatTextView myHomeTextView;

  @NonNull
  public final TextView roomBoostCount;

  @NonNull
  public final View roomBoostMarginView;

  @NonNull
  public final LinearLayout roomBoostView;

  @NonNull
  public final ShapeableImageView roomImage;

  @NonNull
  public final FrameLayout roomInfoDefaultImage;

  @NonNull
  public final TextView roomNameText;

  @NonNull
  public final TextView roomOwner;

  @NonNull
  public final TextView roomSpectatorCount;

  @NonNull
  public final TextView roomUserCount;

  @NonNull
  public final TextView roomUserCountEnd;

  @NonNull
  public final AppCompatTextView voiceText;

  private RoomInfoViewBinding(@NonNull View rootView, @NonNull FlexboxLayout badges,
      @NonNull AppCompatTextView contentLanguageTextView, @NonNull View divider,
      @NonNull ImageView iconInfo, @NonNull Barrier iconInfoAndCountBarrier,
      @NonNull AppCompatTextView myHomeTextView, @NonNull TextView roomBoostCount,
      @NonNull View roomBoostMarginView, @NonNull LinearLayout roomBoostView,
      @NonNull ShapeableImageView roomImage, @NonNull FrameLayout roomInfoDefaultImage,
      @NonNull TextView roomNameText, @NonNull TextView roomOwner,
      @NonNull TextView roomSpectatorCount, @NonNull TextView roomUserCount,
      @NonNull TextView roomUserCountEnd, @NonNull AppCompatTextView voiceText) {
    this.rootView = rootView;
    this.badges = badges;
    this.contentLanguageTextView = contentLanguageTextView;
    this.divider = divider;
    this.iconInfo = iconInfo;
    this.iconInfoAndCountBarrier = iconInfoAndCountBarrier;
    this.myHomeTextView = myHomeTextView;
    this.roomBoostCount = roomBoostCount;
    this.roomBoostMarginView = roomBoostMarginView;
    this.roomBoostView = roomBoostView;
    this.roomImage = roomImage;
    this.roomInfoDefaultImage = roomInfoDefaultImage;
    this.roomNameText = roomNameText;
    this.roomOwner = roomOwner;
    this.roomSpectatorCount = roomSpectatorCount;
    this.roomUserCount = roomUserCount;
    this.roomUserCountEnd = roomUserCountEnd;
    this.voiceText = voiceText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Takes no attach flag: the layout is always added to parent, and the returned binding's root is
   * parent itself.
   */
  @NonNull
  public static RoomInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with the message "parent", since with no parent there would be nothing to
    // inflate into or bind against.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, this LayoutInflater.inflate overload attaches the inflated views to
    // parent, which is what lets the bind that follows find them as parent's descendants.
    inflater.inflate(R.layout.room_info_view, parent);
    // Binds against parent instead of using the inflater's return value; when the inflater
    // attaches to a root, it returns that root, so both are the same view.
    return bind(parent);
  }

  @NonNull
  public static RoomInfoViewBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress, so the message after the block names exactly the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.badges;
      FlexboxLayout badges = ViewBindings.findChildViewById(rootView, id);
      if (badges == null) {
        break missingId;
      }

      id = R.id.contentLanguageTextView;
      AppCompatTextView contentLanguageTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentLanguageTextView == null) {
        break missingId;
      }

      // Unlike the other IDs, this one comes from a library's R class instead of the app's R, so
      // the divider in the layout must carry that library's ID.
      id = org.cocos2dx.lib.R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iconInfo;
      ImageView iconInfo = ViewBindings.findChildViewById(rootView, id);
      if (iconInfo == null) {
        break missingId;
      }

      id = R.id.iconInfoAndCountBarrier;
      Barrier iconInfoAndCountBarrier = ViewBindings.findChildViewById(rootView, id);
      if (iconInfoAndCountBarrier == null) {
        break missingId;
      }

      id = R.id.myHomeTextView;
      AppCompatTextView myHomeTextView = ViewBindings.findChildViewById(rootView, id);
      if (myHomeTextView == null) {
        break missingId;
      }

      id = R.id.roomBoostCount;
      TextView roomBoostCount = ViewBindings.findChildViewById(rootView, id);
      if (roomBoostCount == null) {
        break missingId;
      }

      id = R.id.roomBoostMarginView;
      View roomBoostMarginView = ViewBindings.findChildViewById(rootView, id);
      if (roomBoostMarginView == null) {
        break missingId;
      }

      id = R.id.roomBoostView;
      LinearLayout roomBoostView = ViewBindings.findChildViewById(rootView, id);
      if (roomBoostView == null) {
        break missingId;
      }

      id = R.id.roomImage;
      ShapeableImageView roomImage = ViewBindings.findChildViewById(rootView, id);
      if (roomImage == null) {
        break missingId;
      }

      id = R.id.roomInfoDefaultImage;
      FrameLayout roomInfoDefaultImage = ViewBindings.findChildViewById(rootView, id);
      if (roomInfoDefaultImage == null) {
        break missingId;
      }

      id = R.id.roomNameText;
      TextView roomNameText = ViewBindings.findChildViewById(rootView, id);
      if (roomNameText == null) {
        break missingId;
      }

      id = R.id.roomOwner;
      TextView roomOwner = ViewBindings.findChildViewById(rootView, id);
      if (roomOwner == null) {
        break missingId;
      }

      id = R.id.roomSpectatorCount;
      TextView roomSpectatorCount = ViewBindings.findChildViewById(rootView, id);
      if (roomSpectatorCount == null) {
        break missingId;
      }

      id = R.id.roomUserCount;
      TextView roomUserCount = ViewBindings.findChildViewById(rootView, id);
      if (roomUserCount == null) {
        break missingId;
      }

      id = R.id.roomUserCountEnd;
      TextView roomUserCountEnd = ViewBindings.findChildViewById(rootView, id);
      if (roomUserCountEnd == null) {
        break missingId;
      }

      id = R.id.voiceText;
      AppCompatTextView voiceText = ViewBindings.findChildViewById(rootView, id);
      if (voiceText == null) {
        break missingId;
      }

      // rootView is passed through uncast, so any View type can act as the root here, unlike the
      // other bindings, which cast to a layout class.
      return new RoomInfoViewBinding(rootView, badges, contentLanguageTextView, divider, iconInfo,
          iconInfoAndCountBarrier, myHomeTextView, roomBoostCount, roomBoostMarginView,
          roomBoostView, roomImage, roomInfoDefaultImage, roomNameText, roomOwner,
          roomSpectatorCount, roomUserCount, roomUserCountEnd, voiceText);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
