/*
 * Binds a room card whose root is a MaterialCardView, exposing a banner image, a
 * ShapeableImageView named gradientView, and the text views publicRoomName and publicRoomMembers.
 * bind checks the four children in order, then casts the root, which also fills publicRoomRoot.
 * The first missing child becomes a NullPointerException naming its id.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.pz.life.android.R;

public final class PublicRoomViewHolderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ShapeableImageView gradientView;

  @NonNull
  public final TextView publicRoomMembers;

  @NonNull
  public final TextView publicRoomName;

  /**
   * Same object as rootView; bind hands the cast root to both parameters.
   */
  @NonNull
  public final MaterialCardView publicRoomRoot;

  private PublicRoomViewHolderBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView bannerImage, @NonNull ShapeableImageView gradientView,
      @NonNull TextView publicRoomMembers, @NonNull TextView publicRoomName,
      @NonNull MaterialCardView publicRoomRoot) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.gradientView = gradientView;
    this.publicRoomMembers = publicRoomMembers;
    this.publicRoomName = publicRoomName;
    this.publicRoomRoot = publicRoomRoot;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicRoomViewHolderBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error below.
    int id;
    // A failing lookup breaks out with id set to that child; if publicRoomName alone is missing,
    // the three views found before it are dropped and its name goes into the message.
    missingId: {
      id = R.id.bannerImage;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.gradientView;
      ShapeableImageView gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.publicRoomMembers;
      TextView publicRoomMembers = ViewBindings.findChildViewById(rootView, id);
      if (publicRoomMembers == null) {
        break missingId;
      }

      id = R.id.publicRoomName;
      TextView publicRoomName = ViewBindings.findChildViewById(rootView, id);
      if (publicRoomName == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a missing child is reported before a root of the
      // wrong type would raise ClassCastException.
      MaterialCardView publicRoomRoot = (MaterialCardView) rootView;

      return new PublicRoomViewHolderBinding((MaterialCardView) rootView, bannerImage, gradientView,
          publicRoomMembers, publicRoomName, publicRoomRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
