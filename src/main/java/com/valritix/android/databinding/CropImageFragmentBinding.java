/*
 * Binds an image crop screen under a ConstraintLayout root: back and crop buttons, a
 * CropImageView, a progress bar, a toolbar container and a zoom image. inflate creates
 * R.layout.crop_image_fragment, optionally attaches it to a parent, and passes the new root to
 * bind. bind resolves all six children by id and throws, naming the first one absent.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class CropImageFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final HighriseButton cropButton;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final ImageView zoomButton;

  private CropImageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton backButton, @NonNull HighriseButton cropButton,
      @NonNull CropImageView cropImageView, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout toolbar, @NonNull ImageView zoomButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cropButton = cropButton;
    this.cropImageView = cropImageView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.zoomButton = zoomButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument overload exists here. When attachToParent is true, parent must be
   * non-null because addView is called on it.
   */
  @NonNull
  public static CropImageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root, which bind
    // needs. Passing parent still lets the root take that parent's layout params.
    View root = inflater.inflate(R.layout.crop_image_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropImageFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cropButton;
      HighriseButton cropButton = ViewBindings.findChildViewById(rootView, id);
      if (cropButton == null) {
        break missingId;
      }

      // The crop view's id is read from org.cocos2dx.lib.R instead of the app's R class, so the
      // lookup succeeds only if the layout uses that same id value.
      id = org.cocos2dx.lib.R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.zoomButton;
      ImageView zoomButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomButton == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; a missing view skips this and goes to the
      // error below.
      return new CropImageFragmentBinding((ConstraintLayout) rootView, backButton, cropButton,
          cropImageView, progressBar, toolbar, zoomButton);
    }
    // id still holds the failed lookup's id here, and it is turned into a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
