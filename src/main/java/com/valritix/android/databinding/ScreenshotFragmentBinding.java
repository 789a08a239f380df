/*
 * Collects eight required child views, made up of icons, a screenshot image, a progress indicator
 * and a text label, from a ConstraintLayout root. Only bind is provided, so the caller inflates
 * the layout elsewhere and passes in its root. bind checks each child in order and either returns
 * a fully populated binding or throws, naming the first ID it could not find.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

/**
 * Immutable after construction: every field is final and is set only by bind, through the private
 * constructor.
 */
public final class ScreenshotFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageView iconPost;

  /**
   * Typed as ProgressBar, unlike the icon fields around it, so a layout that gave iconRoomLoading
   * another view type would fail with ClassCastException at its lookup.
   */
  @NonNull
  public final ProgressBar iconRoomLoading;

  @NonNull
  public final ImageView iconRoomThumb;

  @NonNull
  public final ImageView iconSave;

  @NonNull
  public final ImageView iconShare;

  @NonNull
  public final TextView roomThumbText;

  @NonNull
  public final ImageView screenshot;

  private ScreenshotFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconBack,
      @NonNull ImageView iconPost, @NonNull ProgressBar iconRoomLoading,
      @NonNull ImageView iconRoomThumb, @NonNull ImageView iconSave, @NonNull ImageView iconShare,
      @NonNull TextView roomThumbText, @NonNull ImageView screenshot) {
    this.rootView = rootView;
    this.iconBack = iconBack;
    this.iconPost = iconPost;
    this.iconRoomLoading = iconRoomLoading;
    this.iconRoomThumb = iconRoomThumb;
    this.iconSave = iconSave;
    this.iconShare = iconShare;
    this.roomThumbText = roomThumbText;
    this.screenshot = screenshot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenshotFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step stores the ID before searching, so at any break id names exactly the view that
    // failed; if every view but screenshot is present, execution passes seven checks and the
    // message names R.id.screenshot.
    missingId: {
      id = R.id.iconBack;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.iconPost;
      ImageView iconPost = ViewBindings.findChildViewById(rootView, id);
      if (iconPost == null) {
        break missingId;
      }

      id = R.id.iconRoomLoading;
      ProgressBar iconRoomLoading = ViewBindings.findChildViewById(rootView, id);
      if (iconRoomLoading == null) {
        break missingId;
      }

      id = R.id.iconRoomThumb;
      ImageView iconRoomThumb = ViewBindings.findChildViewById(rootView, id);
      if (iconRoomThumb == null) {
        break missingId;
      }

      id = R.id.iconSave;
      ImageView iconSave = ViewBindings.findChildViewById(rootView, id);
      if (iconSave == null) {
        break missingId;
      }

      id = R.id.iconShare;
      ImageView iconShare = ViewBindings.findChildViewById(rootView, id);
      if (iconShare == null) {
        break missingId;
      }

      id = R.id.roomThumbText;
      TextView roomThumbText = ViewBindings.findChildViewById(rootView, id);
      if (roomThumbText == null) {
        break missingId;
      }

      id = R.id.screenshot;
      ImageView screenshot = ViewBindings.findChildViewById(rootView, id);
      if (screenshot == null) {
        break missingId;
      }

      // The root cast runs only after all eight lookups succeed, so a missing view is reported
      // before a wrong root type.
      return new ScreenshotFragmentBinding((ConstraintLayout) rootView, iconBack, iconPost,
          iconRoomLoading, iconRoomThumb, iconSave, iconShare, roomThumbText, screenshot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
