/*
 * Binds a layout whose root is a LinearLayout holding a LocalUserProfileIcon, three
 * HighriseButtons and a TextView. inflate creates that layout from
 * R.layout.compose_post_view_holder and optionally attaches it to a parent. It then hands the new
 * root to bind, which checks for the five children in order. Both paths end in the private
 * constructor, so every instance has all fields non-null.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.imageview.LocalUserProfileIcon;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class ComposePostViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LocalUserProfileIcon composePostUserAvatar;

  @NonNull
  public final HighriseButton iconImagePost;

  @NonNull
  public final HighriseButton iconTextPost;

  @NonNull
  public final HighriseButton iconVideoPost;

  @NonNull
  public final TextView textWhatsNew;

  private ComposePostViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull LocalUserProfileIcon composePostUserAvatar, @NonNull HighriseButton iconImagePost,
      @NonNull HighriseButton iconTextPost, @NonNull HighriseButton iconVideoPost,
      @NonNull TextView textWhatsNew) {
    this.rootView = rootView;
    this.composePostUserAvatar = composePostUserAvatar;
    this.iconImagePost = iconImagePost;
    this.iconTextPost = iconTextPost;
    this.iconVideoPost = iconVideoPost;
    this.textWhatsNew = textWhatsNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposePostViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, while the
    // parent still supplies layout params. bind needs that root.
    View root = inflater.inflate(R.layout.compose_post_view_holder, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must not be
    // null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after the view has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ComposePostViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out and the id assigned just before it is reported. Views later
    // in the order are not checked.
    missingId: {
      id = R.id.composePostUserAvatar;
      LocalUserProfileIcon composePostUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (composePostUserAvatar == null) {
        break missingId;
      }

      id = R.id.iconImagePost;
      HighriseButton iconImagePost = ViewBindings.findChildViewById(rootView, id);
      if (iconImagePost == null) {
        break missingId;
      }

      id = R.id.iconTextPost;
      HighriseButton iconTextPost = ViewBindings.findChildViewById(rootView, id);
      if (iconTextPost == null) {
        break missingId;
      }

      id = R.id.iconVideoPost;
      HighriseButton iconVideoPost = ViewBindings.findChildViewById(rootView, id);
      if (iconVideoPost == null) {
        break missingId;
      }

      id = R.id.textWhatsNew;
      TextView textWhatsNew = ViewBindings.findChildViewById(rootView, id);
      if (textWhatsNew == null) {
        break missingId;
      }

      return new ComposePostViewHolderBinding((LinearLayout) rootView, composePostUserAvatar,
          iconImagePost, iconTextPost, iconVideoPost, textWhatsNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
