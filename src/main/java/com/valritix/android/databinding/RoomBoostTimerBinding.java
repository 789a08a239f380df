/*
 * Wraps a layout whose root is itself the timer TextView, so the binding's root and its timer
 * field are the same object.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RoomBoostTimerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView timer;

  private RoomBoostTimerBinding(@NonNull TextView rootView, @NonNull TextView timer) {
    this.rootView = rootView;
    this.timer = timer;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomBoostTimerBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException naming rootView. Any non-TextView root
    // fails at the cast below with ClassCastException, since no child lookup takes place.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView timer = (TextView) rootView;

    return new RoomBoostTimerBinding((TextView) rootView, timer);
  }
}
