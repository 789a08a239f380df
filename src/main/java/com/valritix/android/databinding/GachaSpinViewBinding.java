/*
 * Binds a LottieAnimationView and an ImageView that are inflated straight into a caller-supplied
 * parent, which then serves as the binding's root. inflate requires that parent, inflates into it
 * and binds against it. bind needs only a view with both IDs somewhere below it. Lookups run in
 * declared order, and the thrown exception names the first missing view.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pz.life.android.R;

import java.util.Objects;

/**
 * Holds no state beyond the three view references, so a new binding over the same parent finds the
 * same views again.
 */
public final class GachaSpinViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView gachaSpinAnimationView;

  @NonNull
  public final ImageView gachaSpinTapIndicator;

  private GachaSpinViewBinding(@NonNull View rootView,
      @NonNull LottieAnimationView gachaSpinAnimationView,
      @NonNull ImageView gachaSpinTapIndicator) {
    this.rootView = rootView;
    this.gachaSpinAnimationView = gachaSpinAnimationView;
    this.gachaSpinTapIndicator = gachaSpinTapIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GachaSpinViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating, so nothing is added to any view when parent is null.
    Objects.requireNonNull(parent, "parent");
    // Because the content is attached to parent, calling inflate twice with one parent adds the
    // content twice. bind then returns whichever matching views the search meets first.
    inflater.inflate(R.layout.gacha_spin_view, parent);
    return bind(parent);
  }

  /**
   * No cast is applied to rootView, so it may be any view; only the two children must exist and
   * have the expected classes.
   */
  @NonNull
  public static GachaSpinViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.gachaSpinAnimationView;
      LottieAnimationView gachaSpinAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (gachaSpinAnimationView == null) {
        break missingId;
      }

      id = R.id.gachaSpinTapIndicator;
      ImageView gachaSpinTapIndicator = ViewBindings.findChildViewById(rootView, id);
      if (gachaSpinTapIndicator == null) {
        break missingId;
      }

      return new GachaSpinViewBinding(rootView, gachaSpinAnimationView, gachaSpinTapIndicator);
    }
    // Example: with the animation view present but the tap indicator absent, id equals
    // R.id.gachaSpinTapIndicator at this point, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
