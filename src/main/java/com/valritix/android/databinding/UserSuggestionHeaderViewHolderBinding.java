/*
 * Wraps a header row whose root LinearLayout holds one TextView. bind finds that TextView by id
 * and either returns the binding or throws a NullPointerException naming the headerText id.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class UserSuggestionHeaderViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerText;

  private UserSuggestionHeaderViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerText) {
    this.rootView = rootView;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserSuggestionHeaderViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after the lookup, so a root of another type surfaces as
      // ClassCastException only once headerText has been found.
      return new UserSuggestionHeaderViewHolderBinding((LinearLayout) rootView, headerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
