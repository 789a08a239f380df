/*
 * Binds an event banner cell from an inflated LinearLayout root, exposing its banner image, its
 * name and time text views and a RoomInfoView. bind looks up the four children by id in order. It
 * either builds the binding or throws a NullPointerException naming the first id that found
 * nothing.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.roomlist.RoomInfoView;
import com.pz.life.android.R;

public final class EventBannerViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView eventBannerImage;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final RoomInfoView eventRoom;

  @NonNull
  public final TextView eventTime;

  private EventBannerViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView eventBannerImage, @NonNull TextView eventName,
      @NonNull RoomInfoView eventRoom, @NonNull TextView eventTime) {
    this.rootView = rootView;
    this.eventBannerImage = eventBannerImage;
    this.eventName = eventName;
    this.eventRoom = eventRoom;
    this.eventTime = eventTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventBannerViewHolderBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the error can name the missing view.
    int id;
    // A labelled block lets every failed lookup share one error path: break jumps past the return
    // to the code that turns id into a resource name.
    missingId: {
      id = R.id.eventBannerImage;
      ImageView eventBannerImage = ViewBindings.findChildViewById(rootView, R.id.eventBannerImage);
      if (eventBannerImage == null) {
        break missingId;
      }

      id = R.id.eventName;
      TextView eventName = ViewBindings.findChildViewById(rootView, R.id.eventName);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.eventRoom;
      // Declared as RoomInfoView, so the child with this id must be that type. A different widget
      // would fail with ClassCastException rather than with the missing-view error.
      RoomInfoView eventRoom = ViewBindings.findChildViewById(rootView, R.id.eventRoom);
      if (eventRoom == null) {
        break missingId;
      }

      id = R.id.eventTime;
      TextView eventTime = ViewBindings.findChildViewById(rootView, R.id.eventTime);
      if (eventTime == null) {
        break missingId;
      }

      return new EventBannerViewHolderBinding((LinearLayout) rootView, eventBannerImage, eventName,
          eventRoom, eventTime);
    }
    // Reached only through a break, so id is always set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
