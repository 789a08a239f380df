/*
 * Binds a history date header row, a linear layout holding one date text: bind finds that text and
 * returns an instance, or throws naming the dateText id when it is absent.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class UserGrabHistoryDateHeaderViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  private UserGrabHistoryDateHeaderViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dateText) {
    this.rootView = rootView;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserGrabHistoryDateHeaderViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id that can reach the error message below is dateText's.
    missingId: {
      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The cast happens after the lookup, so a wrong root type fails here rather than as the
      // missing-view error.
      return new UserGrabHistoryDateHeaderViewHolderBinding((LinearLayout) rootView, dateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
