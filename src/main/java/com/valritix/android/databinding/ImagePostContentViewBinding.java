/*
 * Binds an image post view whose root is the custom post content class and which holds a
 * ViewPager2. bind casts the root first, then looks up the pager. If the pager is absent it throws
 * naming viewPager; otherwise it returns the holder, with the root exposed twice.
 */
package com.valritix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.hr.ui.posts.ImagePostContentView;
import com.pz.life.android.R;

public final class ImagePostContentViewBinding implements ViewBinding {
  @NonNull
  private final ImagePostContentView rootView;

  @NonNull
  public final ImagePostContentView imagePostContentView;

  @NonNull
  public final ViewPager2 viewPager;

  private ImagePostContentViewBinding(@NonNull ImagePostContentView rootView,
      @NonNull ImagePostContentView imagePostContentView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.imagePostContentView = imagePostContentView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ImagePostContentView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePostContentViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast precedes the label's only id assignment. So a wrong root type throws
      // ClassCastException before any lookup and never reaches the missing-view message.
      ImagePostContentView imagePostContentView = (ImagePostContentView) rootView;

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ImagePostContentViewBinding((ImagePostContentView) rootView,
          imagePostContentView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
