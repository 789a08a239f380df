/*
 * Binds the views inside a ComposeImagePostView root: two HighriseButtons, an error TextView, an
 * IndicatorView, an EditText and a ViewPager2. bind looks up five required children in order and
 * fails on the first one missing, while the root itself fills a sixth field. Once built, the
 * binding's fields are final and point into the tree passed to bind.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valritix.android.feed.compose.image.ComposeImagePostView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;
import com.zhpan.indicator.IndicatorView;

public final class ComposeImagePostViewBinding implements ViewBinding {
  @NonNull
  private final ComposeImagePostView rootView;

  @NonNull
  public final HighriseButton addImageButton;

  @NonNull
  public final HighriseButton clearImageButton;

  /**
   * Same object as rootView and as getRoot's result. It is taken from the root rather than
   * searched for.
   */
  @NonNull
  public final ComposeImagePostView composeImagePostView;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final EditText messageEditText;

  @NonNull
  public final ViewPager2 viewPager;

  private ComposeImagePostViewBinding(@NonNull ComposeImagePostView rootView,
      @NonNull HighriseButton addImageButton, @NonNull HighriseButton clearImageButton,
      @NonNull ComposeImagePostView composeImagePostView, @NonNull TextView errorTextView,
      @NonNull IndicatorView indicatorView, @NonNull EditText messageEditText,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.addImageButton = addImageButton;
    this.clearImageButton = clearImageButton;
    this.composeImagePostView = composeImagePostView;
    this.errorTextView = errorTextView;
    this.indicatorView = indicatorView;
    this.messageEditText = messageEditText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ComposeImagePostView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeImagePostViewBinding bind(@NonNull View rootView) {
    // Set before each search so that the error path below can name the view whose lookup failed.
    int id;
    missingId: {
      id = R.id.addImageButton;
      HighriseButton addImageButton = ViewBindings.findChildViewById(rootView, id);
      if (addImageButton == null) {
        break missingId;
      }

      id = R.id.clearImageButton;
      HighriseButton clearImageButton = ViewBindings.findChildViewById(rootView, id);
      if (clearImageButton == null) {
        break missingId;
      }

      // No lookup and no null check here, because the root is the view this field refers to. Only
      // the cast can fail, with ClassCastException if the root is another type.
      ComposeImagePostView composeImagePostView = (ComposeImagePostView) rootView;

      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.messageEditText;
      EditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ComposeImagePostViewBinding((ComposeImagePostView) rootView, addImageButton,
          clearImageButton, composeImagePostView, errorTextView, indicatorView, messageEditText,
          viewPager);
    }
    // Reached only through a break. For example, a missing indicatorView leaves id equal to
    // R.id.indicatorView, and the message reports its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
