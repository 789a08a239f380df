/*
 * Binds the tip toast layout, whose root is a TipToastInAppNotificationView, to its two required
 * children: the tip text and the card. inflate builds the layout and hands it to bind, which finds
 * both children by id and returns a binding or throws, naming the first missing id.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.valritix.android.featurecommon.notification.TipToastInAppNotificationView;
import com.pz.life.android.R;

public final class TipToastInAppNotificationViewBinding implements ViewBinding {
  @NonNull
  private final TipToastInAppNotificationView rootView;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final MaterialCardView toastCardView;

  private TipToastInAppNotificationViewBinding(@NonNull TipToastInAppNotificationView rootView,
      @NonNull TextView tipText, @NonNull MaterialCardView toastCardView) {
    this.rootView = rootView;
    this.tipText = tipText;
    this.toastCardView = toastCardView;
  }

  @Override
  @NonNull
  public TipToastInAppNotificationView getRoot() {
    return rootView;
  }

  @NonNull
  public static TipToastInAppNotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the parent can supply layout params; it is added only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.tip_toast_in_app_notification_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipToastInAppNotificationViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // tipText is checked before toastCardView, so if both are missing the error names tipText.
      id = R.id.tipText;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.toastCardView;
      MaterialCardView toastCardView = ViewBindings.findChildViewById(rootView, id);
      if (toastCardView == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a TipToastInAppNotificationView,
      // even if both children were found.
      return new TipToastInAppNotificationViewBinding((TipToastInAppNotificationView) rootView,
          tipText, toastCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
