/*
 * Binds the listing row whose root is a MarketAdListingItemView, exposing the item image, name,
 * rarity background, a separator, the user avatar and the username as fields. bind looks the
 * children up in declaration order and stops at the first absent one, throwing with its resource
 * name. The avatar area is an included layout, so it is held as a UserAvatarViewBinding created
 * from the view found under userAvatarView.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.RarityItemBackground;
import com.hr.ui.storefront.MarketAdListingItemView;
import com.pz.life.android.R;

public final class MarketAdListingItemViewBinding implements ViewBinding {
  @NonNull
  private final MarketAdListingItemView rootView;

  @NonNull
  public final ImageView gameItemImageView;

  @NonNull
  public final TextView gameItemNameTextView;

  @NonNull
  public final RarityItemBackground rarityBackground;

  @NonNull
  public final View separator;

  /**
   * Nested binding for the included avatar layout; its inner views are reached through this
   * object's fields.
   */
  @NonNull
  public final UserAvatarViewBinding userAvatarView;

  @NonNull
  public final TextView usernameTextView;

  private MarketAdListingItemViewBinding(@NonNull MarketAdListingItemView rootView,
      @NonNull ImageView gameItemImageView, @NonNull TextView gameItemNameTextView,
      @NonNull RarityItemBackground rarityBackground, @NonNull View separator,
      @NonNull UserAvatarViewBinding userAvatarView, @NonNull TextView usernameTextView) {
    this.rootView = rootView;
    this.gameItemImageView = gameItemImageView;
    this.gameItemNameTextView = gameItemNameTextView;
    this.rarityBackground = rarityBackground;
    this.separator = separator;
    this.userAvatarView = userAvatarView;
    this.usernameTextView = usernameTextView;
  }

  @Override
  @NonNull
  public MarketAdListingItemView getRoot() {
    return rootView;
  }

  /**
   * rootView must be a MarketAdListingItemView. The cast happens only in the final return, after
   * all lookups succeed.
   */
  @NonNull
  public static MarketAdListingItemViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any failed lookup breaks out here, so id names the missing view when the throw below runs.
    missingId: {
      id = R.id.gameItemImageView;
      ImageView gameItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (gameItemImageView == null) {
        break missingId;
      }

      id = R.id.gameItemNameTextView;
      TextView gameItemNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (gameItemNameTextView == null) {
        break missingId;
      }

      id = R.id.rarityBackground;
      RarityItemBackground rarityBackground = ViewBindings.findChildViewById(rootView, id);
      if (rarityBackground == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.userAvatarView;
      View userAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarView == null) {
        break missingId;
      }
      // Runs before the username lookup, so a view missing inside the avatar layout is reported by
      // UserAvatarViewBinding.bind even when usernameTextView is also absent.
      UserAvatarViewBinding binding_userAvatarView = UserAvatarViewBinding.bind(userAvatarView);

      id = R.id.usernameTextView;
      TextView usernameTextView = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextView == null) {
        break missingId;
      }

      return new MarketAdListingItemViewBinding((MarketAdListingItemView) rootView,
          gameItemImageView, gameItemNameTextView, rarityBackground, separator,
          binding_userAvatarView, usernameTextView);
    }
    // Converts the remembered id to its resource name to build the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
