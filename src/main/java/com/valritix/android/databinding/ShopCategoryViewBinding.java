/*
 * Binds a shop category card whose layout is added into a caller-supplied parent rather than
 * having a root of its own. inflate adds the layout's views to the parent and then binds against
 * that parent, so getRoot returns the parent container, not a view created here. bind can also be
 * called directly on a parent that already holds the seven views.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

import java.util.Objects;

public final class ShopCategoryViewBinding implements ViewBinding {
  /**
   * This is typed as a plain View because it is whatever parent or root bind was given.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final AppCompatTextView badgeText;

  @NonNull
  public final ImageView eventBadge;

  @NonNull
  public final CardView itemCard;

  @NonNull
  public final FrameLayout newBadge;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  private ShopCategoryViewBinding(@NonNull View rootView, @NonNull ImageView backgroundImage,
      @NonNull AppCompatTextView badgeText, @NonNull ImageView eventBadge,
      @NonNull CardView itemCard, @NonNull FrameLayout newBadge,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.badgeText = badgeText;
    this.eventBadge = eventBadge;
    this.itemCard = itemCard;
    this.newBadge = newBadge;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopCategoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent", before
    // anything is inflated. Without a parent, the inflated views would have nowhere to attach.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, LayoutInflater.inflate attaches the new views to parent. The returned
    // view is ignored because bind searches parent instead.
    inflater.inflate(R.layout.shop_category_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ShopCategoryViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.badgeText;
      AppCompatTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.eventBadge;
      ImageView eventBadge = ViewBindings.findChildViewById(rootView, id);
      if (eventBadge == null) {
        break missingId;
      }

      id = R.id.itemCard;
      CardView itemCard = ViewBindings.findChildViewById(rootView, id);
      if (itemCard == null) {
        break missingId;
      }

      id = R.id.newBadge;
      FrameLayout newBadge = ViewBindings.findChildViewById(rootView, id);
      if (newBadge == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The title id comes from a different R class than the other ids. Renaming it means changing
      // that other resource set, not this module's.
      id = com.fenlania.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is passed uncast, so unlike the root-typed bindings, this step cannot throw
      // ClassCastException.
      return new ShopCategoryViewBinding(rootView, backgroundImage, badgeText, eventBadge, itemCard,
          newBadge, subtitle, title);
    }
    // When bind is reached through inflate, a throw here means the inflated layout lacked one of
    // the seven expected ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
