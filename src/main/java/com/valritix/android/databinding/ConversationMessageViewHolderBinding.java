/*
 * Binds a chat message row whose root is a ConstraintLayout, with twenty required children
 * resolved once in bind. The fields cover the message text and media, a room invite block and a
 * tip block. Every one of them must exist in each inflated instance, including any a given row
 * later hides, because bind throws a NullPointerException for the first id it cannot find. The
 * nested ConstraintLayout containers are exposed as fields and are also searched through, since
 * lookups descend into the whole subtree under the root. There is no inflate method, so the caller
 * supplies the inflated view.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.valritix.android.featurecommon.label.SocialLabelTextView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class ConversationMessageViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView glare;

  @NonNull
  public final HighriseButton joinRoomButton;

  @NonNull
  public final ImageView mediaView;

  @NonNull
  public final SocialLabelTextView message;

  @NonNull
  public final TextView messageTime;

  /**
   * A ConstraintLayout Group draws nothing itself. Setting its visibility applies to all the views
   * it references, so one call shows or hides them together.
   */
  @NonNull
  public final Group roomActiveGroup;

  @NonNull
  public final ImageView roomArtwork;

  @NonNull
  public final TextView roomCount;

  /**
   * A Material Components ShapeableImageView, whose corner shape can be set in code as well as in
   * the layout.
   */
  @NonNull
  public final ShapeableImageView roomImage;

  /**
   * This is a field and also the parent of other looked-up views. Its children are still found
   * from rootView because the search descends into nested layouts.
   */
  @NonNull
  public final ConstraintLayout roomInviteMessageContainer;

  @NonNull
  public final TextView roomNotAvailableMessage;

  @NonNull
  public final TextView roomOwner;

  @NonNull
  public final TextView roomTitle;

  @NonNull
  public final ThreadedImageView senderAvatar;

  @NonNull
  public final TextView senderName;

  @NonNull
  public final TextView tipAmount;

  @NonNull
  public final ImageView tipAmountIcon;

  @NonNull
  public final SocialLabelTextView tipMessage;

  @NonNull
  public final ConstraintLayout tipMessageContainer;

  /**
   * All twenty-one arguments are positional, and many share a type such as TextView. Swapping two
   * of them in the call from bind would still compile but would bind the wrong views, so keep this
   * order in step with the field list.
   */
  private ConversationMessageViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull ImageView glare,
      @NonNull HighriseButton joinRoomButton, @NonNull ImageView mediaView,
      @NonNull SocialLabelTextView message, @NonNull TextView messageTime,
      @NonNull Group roomActiveGroup, @NonNull ImageView roomArtwork, @NonNull TextView roomCount,
      @NonNull ShapeableImageView roomImage, @NonNull ConstraintLayout roomInviteMessageContainer,
      @NonNull TextView roomNotAvailableMessage, @NonNull TextView roomOwner,
      @NonNull TextView roomTitle, @NonNull ThreadedImageView senderAvatar,
      @NonNull TextView senderName, @NonNull TextView tipAmount, @NonNull ImageView tipAmountIcon,
      @NonNull SocialLabelTextView tipMessage, @NonNull ConstraintLayout tipMessageContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.glare = glare;
    this.joinRoomButton = joinRoomButton;
    this.mediaView = mediaView;
    this.message = message;
    this.messageTime = messageTime;
    this.roomActiveGroup = roomActiveGroup;
    this.roomArtwork = roomArtwork;
    this.roomCount = roomCount;
    this.roomImage = roomImage;
    this.roomInviteMessageContainer = roomInviteMessageContainer;
    this.roomNotAvailableMessage = roomNotAvailableMessage;
    this.roomOwner = roomOwner;
    this.roomTitle = roomTitle;
    this.senderAvatar = senderAvatar;
    this.senderName = senderName;
    this.tipAmount = tipAmount;
    this.tipAmountIcon = tipAmountIcon;
    this.tipMessage = tipMessage;
    this.tipMessageContainer = tipMessageContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Runs twenty lookups in field order, and each one searches the subtree. Calling bind once per
   * view and keeping the binding avoids repeating those searches.
   */
  @NonNull
  public static ConversationMessageViewHolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Example: if the layout lacks roomActiveGroup, the first six lookups succeed and id is set to
    // R.id.roomActiveGroup. The break then jumps past the return, so the message names that id,
    // and roomArtwork and the later views are never checked.
    missingId: {
      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.glare;
      ImageView glare = ViewBindings.findChildViewById(rootView, id);
      if (glare == null) {
        break missingId;
      }

      id = R.id.joinRoomButton;
      HighriseButton joinRoomButton = ViewBindings.findChildViewById(rootView, id);
      if (joinRoomButton == null) {
        break missingId;
      }

      id = R.id.mediaView;
      ImageView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.message;
      SocialLabelTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageTime;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      id = R.id.roomActiveGroup;
      // A Group is found like any other view because it sits in the hierarchy with its own id. The
      // result is then cast to Group.
      Group roomActiveGroup = ViewBindings.findChildViewById(rootView, id);
      if (roomActiveGroup == null) {
        break missingId;
      }

      id = R.id.roomArtwork;
      ImageView roomArtwork = ViewBindings.findChildViewById(rootView, id);
      if (roomArtwork == null) {
        break missingId;
      }

      id = R.id.roomCount;
      TextView roomCount = ViewBindings.findChildViewById(rootView, id);
      if (roomCount == null) {
        break missingId;
      }

      id = R.id.roomImage;
      ShapeableImageView roomImage = ViewBindings.findChildViewById(rootView, id);
      if (roomImage == null) {
        break missingId;
      }

      id = R.id.roomInviteMessageContainer;
      ConstraintLayout roomInviteMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (roomInviteMessageContainer == null) {
        break missingId;
      }

      id = R.id.roomNotAvailableMessage;
      TextView roomNotAvailableMessage = ViewBindings.findChildViewById(rootView, id);
      if (roomNotAvailableMessage == null) {
        break missingId;
      }

      id = R.id.roomOwner;
      TextView roomOwner = ViewBindings.findChildViewById(rootView, id);
      if (roomOwner == null) {
        break missingId;
      }

      id = R.id.roomTitle;
      TextView roomTitle = ViewBindings.findChildViewById(rootView, id);
      if (roomTitle == null) {
        break missingId;
      }

      id = R.id.senderAvatar;
      ThreadedImageView senderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (senderAvatar == null) {
        break missingId;
      }

      id = R.id.senderName;
      TextView senderName = ViewBindings.findChildViewById(rootView, id);
      if (senderName == null) {
        break missingId;
      }

      id = R.id.tipAmount;
      TextView tipAmount = ViewBindings.findChildViewById(rootView, id);
      if (tipAmount == null) {
        break missingId;
      }

      id = R.id.tipAmountIcon;
      ImageView tipAmountIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipAmountIcon == null) {
        break missingId;
      }

      // tipMessage shares its class with message, so only the ids in these two lookups keep them
      // apart.
      id = R.id.tipMessage;
      SocialLabelTextView tipMessage = ViewBindings.findChildViewById(rootView, id);
      if (tipMessage == null) {
        break missingId;
      }

      id = R.id.tipMessageContainer;
      ConstraintLayout tipMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (tipMessageContainer == null) {
        break missingId;
      }

      // The root cast comes last, after all twenty children are found, so a root of another class
      // fails with ClassCastException rather than with the missing-view message.
      return new ConversationMessageViewHolderBinding((ConstraintLayout) rootView,
          contentContainer, glare, joinRoomButton, mediaView, message, messageTime, roomActiveGroup,
          roomArtwork, roomCount, roomImage, roomInviteMessageContainer, roomNotAvailableMessage,
          roomOwner, roomTitle, senderAvatar, senderName, tipAmount, tipAmountIcon, tipMessage,
          tipMessageContainer);
    }
    // Reached only through a break. Every break follows an assignment to id, so id is never unset
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
