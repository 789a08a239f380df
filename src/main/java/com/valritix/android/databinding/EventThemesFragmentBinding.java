/*
 * Gives typed access to the six views of the event-themes fragment layout, whose root must be a
 * LinearLayout. The static bind looks up each child in a fixed order and throws, naming the first
 * id it cannot find. Only after every lookup succeeds does it cast the root and build the binding
 * through the private constructor.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.valritix.android.commonui.view.WrapContentViewPager;
import com.pz.life.android.R;

public final class EventThemesFragmentBinding implements ViewBinding {
  /**
   * The root, held as a LinearLayout; getRoot returns it with that narrower type instead of plain
   * View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView eventThemesDescription;

  @NonNull
  public final TextView eventThemesEnteredMessage;

  @NonNull
  public final RecyclerView eventThemesGrabsAndShopsContainer;

  @NonNull
  public final TextView eventThemesNotEnteredMessage;

  @NonNull
  public final TabLayout eventThemesPagerIndicator;

  @NonNull
  public final WrapContentViewPager eventThemesViewPager;

  private EventThemesFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView eventThemesDescription, @NonNull TextView eventThemesEnteredMessage,
      @NonNull RecyclerView eventThemesGrabsAndShopsContainer,
      @NonNull TextView eventThemesNotEnteredMessage, @NonNull TabLayout eventThemesPagerIndicator,
      @NonNull WrapContentViewPager eventThemesViewPager) {
    this.rootView = rootView;
    this.eventThemesDescription = eventThemesDescription;
    this.eventThemesEnteredMessage = eventThemesEnteredMessage;
    this.eventThemesGrabsAndShopsContainer = eventThemesGrabsAndShopsContainer;
    this.eventThemesNotEnteredMessage = eventThemesNotEnteredMessage;
    this.eventThemesPagerIndicator = eventThemesPagerIndicator;
    this.eventThemesViewPager = eventThemesViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only way to create this binding from an inflated view; it either returns a complete
   * binding or throws, and never returns null.
   */
  @NonNull
  public static EventThemesFragmentBinding bind(@NonNull View rootView) {
    // Declared before the labelled block so that, after a break, it still holds the id of the view
    // that was not found, which the error message uses.
    int id;
    missingId: {
      // Lookups run in this order; if both eventThemesDescription and eventThemesViewPager are
      // absent, the error names eventThemesDescription, because the first break ends the block.
      id = R.id.eventThemesDescription;
      TextView eventThemesDescription = ViewBindings.findChildViewById(rootView, id);
      if (eventThemesDescription == null) {
        break missingId;
      }

      id = R.id.eventThemesEnteredMessage;
      TextView eventThemesEnteredMessage = ViewBindings.findChildViewById(rootView, id);
      if (eventThemesEnteredMessage == null) {
        break missingId;
      }

      id = R.id.eventThemesGrabsAndShopsContainer;
      RecyclerView eventThemesGrabsAndShopsContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventThemesGrabsAndShopsContainer == null) {
        break missingId;
      }

      id = R.id.eventThemesNotEnteredMessage;
      TextView eventThemesNotEnteredMessage = ViewBindings.findChildViewById(rootView, id);
      if (eventThemesNotEnteredMessage == null) {
        break missingId;
      }

      id = R.id.eventThemesPagerIndicator;
      TabLayout eventThemesPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (eventThemesPagerIndicator == null) {
        break missingId;
      }

      id = R.id.eventThemesViewPager;
      WrapContentViewPager eventThemesViewPager = ViewBindings.findChildViewById(rootView, id);
      if (eventThemesViewPager == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all six lookups succeed, so a missing child is
      // reported first, and a root of another class gives ClassCastException here.
      return new EventThemesFragmentBinding((LinearLayout) rootView, eventThemesDescription,
          eventThemesEnteredMessage, eventThemesGrabsAndShopsContainer,
          eventThemesNotEnteredMessage, eventThemesPagerIndicator, eventThemesViewPager);
    }
    // Reached only by a break; getResourceName turns the numeric id into a name such as
    // package:id/eventThemesViewPager for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
