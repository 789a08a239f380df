/*
 * Binds a spin record row: a linear layout root with a user avatar image and won text. bind casts
 * the root up front, finds the two children in order and returns an instance, and a missing child
 * raises an exception naming its resource id.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class UserGrabSpinRecordViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind fills both from the root view.
   */
  @NonNull
  public final LinearLayout spinRecordRoot;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView userWonText;

  private UserGrabSpinRecordViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout spinRecordRoot, @NonNull ImageView userAvatar,
      @NonNull TextView userWonText) {
    this.rootView = rootView;
    this.spinRecordRoot = spinRecordRoot;
    this.userAvatar = userAvatar;
    this.userWonText = userWonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserGrabSpinRecordViewHolderBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of the wrong type fails with ClassCastException
    // even when children are missing.
    LinearLayout spinRecordRoot = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.userAvatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userWonText;
      TextView userWonText = ViewBindings.findChildViewById(rootView, id);
      if (userWonText == null) {
        break missingId;
      }

      // rootView is cast again here, giving the same object as spinRecordRoot.
      return new UserGrabSpinRecordViewHolderBinding((LinearLayout) rootView, spinRecordRoot,
          userAvatar, userWonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
