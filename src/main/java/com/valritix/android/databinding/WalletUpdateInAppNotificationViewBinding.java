/*
 * Binds the in-app wallet notification layout, whose root is the custom
 * WalletUpdateInAppNotificationView, to typed fields for a card and two update labels. inflate
 * builds the view tree from the layout and hands it to bind. bind finds each child in order and
 * throws a NullPointerException naming the first one it cannot find. Otherwise it casts the root
 * and stores the references.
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
import com.valritix.android.featurecommon.notification.WalletUpdateInAppNotificationView;
import com.pz.life.android.R;

public final class WalletUpdateInAppNotificationViewBinding implements ViewBinding {
  @NonNull
  private final WalletUpdateInAppNotificationView rootView;

  @NonNull
  public final TextView bubblesUpdateLabel;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView goldUpdateLabel;

  private WalletUpdateInAppNotificationViewBinding(
      @NonNull WalletUpdateInAppNotificationView rootView, @NonNull TextView bubblesUpdateLabel,
      @NonNull MaterialCardView cardView, @NonNull TextView goldUpdateLabel) {
    this.rootView = rootView;
    this.bubblesUpdateLabel = bubblesUpdateLabel;
    this.cardView = cardView;
    this.goldUpdateLabel = goldUpdateLabel;
  }

  @Override
  @NonNull
  public WalletUpdateInAppNotificationView getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletUpdateInAppNotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent's layout params apply to the
    // root, while attachment is left to the flag below.
    View root = inflater.inflate(R.layout.wallet_update_in_app_notification_view, parent, false);
    // parent is nullable, but when attachToParent is true it must be non-null, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Whatever the flag, binding runs on the inflated root itself, not on parent.
    return bind(root);
  }

  @NonNull
  public static WalletUpdateInAppNotificationViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      TextView bubblesUpdateLabel = ViewBindings.findChildViewById(rootView, R.id.bubblesUpdateLabel);
      if (bubblesUpdateLabel == null) {
        id = R.id.bubblesUpdateLabel;
        break missingId;
      }

      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, R.id.cardView);
      if (cardView == null) {
        id = R.id.cardView;
        break missingId;
      }

      TextView goldUpdateLabel = ViewBindings.findChildViewById(rootView, R.id.goldUpdateLabel);
      if (goldUpdateLabel == null) {
        id = R.id.goldUpdateLabel;
        break missingId;
      }

      // The root must be a WalletUpdateInAppNotificationView; any other root type passes the three
      // lookups and then fails here with ClassCastException.
      return new WalletUpdateInAppNotificationViewBinding((WalletUpdateInAppNotificationView)rootView,
          bubblesUpdateLabel, cardView, goldUpdateLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
