/*
 * Wraps a LinearLayout-rooted view with one required TextView child, found once by bind and kept
 * in a final field; bind throws, naming that view, if it is absent.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class TipJarRecentTipItemHeaderViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView dateView;

  private TipJarRecentTipItemHeaderViewBinding(LinearLayout rootView,
      TextView dateView) {
    this.rootView = rootView;
    this.dateView = dateView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static TipJarRecentTipItemHeaderViewBinding bind(View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.dateView;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      // The root cast happens only after dateView is found, so a root of another class that does
      // hold the child fails with ClassCastException.
      return new TipJarRecentTipItemHeaderViewBinding((LinearLayout) rootView, dateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
