/*
 * Binds the views of one activity row: a time label, a title, a divider and an image, plus the
 * root ConstraintLayout itself. bind must receive an already inflated row root. It checks each
 * child in turn and throws on the first missing one, naming it by resource name. Otherwise it
 * returns an immutable holder whose fields are all non-null.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.label.SocialLabelTextView;
import com.pz.life.android.R;

public final class GrabActivityViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activityTimeGrab;

  /**
   * Same object as rootView. The root's id cannot be found by a child lookup, so bind fills this
   * field with a cast.
   */
  @NonNull
  public final ConstraintLayout grabActivityRoot;

  @NonNull
  public final SocialLabelTextView grabActivityTitle;

  /**
   * Typed as plain View, so any view class in the layout satisfies the lookup.
   */
  @NonNull
  public final View grabDivider;

  @NonNull
  public final ImageView grabImage;

  private GrabActivityViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activityTimeGrab, @NonNull ConstraintLayout grabActivityRoot,
      @NonNull SocialLabelTextView grabActivityTitle, @NonNull View grabDivider,
      @NonNull ImageView grabImage) {
    this.rootView = rootView;
    this.activityTimeGrab = activityTimeGrab;
    this.grabActivityRoot = grabActivityRoot;
    this.grabActivityTitle = grabActivityTitle;
    this.grabDivider = grabDivider;
    this.grabImage = grabImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GrabActivityViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activityTimeGrab;
      TextView activityTimeGrab = ViewBindings.findChildViewById(rootView, id);
      if (activityTimeGrab == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, before grabActivityTitle is searched.
      ConstraintLayout grabActivityRoot = (ConstraintLayout) rootView;

      id = R.id.grabActivityTitle;
      SocialLabelTextView grabActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (grabActivityTitle == null) {
        break missingId;
      }

      id = R.id.grabDivider;
      View grabDivider = ViewBindings.findChildViewById(rootView, id);
      if (grabDivider == null) {
        break missingId;
      }

      id = R.id.grabImage;
      ImageView grabImage = ViewBindings.findChildViewById(rootView, id);
      if (grabImage == null) {
        break missingId;
      }

      return new GrabActivityViewHolderBinding((ConstraintLayout) rootView, activityTimeGrab,
          grabActivityRoot, grabActivityTitle, grabDivider, grabImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
