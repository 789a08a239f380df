/*
 * Binds the two views of the event info box layout, an EventInfoImageView and a TextView, under a
 * FrameLayout root. inflate creates the layout unattached, adds it to parent only when asked, and
 * passes the new root to bind. bind throws with the name of the first id it cannot find.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.imageview.EventInfoImageView;
import com.pz.life.android.R;

public final class EventInfoBoxLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EventInfoImageView eventImage;

  @NonNull
  public final TextView eventInfoBoxText;

  private EventInfoBoxLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull EventInfoImageView eventImage, @NonNull TextView eventInfoBoxText) {
    this.rootView = rootView;
    this.eventImage = eventImage;
    this.eventInfoBoxText = eventInfoBoxText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventInfoBoxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater use parent for layout params
    // while returning the new layout root instead of parent.
    View root = inflater.inflate(R.layout.event_info_box_layout, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventInfoBoxLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.eventImage;
      EventInfoImageView eventImage = ViewBindings.findChildViewById(rootView, id);
      if (eventImage == null) {
        break missingId;
      }

      id = R.id.eventInfoBoxText;
      TextView eventInfoBoxText = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoBoxText == null) {
        break missingId;
      }

      // rootView must be a FrameLayout. Any other root type fails with ClassCastException, and
      // only after both lookups have succeeded.
      return new EventInfoBoxLayoutBinding((FrameLayout) rootView, eventImage, eventInfoBoxText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
