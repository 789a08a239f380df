/*
 * Binds the general toast notification layout, rooted at a ToastInAppNotificationView, to its
 * card, image and message text. inflate builds the layout and calls bind, which looks up the three
 * children in order and returns a binding or throws with the resource name of the first missing
 * id.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.valritix.android.featurecommon.notification.ToastInAppNotificationView;
import com.pz.life.android.R;

public final class ToastInAppNotificationViewBinding implements ViewBinding {
  @NonNull
  private final ToastInAppNotificationView rootView;

  @NonNull
  public final MaterialCardView toastCardView;

  @NonNull
  public final ImageView toastImageView;

  @NonNull
  public final AppCompatTextView toastMessageTextView;

  private ToastInAppNotificationViewBinding(@NonNull ToastInAppNotificationView rootView,
      @NonNull MaterialCardView toastCardView, @NonNull ImageView toastImageView,
      @NonNull AppCompatTextView toastMessageTextView) {
    this.rootView = rootView;
    this.toastCardView = toastCardView;
    this.toastImageView = toastImageView;
    this.toastMessageTextView = toastMessageTextView;
  }

  @Override
  @NonNull
  public ToastInAppNotificationView getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastInAppNotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent supplies layout params, then added only when
    // attachToParent is true; in that case parent must be non-null.
    View root = inflater.inflate(R.layout.toast_in_app_notification_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastInAppNotificationViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookup order is card, image, then message text; with both the image and the text absent,
      // the error names toastImageView.
      id = R.id.toastCardView;
      MaterialCardView toastCardView = ViewBindings.findChildViewById(rootView, id);
      if (toastCardView == null) {
        break missingId;
      }

      id = R.id.toastImageView;
      ImageView toastImageView = ViewBindings.findChildViewById(rootView, id);
      if (toastImageView == null) {
        break missingId;
      }

      id = R.id.toastMessageTextView;
      // The result is assigned to AppCompatTextView, so a plain TextView carrying this id fails
      // with ClassCastException instead of the missing-view error.
      AppCompatTextView toastMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (toastMessageTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a
      // ToastInAppNotificationView.
      return new ToastInAppNotificationViewBinding((ToastInAppNotificationView) rootView,
          toastCardView, toastImageView, toastMessageTextView);
    }
    // id holds the id of the lookup that failed, and getResourceName renders it in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
