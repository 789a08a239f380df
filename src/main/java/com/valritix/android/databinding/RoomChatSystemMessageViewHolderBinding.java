/*
 * Binds a LinearLayout root holding two TextViews, systemMessageText and systemMessageTime. bind
 * finds them by ID in that order. It returns a binding only when both exist.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class RoomChatSystemMessageViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView systemMessageText;

  @NonNull
  public final TextView systemMessageTime;

  private RoomChatSystemMessageViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView systemMessageText, @NonNull TextView systemMessageTime) {
    this.rootView = rootView;
    this.systemMessageText = systemMessageText;
    this.systemMessageTime = systemMessageTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomChatSystemMessageViewHolderBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // If systemMessageText is absent, the block is left before systemMessageTime is ever looked
    // up. The exception therefore reports systemMessageText even when both views are missing.
    missingId: {
      id = R.id.systemMessageText;
      TextView systemMessageText = ViewBindings.findChildViewById(rootView, id);
      if (systemMessageText == null) {
        break missingId;
      }

      id = R.id.systemMessageTime;
      TextView systemMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (systemMessageTime == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed. A non-LinearLayout root with both
      // children present still fails here with ClassCastException.
      return new RoomChatSystemMessageViewHolderBinding((LinearLayout) rootView, systemMessageText,
          systemMessageTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
