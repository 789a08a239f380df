/*
 * Binds an already inflated view as an announcements screen: bind looks up a list, a close button
 * and a toolbar under the LinearLayout root and wraps them in a holder of final fields. No inflate
 * method is offered, so the caller supplies the view tree. The first missing child ends binding in
 * a NullPointerException that names its id.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class AnnouncementsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView announcementList;

  @NonNull
  public final HighriseButton closeButton;

  @NonNull
  public final FrameLayout toolbar;

  private AnnouncementsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView announcementList, @NonNull HighriseButton closeButton,
      @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.announcementList = announcementList;
    this.closeButton = closeButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnouncementsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Children are looked up in declaration order. If announcementList is found but closeButton
      // is not, id equals R.id.closeButton at the break, and toolbar is never searched.
      id = R.id.announcementList;
      RecyclerView announcementList = ViewBindings.findChildViewById(rootView, id);
      if (announcementList == null) {
        break missingId;
      }

      id = R.id.closeButton;
      HighriseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups succeed, so a root of another type
      // throws ClassCastException here rather than earlier.
      return new AnnouncementsFragmentBinding((LinearLayout) rootView, announcementList,
          closeButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
