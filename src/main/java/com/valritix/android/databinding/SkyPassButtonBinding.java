/*
 * Binds a ConstraintLayout button made of an artwork image, a shadow image and a text label. bind
 * finds the two images and the label as children of the root, taking the label's id from a library
 * R class rather than the app's. It exposes the root twice, as rootView and as
 * skyPassPremiumButton. A missing child makes bind throw with that child's resource name.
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

public final class SkyPassButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView artwork;

  @NonNull
  public final ImageView shadowView;

  @NonNull
  public final ConstraintLayout skyPassPremiumButton;

  @NonNull
  public final TextView text;

  private SkyPassButtonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView artwork,
      @NonNull ImageView shadowView, @NonNull ConstraintLayout skyPassPremiumButton,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.artwork = artwork;
    this.shadowView = shadowView;
    this.skyPassPremiumButton = skyPassPremiumButton;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkyPassButtonBinding bind(@NonNull View rootView) {
    // Holds the most recent id tried, so the exception after the block reports the first lookup
    // that returned null.
    int id;
    missingId: {
      id = R.id.artwork;
      ImageView artwork = ViewBindings.findChildViewById(rootView, id);
      if (artwork == null) {
        break missingId;
      }

      id = R.id.shadowView;
      ImageView shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      // Cast here, before the text lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even if the text view is also missing. Because findChildViewById only
      // searches below the root, the root cannot be found by id.
      ConstraintLayout skyPassPremiumButton = (ConstraintLayout) rootView;

      // This id comes from com.fenlania.R, not the app's R. The layout's view must carry that same id
      // value, or the lookup returns null.
      id = com.fenlania.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new SkyPassButtonBinding((ConstraintLayout) rootView, artwork, shadowView,
          skyPassPremiumButton, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
