/*
 * Binds one row of a user tickets list: an avatar image and text views for number, ticket count
 * and username inside a ConstraintLayout root. bind checks the four children in that order and
 * either returns a fully populated binding or throws a NullPointerException naming the first child
 * it could not find.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class CrewEventUserTicketsViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView ticketCount;

  @NonNull
  public final TextView username;

  private CrewEventUserTicketsViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImage, @NonNull TextView number, @NonNull TextView ticketCount,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.number = number;
    this.ticketCount = ticketCount;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * All four views are required, so a layout lacking ticketCount fails here even when avatarImage
   * and number were found.
   */
  @NonNull
  public static CrewEventUserTicketsViewHolderBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id set to the missing view.
    int id;
    missingId: {
      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.ticketCount;
      TextView ticketCount = ViewBindings.findChildViewById(rootView, id);
      if (ticketCount == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root cast throws ClassCastException if
      // the row root is not a ConstraintLayout.
      return new CrewEventUserTicketsViewHolderBinding((ConstraintLayout) rootView, avatarImage,
          number, ticketCount, username);
    }
    // Reached only through a break, with id holding the child that failed; getResourceName
    // supplies its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
