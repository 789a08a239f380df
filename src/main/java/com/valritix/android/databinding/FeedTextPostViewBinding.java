/*
 * Binds a text post item made of a see-more label, an avatar image and a SocialLabelTextView body.
 * inflate places the layout's views straight into the given parent and then binds the parent
 * itself, so the parent serves as the root. bind can also be called on any view that already
 * contains the three ids.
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

import com.valritix.android.featurecommon.label.SocialLabelTextView;
import com.pz.life.android.R;

import java.util.Objects;

public final class FeedTextPostViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the views were placed in, not a
   * view created by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView seeMoreButton;

  @NonNull
  public final ImageView textPostAvatar;

  @NonNull
  public final SocialLabelTextView textPostText;

  private FeedTextPostViewBinding(@NonNull View rootView, @NonNull TextView seeMoreButton,
      @NonNull ImageView textPostAvatar, @NonNull SocialLabelTextView textPostText) {
    this.rootView = rootView;
    this.seeMoreButton = seeMoreButton;
    this.textPostAvatar = textPostAvatar;
    this.textPostText = textPostText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedTextPostViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory here. A null parent throws NullPointerException with message parent
    // before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null root attaches the inflated views to parent. That is
    // why the lookup below searches parent rather than the view that inflate returns.
    inflater.inflate(R.layout.feed_text_post_view, parent);
    return bind(parent);
  }

  /**
   * If several ids are absent, only the earliest in the order seeMoreButton, textPostAvatar,
   * textPostText is named in the exception.
   */
  @NonNull
  public static FeedTextPostViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.seeMoreButton;
      TextView seeMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreButton == null) {
        break missingId;
      }

      id = R.id.textPostAvatar;
      ImageView textPostAvatar = ViewBindings.findChildViewById(rootView, id);
      if (textPostAvatar == null) {
        break missingId;
      }

      id = R.id.textPostText;
      SocialLabelTextView textPostText = ViewBindings.findChildViewById(rootView, id);
      if (textPostText == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type is accepted as the root.
      return new FeedTextPostViewBinding(rootView, seeMoreButton, textPostAvatar, textPostText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
