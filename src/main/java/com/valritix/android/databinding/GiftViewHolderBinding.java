/*
 * Wraps an already inflated ConstraintLayout and exposes each of its children as a typed field.
 * The children are a button, an expiry icon and text, a main icon and text, a RecyclerView
 * alongside a NestedScrollableHost, and a Barrier. Callers inflate the layout and pass its root to
 * bind, which looks up every child in a fixed order and throws naming the first ID it cannot find.
 * IDs come from two R classes: the barrier's from the one imported at the top, and the rest
 * through the fully qualified com.pz.life.android.R.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.NestedScrollableHost;
import com.hr.ui.HighriseButton;

import org.cocos2dx.lib.R;

public final class GiftViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A constraint helper rather than visible content, but it is still looked up and must exist
   * beneath the root like the other views.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final HighriseButton giftButton;

  @NonNull
  public final ImageView giftExpiryIcon;

  @NonNull
  public final TextView giftExpiryText;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final RecyclerView giftList;

  @NonNull
  public final NestedScrollableHost giftListHost;

  @NonNull
  public final TextView giftText;

  private GiftViewHolderBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull HighriseButton giftButton, @NonNull ImageView giftExpiryIcon,
      @NonNull TextView giftExpiryText, @NonNull ImageView giftIcon, @NonNull RecyclerView giftList,
      @NonNull NestedScrollableHost giftListHost, @NonNull TextView giftText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.giftButton = giftButton;
    this.giftExpiryIcon = giftExpiryIcon;
    this.giftExpiryText = giftExpiryText;
    this.giftIcon = giftIcon;
    this.giftList = giftList;
    this.giftListHost = giftListHost;
    this.giftText = giftText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout. That cast is done only at the end, after all eight
   * children have been found.
   */
  @NonNull
  public static GiftViewHolderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is stored in id before its search, so after a break the message names the first
    // absent view; a missing barrier is reported before any other.
    missingId: {
      // This ID is read through the R class imported at the top of the file, while every later
      // lookup names com.pz.life.android.R in full. Each must resolve to an ID present in the
      // inflated layout for bind to succeed.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = com.pz.life.android.R.id.giftButton;
      // The lookup's type is inferred from the variable, so a view of another class under this ID
      // throws ClassCastException here rather than being treated as missing.
      HighriseButton giftButton = ViewBindings.findChildViewById(rootView, id);
      if (giftButton == null) {
        break missingId;
      }

      id = com.pz.life.android.R.id.giftExpiryIcon;
      ImageView giftExpiryIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftExpiryIcon == null) {
        break missingId;
      }

      id = com.pz.life.android.R.id.giftExpiryText;
      TextView giftExpiryText = ViewBindings.findChildViewById(rootView, id);
      if (giftExpiryText == null) {
        break missingId;
      }

      id = com.pz.life.android.R.id.giftIcon;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = com.pz.life.android.R.id.giftList;
      RecyclerView giftList = ViewBindings.findChildViewById(rootView, id);
      if (giftList == null) {
        break missingId;
      }

      id = com.pz.life.android.R.id.giftListHost;
      NestedScrollableHost giftListHost = ViewBindings.findChildViewById(rootView, id);
      if (giftListHost == null) {
        break missingId;
      }

      id = com.pz.life.android.R.id.giftText;
      TextView giftText = ViewBindings.findChildViewById(rootView, id);
      if (giftText == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the cast here is the only check on
      // the root's type.
      return new GiftViewHolderBinding((ConstraintLayout) rootView, barrier, giftButton,
          giftExpiryIcon, giftExpiryText, giftIcon, giftList, giftListHost, giftText);
    }
    // Example: if the barrier and button are found but the expiry icon is not, id equals the
    // expiry icon's ID here, and getResourceName expands it into the full name appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
