/*
 * Wraps a LinearLayout root and its explanation TextView so callers get typed references without
 * repeating lookups. bind casts the given view to LinearLayout, finds the text child, and either
 * returns the holder or throws naming the absent id.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class ShopCollectionExplanationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout explanationContainer;

  @NonNull
  public final TextView explanationText;

  private ShopCollectionExplanationLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout explanationContainer, @NonNull TextView explanationText) {
    this.rootView = rootView;
    this.explanationContainer = explanationContainer;
    this.explanationText = explanationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopCollectionExplanationLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is the container, so it is cast rather than searched for, because
      // findChildViewById looks only below the root. A root that is not a LinearLayout fails here
      // with ClassCastException.
      LinearLayout explanationContainer = (LinearLayout) rootView;

      id = R.id.explanationText;
      TextView explanationText = ViewBindings.findChildViewById(rootView, id);
      if (explanationText == null) {
        break missingId;
      }

      return new ShopCollectionExplanationLayoutBinding((LinearLayout) rootView,
          explanationContainer, explanationText);
    }
    // Reached only through break; id still holds the lookup that failed, so the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
