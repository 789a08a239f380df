/*
 * Holds a reaction strip on a LinearLayout root: five Lottie animation views, a gold tip image,
 * and the root itself again as reactionsRoot. bind fills each field by id lookup, except
 * reactionsRoot, which is the cast root. It throws on the first absent child, so a bound instance
 * has every field set.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pz.life.android.R;

public final class ReactionsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView clap;

  @NonNull
  public final ImageView goldTip;

  @NonNull
  public final LottieAnimationView heart;

  /**
   * Same object as the root returned by getRoot; bind casts the root into this field rather than
   * searching for it.
   */
  @NonNull
  public final LinearLayout reactionsRoot;

  @NonNull
  public final LottieAnimationView thumbs;

  @NonNull
  public final LottieAnimationView wave;

  @NonNull
  public final LottieAnimationView wink;

  private ReactionsViewBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView clap,
      @NonNull ImageView goldTip, @NonNull LottieAnimationView heart,
      @NonNull LinearLayout reactionsRoot, @NonNull LottieAnimationView thumbs,
      @NonNull LottieAnimationView wave, @NonNull LottieAnimationView wink) {
    this.rootView = rootView;
    this.clap = clap;
    this.goldTip = goldTip;
    this.heart = heart;
    this.reactionsRoot = reactionsRoot;
    this.thumbs = thumbs;
    this.wave = wave;
    this.wink = wink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups go clap, goldTip, heart, thumbs, wave, wink, with id set right before each search so
   * the error names the view that failed. Each Lottie field needs a LottieAnimationView under its
   * id; any other view class there fails the generic cast with ClassCastException.
   */
  @NonNull
  public static ReactionsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clap;
      LottieAnimationView clap = ViewBindings.findChildViewById(rootView, id);
      if (clap == null) {
        break missingId;
      }

      id = R.id.goldTip;
      ImageView goldTip = ViewBindings.findChildViewById(rootView, id);
      if (goldTip == null) {
        break missingId;
      }

      id = R.id.heart;
      LottieAnimationView heart = ViewBindings.findChildViewById(rootView, id);
      if (heart == null) {
        break missingId;
      }

      // This cast sits between the heart and thumbs lookups. A root that is not a LinearLayout
      // therefore throws ClassCastException before thumbs, wave and wink are searched. id is left
      // unchanged by this step.
      LinearLayout reactionsRoot = (LinearLayout) rootView;

      id = R.id.thumbs;
      LottieAnimationView thumbs = ViewBindings.findChildViewById(rootView, id);
      if (thumbs == null) {
        break missingId;
      }

      id = R.id.wave;
      LottieAnimationView wave = ViewBindings.findChildViewById(rootView, id);
      if (wave == null) {
        break missingId;
      }

      id = R.id.wink;
      LottieAnimationView wink = ViewBindings.findChildViewById(rootView, id);
      if (wink == null) {
        break missingId;
      }

      return new ReactionsViewBinding((LinearLayout) rootView, clap, goldTip, heart, reactionsRoot,
          thumbs, wave, wink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
