/*
 * Binds a ConstraintLayout root to five children: chatMessageText, chatMessageTitle and
 * messageTime (TextViews), senderAvatar (a ThreadedImageView) and textContentContainer (a
 * LinearLayout). bind looks each up by ID in that order and builds the binding only when all five
 * are found. getRoot then returns the root layout itself. Any missing child makes bind throw a
 * NullPointerException naming it.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.pz.life.android.R;

public final class RoomChatUserMessageViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chatMessageText;

  @NonNull
  public final TextView chatMessageTitle;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final ThreadedImageView senderAvatar;

  @NonNull
  public final LinearLayout textContentContainer;

  private RoomChatUserMessageViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chatMessageText, @NonNull TextView chatMessageTitle,
      @NonNull TextView messageTime, @NonNull ThreadedImageView senderAvatar,
      @NonNull LinearLayout textContentContainer) {
    this.rootView = rootView;
    this.chatMessageText = chatMessageText;
    this.chatMessageTitle = chatMessageTitle;
    this.messageTime = messageTime;
    this.senderAvatar = senderAvatar;
    this.textContentContainer = textContentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomChatUserMessageViewHolderBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The checks stop at the first miss, so only one ID is ever reported. If chatMessageTitle and
    // senderAvatar are both absent, the exception names chatMessageTitle. The lookups for
    // messageTime, senderAvatar and textContentContainer never run in that case.
    missingId: {
      id = R.id.chatMessageText;
      TextView chatMessageText = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageText == null) {
        break missingId;
      }

      id = R.id.chatMessageTitle;
      TextView chatMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageTitle == null) {
        break missingId;
      }

      id = R.id.messageTime;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      id = R.id.senderAvatar;
      // The lookup result is typed by the variable it is assigned to. A view with this ID that is
      // not a ThreadedImageView therefore throws ClassCastException at this assignment rather than
      // yielding null.
      ThreadedImageView senderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (senderAvatar == null) {
        break missingId;
      }

      id = R.id.textContentContainer;
      LinearLayout textContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContentContainer == null) {
        break missingId;
      }

      return new RoomChatUserMessageViewHolderBinding((ConstraintLayout) rootView, chatMessageText,
          chatMessageTitle, messageTime, senderAvatar, textContentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
