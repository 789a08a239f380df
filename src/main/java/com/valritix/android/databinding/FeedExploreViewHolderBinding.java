/*
 * Wraps a single explore grid cell, whose SquaredLinearLayout root holds a text view and a
 * thumbnail. bind casts the root into both getRoot's field and explorePostRoot, then looks up
 * postText and postThumbnail below it. It builds the holder when both exist and otherwise throws
 * with the first missing id's resource name.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.SquaredLinearLayout;
import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.pz.life.android.R;

public final class FeedExploreViewHolderBinding implements ViewBinding {
  @NonNull
  private final SquaredLinearLayout rootView;

  @NonNull
  public final SquaredLinearLayout explorePostRoot;

  @NonNull
  public final TextView postText;

  @NonNull
  public final ThreadedImageView postThumbnail;

  private FeedExploreViewHolderBinding(@NonNull SquaredLinearLayout rootView,
      @NonNull SquaredLinearLayout explorePostRoot, @NonNull TextView postText,
      @NonNull ThreadedImageView postThumbnail) {
    this.rootView = rootView;
    this.explorePostRoot = explorePostRoot;
    this.postText = postText;
    this.postThumbnail = postThumbnail;
  }

  @Override
  @NonNull
  public SquaredLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedExploreViewHolderBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so it can be reported.
    int id;
    missingId: {
      // This cast runs before any lookup and assigns no id. A root of another type therefore fails
      // with ClassCastException rather than the missing-view message.
      SquaredLinearLayout explorePostRoot = (SquaredLinearLayout) rootView;

      id = R.id.postText;
      TextView postText = ViewBindings.findChildViewById(rootView, id);
      if (postText == null) {
        break missingId;
      }

      id = R.id.postThumbnail;
      ThreadedImageView postThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (postThumbnail == null) {
        break missingId;
      }

      return new FeedExploreViewHolderBinding((SquaredLinearLayout) rootView, explorePostRoot,
          postText, postThumbnail);
    }
    // Reached only through a break, so id holds either postText's or postThumbnail's id here,
    // whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
