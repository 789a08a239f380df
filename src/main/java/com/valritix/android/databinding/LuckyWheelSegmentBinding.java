/*
 * Binds a lucky wheel segment whose views are added straight into a caller's parent rather than
 * under a root of their own: a colored background view, an item count text and an item image. Here
 * the binding's root is the parent itself, so getRoot returns that parent as a plain View and bind
 * does no cast.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.luckywheel.LuckyWheelSegmentColoredBackground;
import com.pz.life.android.R;

public final class LuckyWheelSegmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LuckyWheelSegmentColoredBackground coloredBackground;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final ImageView itemImage;

  private LuckyWheelSegmentBinding(@NonNull View rootView,
      @NonNull LuckyWheelSegmentColoredBackground coloredBackground,
      @NonNull TextView itemCount, @NonNull ImageView itemImage) {
    this.rootView = rootView;
    this.coloredBackground = coloredBackground;
    this.itemCount = itemCount;
    this.itemImage = itemImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckyWheelSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so this check fails early, with the message
    // "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument inflate attaches the new views to the parent, which
    // is why bind then runs on the parent rather than on a returned child.
    inflater.inflate(R.layout.lucky_wheel_segment, parent);
    return bind(parent);
  }

  @NonNull
  public static LuckyWheelSegmentBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.coloredBackground;
      LuckyWheelSegmentColoredBackground coloredBackground = ViewBindings.findChildViewById(rootView, id);
      if (coloredBackground == null) {
        break missingId;
      }

      id = R.id.itemCount;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      // rootView is stored as the View it was passed as, with no cast, so any parent type is
      // accepted.
      return new LuckyWheelSegmentBinding(rootView, coloredBackground, itemCount, itemImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
