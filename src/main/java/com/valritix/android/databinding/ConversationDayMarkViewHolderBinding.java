/*
 * Binds a small layout with a FrameLayout root holding a divider view and a text view. bind finds
 * dayDivider, then dayText, and throws naming the first one absent. Otherwise it builds the
 * binding, whose fields never change afterwards.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class ConversationDayMarkViewHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Plain View type, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View dayDivider;

  @NonNull
  public final TextView dayText;

  private ConversationDayMarkViewHolderBinding(@NonNull FrameLayout rootView,
      @NonNull View dayDivider, @NonNull TextView dayText) {
    this.rootView = rootView;
    this.dayDivider = dayDivider;
    this.dayText = dayText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationDayMarkViewHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.dayDivider;
      View dayDivider = ViewBindings.findChildViewById(rootView, id);
      if (dayDivider == null) {
        break missingId;
      }

      id = R.id.dayText;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      // The root cast to FrameLayout runs only after both children have been found.
      return new ConversationDayMarkViewHolderBinding((FrameLayout) rootView, dayDivider, dayText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
