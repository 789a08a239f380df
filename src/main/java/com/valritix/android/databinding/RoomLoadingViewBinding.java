/*
 * Binds a RoomLoadingView root to its single Lottie animation child; bind finds the animation by
 * ID and returns the binding, or throws with the ID's resource name when the child is absent.
 */
package com.valritix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valritix.android.main.loading.RoomLoadingView;
import com.pz.life.android.R;

public final class RoomLoadingViewBinding implements ViewBinding {
  @NonNull
  private final RoomLoadingView rootView;

  @NonNull
  public final LottieAnimationView animationView;

  private RoomLoadingViewBinding(@NonNull RoomLoadingView rootView,
      @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public RoomLoadingView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomLoadingViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a RoomLoadingView; any other root type throws
      // ClassCastException before a binding exists.
      return new RoomLoadingViewBinding((RoomLoadingView) rootView, animationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
