/*
 * Wraps the add-post grid cell, whose LinearLayout root holds one required addIcon child. bind
 * finds the icon below the root and casts the root into both the private root and
 * feedExploreAddItemRoot. If the icon is absent, it throws with the icon's resource name.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class FeedExploreAddPostViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final LinearLayout feedExploreAddItemRoot;

  private FeedExploreAddPostViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addIcon, @NonNull LinearLayout feedExploreAddItemRoot) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.feedExploreAddItemRoot = feedExploreAddItemRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayout, or both casts throw ClassCastException. The icon is matched
   * only among the root's descendants, never the root itself.
   */
  @NonNull
  public static FeedExploreAddPostViewHolderBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.addIcon;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      LinearLayout feedExploreAddItemRoot = (LinearLayout) rootView;

      return new FeedExploreAddPostViewHolderBinding((LinearLayout) rootView, addIcon,
          feedExploreAddItemRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
