/*
 * Holds the views of a sell-items screen whose root is a LinearLayout. bind finds six direct views
 * plus an included avatar block, wraps that block in its own UserAvatarViewBinding, and then
 * builds the holder. Callers reach the avatar's views through userAvatarView rather than through
 * fields on this class. A missing view, or any exception from the nested bind, stops binding
 * before an instance exists.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.hr.ui.HighriseButton;
import com.hr.ui.search.SearchView;
import com.pz.life.android.R;

public final class SellItemsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout emptyStateMessage;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final HighriseButton sellButton;

  @NonNull
  public final TabLayout sellItemsTabLayout;

  /**
   * This field is a nested binding, not a view. Its own getRoot gives the included view that bind
   * found under R.id.userAvatarView.
   */
  @NonNull
  public final UserAvatarViewBinding userAvatarView;

  private SellItemsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull LinearLayout emptyStateMessage,
      @NonNull RecyclerView itemList, @NonNull SearchView searchView,
      @NonNull HighriseButton sellButton, @NonNull TabLayout sellItemsTabLayout,
      @NonNull UserAvatarViewBinding userAvatarView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.emptyStateMessage = emptyStateMessage;
    this.itemList = itemList;
    this.searchView = searchView;
    this.sellButton = sellButton;
    this.sellItemsTabLayout = sellItemsTabLayout;
    this.userAvatarView = userAvatarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellItemsFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups run in field order. id is written before each one, so the throw below names
    // whichever id was absent first.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.emptyStateMessage;
      LinearLayout emptyStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateMessage == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.sellButton;
      HighriseButton sellButton = ViewBindings.findChildViewById(rootView, id);
      if (sellButton == null) {
        break missingId;
      }

      id = R.id.sellItemsTabLayout;
      TabLayout sellItemsTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (sellItemsTabLayout == null) {
        break missingId;
      }

      id = R.id.userAvatarView;
      View userAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarView == null) {
        break missingId;
      }
      // The nested bind runs only after the included view is found. Anything
      // UserAvatarViewBinding.bind throws is not caught here and passes straight to the caller,
      // instead of the missing-view exception below.
      UserAvatarViewBinding binding_userAvatarView = UserAvatarViewBinding.bind(userAvatarView);

      // The cast requires the root to be a LinearLayout. Any other type throws ClassCastException
      // here, after all lookups have already passed.
      return new SellItemsFragmentBinding((LinearLayout) rootView, closeButton, emptyStateMessage,
          itemList, searchView, sellButton, sellItemsTabLayout, binding_userAvatarView);
    }
    // id is only ever reached here through a break, so it always holds an id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
