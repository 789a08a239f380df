/*
 * Wraps the activity's root FrameLayout and the views beneath it so callers reach them as typed
 * fields instead of repeated id lookups. The static bind method looks each required child up in a
 * fixed order. It stops at the first one missing and throws with that view's resource name;
 * otherwise it passes all of them to the private constructor. The room loading area is held as its
 * own nested binding, built by RoomLoadingViewBinding.bind on the child found under that id.
 * Fields are final and set once, so a binding keeps the references found when bind ran.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.drawer.CustomDrawerLayout;
import com.valritix.android.featurecommon.notification.InAppNotificationsView;
import com.valritix.android.main.MultipleDrawerView;
import com.valritix.android.main.drawer.RoomInfoDrawerView;
import com.pz.life.android.R;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root itself rather
   * than by looking up a child.
   */
  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final FrameLayout dialogsContainer;

  @NonNull
  public final InAppNotificationsView inAppNotificationsView;

  @NonNull
  public final CustomDrawerLayout mainDrawerLayout;

  @NonNull
  public final RoomInfoDrawerView mainEndNavigationDrawer;

  @NonNull
  public final LinearLayout mainNavHostWrapper;

  @NonNull
  public final MultipleDrawerView mainStartNavigationDrawer;

  @NonNull
  public final View paddingWindowInsetsView;

  /**
   * A binding rather than a view: its own fields come from the included layout found under the
   * roomLoadingView id.
   */
  @NonNull
  public final RoomLoadingViewBinding roomLoadingView;

  private MainActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentView,
      @NonNull FrameLayout dialogsContainer, @NonNull InAppNotificationsView inAppNotificationsView,
      @NonNull CustomDrawerLayout mainDrawerLayout,
      @NonNull RoomInfoDrawerView mainEndNavigationDrawer,
      @NonNull LinearLayout mainNavHostWrapper,
      @NonNull MultipleDrawerView mainStartNavigationDrawer,
      @NonNull View paddingWindowInsetsView, @NonNull RoomLoadingViewBinding roomLoadingView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.dialogsContainer = dialogsContainer;
    this.inAppNotificationsView = inAppNotificationsView;
    this.mainDrawerLayout = mainDrawerLayout;
    this.mainEndNavigationDrawer = mainEndNavigationDrawer;
    this.mainNavHostWrapper = mainNavHostWrapper;
    this.mainStartNavigationDrawer = mainStartNavigationDrawer;
    this.paddingWindowInsetsView = paddingWindowInsetsView;
    this.roomLoadingView = roomLoadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Call with the inflated root of the activity layout. The root must be a FrameLayout, or the
   * cast fails with ClassCastException before any lookup runs.
   */
  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the return, so control
    // reaches the throw below with id still set to the view that was not found.
    missingId: {
      FrameLayout contentView = (FrameLayout) rootView;

      id = R.id.dialogsContainer;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself, and returns null when nothing carries the id.
      FrameLayout dialogsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogsContainer == null) {
        break missingId;
      }

      id = R.id.inAppNotificationsView;
      InAppNotificationsView inAppNotificationsView = ViewBindings.findChildViewById(rootView, id);
      if (inAppNotificationsView == null) {
        break missingId;
      }

      id = R.id.mainDrawerLayout;
      CustomDrawerLayout mainDrawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainDrawerLayout == null) {
        break missingId;
      }

      id = R.id.mainEndNavigationDrawer;
      RoomInfoDrawerView mainEndNavigationDrawer = ViewBindings.findChildViewById(rootView, id);
      if (mainEndNavigationDrawer == null) {
        break missingId;
      }

      id = R.id.mainNavHostWrapper;
      LinearLayout mainNavHostWrapper = ViewBindings.findChildViewById(rootView, id);
      if (mainNavHostWrapper == null) {
        break missingId;
      }

      id = R.id.mainStartNavigationDrawer;
      MultipleDrawerView mainStartNavigationDrawer = ViewBindings.findChildViewById(rootView, id);
      if (mainStartNavigationDrawer == null) {
        break missingId;
      }

      id = R.id.paddingWindowInsetsView;
      View paddingWindowInsetsView = ViewBindings.findChildViewById(rootView, id);
      if (paddingWindowInsetsView == null) {
        break missingId;
      }

      id = R.id.roomLoadingView;
      View roomLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (roomLoadingView == null) {
        break missingId;
      }
      // Binding the included layout here means a view missing inside it fails now, inside
      // RoomLoadingViewBinding.bind, before the constructor runs.
      RoomLoadingViewBinding binding_roomLoadingView = RoomLoadingViewBinding.bind(roomLoadingView);

      return new MainActivityBinding((FrameLayout) rootView, contentView, dialogsContainer,
          inAppNotificationsView, mainDrawerLayout, mainEndNavigationDrawer, mainNavHostWrapper,
          mainStartNavigationDrawer, paddingWindowInsetsView, binding_roomLoadingView);
    }
    // Turns the integer id into its full resource name in package:type/entry form, so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, not a dedicated exception type, when a layout lacks a
    // required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
