/*
 * Binds the lucky wheel screen, whose root is a ConstraintLayout, to typed fields: close and spin
 * buttons, a loading spinner, a constraint Group, title and subtitle, the wheel background and
 * ticker images, and the wheel's spinning view. inflate creates the tree unattached, attaches it
 * itself when asked, and then calls bind, which either finds every child or throws for the first
 * missing id. The root appears twice, as the private rootView and as the public luckyWheelRoot.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featureshop.gacha.GachaSpinButton;
import com.hr.ui.HighriseButton;
import com.hr.ui.luckywheel.LuckyWheelSpinnyPart;
import com.pz.life.android.R;

/**
 * A view binding class for the layout lucky_wheel_fragment.
 */
public final class LuckyWheelFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton closeButton;

  @NonNull
  public final FrameLayout loadingSpinner;

  /**
   * Same object as rootView and getRoot, not a separate child, so changes made through it apply to
   * the whole screen.
   */
  @NonNull
  public final ConstraintLayout luckyWheelRoot;

  @NonNull
  public final GachaSpinButton spinButton;

  @NonNull
  public final ImageView spinTicker;

  @NonNull
  public final Group spinnerGroup;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView wheelBackground;

  @NonNull
  public final LuckyWheelSpinnyPart wheelColors;

  private LuckyWheelFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton closeButton, @NonNull FrameLayout loadingSpinner,
      @NonNull ConstraintLayout luckyWheelRoot, @NonNull GachaSpinButton spinButton,
      @NonNull ImageView spinTicker, @NonNull Group spinnerGroup, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull ImageView wheelBackground,
      @NonNull LuckyWheelSpinnyPart wheelColors) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.loadingSpinner = loadingSpinner;
    this.luckyWheelRoot = luckyWheelRoot;
    this.spinButton = spinButton;
    this.spinTicker = spinTicker;
    this.spinnerGroup = spinnerGroup;
    this.subtitle = subtitle;
    this.title = title;
    this.wheelBackground = wheelBackground;
    this.wheelColors = wheelColors;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckyWheelFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the root take its layout params from the
    // parent without being added to it yet.
    View root = inflater.inflate(R.layout.lucky_wheel_fragment, parent, false);
    // A true flag needs a non-null parent; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up nine children in field order; the root is taken in between without any lookup.
   */
  @NonNull
  public static LuckyWheelFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.closeButton;
      HighriseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      FrameLayout loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      // The root itself is used instead of a lookup, so this step cannot break and leaves id
      // unchanged; a later break still reports the id of the child that failed.
      ConstraintLayout luckyWheelRoot = (ConstraintLayout) rootView;

      id = R.id.spinButton;
      GachaSpinButton spinButton = ViewBindings.findChildViewById(rootView, id);
      if (spinButton == null) {
        break missingId;
      }

      id = R.id.spinTicker;
      ImageView spinTicker = ViewBindings.findChildViewById(rootView, id);
      if (spinTicker == null) {
        break missingId;
      }

      id = R.id.spinnerGroup;
      Group spinnerGroup = ViewBindings.findChildViewById(rootView, id);
      if (spinnerGroup == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // This id comes from the com.fenlania R class rather than the app's own R class, so the title
      // must carry that exact id in the layout.
      id = com.fenlania.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wheelBackground;
      ImageView wheelBackground = ViewBindings.findChildViewById(rootView, id);
      if (wheelBackground == null) {
        break missingId;
      }

      id = R.id.wheelColors;
      LuckyWheelSpinnyPart wheelColors = ViewBindings.findChildViewById(rootView, id);
      if (wheelColors == null) {
        break missingId;
      }

      // All nine looked-up children exist by this point, and the unchecked cast already ran above,
      // so a root that is not a ConstraintLayout fails at the luckyWheelRoot step, right after
      // closeButton and loadingSpinner are found and before spinButton is looked up.
      return new LuckyWheelFragmentBinding((ConstraintLayout) rootView, closeButton, loadingSpinner,
          luckyWheelRoot, spinButton, spinTicker, spinnerGroup, subtitle, title, wheelBackground,
          wheelColors);
    }
    // Reached only by a break; the luckyWheelRoot step never breaks, so id always names one of the
    // nine looked-up children.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
