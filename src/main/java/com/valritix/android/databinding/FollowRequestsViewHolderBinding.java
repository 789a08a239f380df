/*
 * Wraps a follow-requests row so callers get typed references to its title, description, count
 * text, avatar and divider without repeated lookups. bind takes a view that is already inflated
 * and looks up each child by resource ID in a fixed order. It either builds the holder or throws,
 * naming the first ID it could not find. The root is stored twice, as the value getRoot returns
 * and as allFollowRequestsRoot. There is no inflate method, so callers inflate the layout before
 * calling bind.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.pz.life.android.R;

public final class FollowRequestsViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Marked Nullable, but bind creates an instance only after this view is found, so an instance
   * made through bind holds a non-null reference here.
   */
  @Nullable
  public final TextView activityTextFollowDescription;

  @Nullable
  public final TextView activityTextFollowTitle;

  /**
   * Not found by a lookup: bind casts the passed root itself, so this field and getRoot() return
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout allFollowRequestsRoot;

  @Nullable
  public final ThreadedImageView avatarIconFollowHeader;

  @Nullable
  public final TextView followRequestCountText;

  @Nullable
  public final View followRequestsDivider;

  /**
   * Private, so bind is the only way to create an instance; the constructor stores the references
   * and does no checks.
   */
  private FollowRequestsViewHolderBinding(@NonNull ConstraintLayout rootView,
      @Nullable TextView activityTextFollowDescription, @Nullable TextView activityTextFollowTitle,
      @NonNull ConstraintLayout allFollowRequestsRoot,
      @Nullable ThreadedImageView avatarIconFollowHeader, @Nullable TextView followRequestCountText,
      @Nullable View followRequestsDivider) {
    this.rootView = rootView;
    this.activityTextFollowDescription = activityTextFollowDescription;
    this.activityTextFollowTitle = activityTextFollowTitle;
    this.allFollowRequestsRoot = allFollowRequestsRoot;
    this.avatarIconFollowHeader = avatarIconFollowHeader;
    this.followRequestCountText = followRequestCountText;
    this.followRequestsDivider = followRequestsDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout, or the cast throws ClassCastException. A
   * missing child makes the method throw NullPointerException instead of returning.
   */
  @NonNull
  public static FollowRequestsViewHolderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null from any lookup breaks out of this labelled block, which skips the return and leaves
    // id at the ID that failed. For example, if the avatar is absent, the description and title
    // checks pass and id ends as R.id.avatarIconFollowHeader.
    missingId: {
      id = R.id.activityTextFollowDescription;
      TextView activityTextFollowDescription = ViewBindings.findChildViewById(rootView, id);
      if (activityTextFollowDescription == null) {
        break missingId;
      }

      id = R.id.activityTextFollowTitle;
      TextView activityTextFollowTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityTextFollowTitle == null) {
        break missingId;
      }

      ConstraintLayout allFollowRequestsRoot = (ConstraintLayout) rootView;

      id = R.id.avatarIconFollowHeader;
      ThreadedImageView avatarIconFollowHeader = ViewBindings.findChildViewById(rootView, id);
      if (avatarIconFollowHeader == null) {
        break missingId;
      }

      id = R.id.followRequestCountText;
      TextView followRequestCountText = ViewBindings.findChildViewById(rootView, id);
      if (followRequestCountText == null) {
        break missingId;
      }

      id = R.id.followRequestsDivider;
      View followRequestsDivider = ViewBindings.findChildViewById(rootView, id);
      if (followRequestsDivider == null) {
        break missingId;
      }

      return new FollowRequestsViewHolderBinding((ConstraintLayout) rootView,
          activityTextFollowDescription, activityTextFollowTitle, allFollowRequestsRoot,
          avatarIconFollowHeader, followRequestCountText, followRequestsDivider);
    }
    // getResourceName turns the int ID into its "package:type/entry" name, so the message names
    // the view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
