/*
 * Binds a dialog layout under a ConstraintLayout root: background images, an arrow with its own
 * background view, star and gold amount texts, a title, a description, a wallet view, and two
 * buttons. inflate creates the layout and passes its root to bind, which resolves twelve children
 * by id in order and stops at the first that is null. The root is also exposed as dialogRoot. bind
 * either returns a holder with every field non-null or throws; it never returns a partly filled
 * one.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featureshop.wallet.WalletView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

/**
 * Made only through inflate or bind. The private constructor stores references without checking
 * them, relying on bind's null tests.
 */
public final class SkyPassConvertStarsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final HighriseButton cancelButton;

  @NonNull
  public final ImageView conversionArrow;

  /**
   * A plain View, so only generic View methods are available on it without casting.
   */
  @NonNull
  public final View conversionBackground;

  @NonNull
  public final HighriseButton convertButton;

  @NonNull
  public final AppCompatTextView descriptionText;

  /**
   * The same object as rootView, assigned from the cast root instead of a lookup.
   */
  @NonNull
  public final ConstraintLayout dialogRoot;

  @NonNull
  public final TextView goldAmount;

  @NonNull
  public final ImageView roundedBackground;

  @NonNull
  public final TextView starsAmount;

  @NonNull
  public final ImageView starsView;

  @NonNull
  public final TextView title;

  @NonNull
  public final WalletView wallet;

  private SkyPassConvertStarsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull HighriseButton cancelButton,
      @NonNull ImageView conversionArrow, @NonNull View conversionBackground,
      @NonNull HighriseButton convertButton, @NonNull AppCompatTextView descriptionText,
      @NonNull ConstraintLayout dialogRoot, @NonNull TextView goldAmount,
      @NonNull ImageView roundedBackground, @NonNull TextView starsAmount,
      @NonNull ImageView starsView, @NonNull TextView title, @NonNull WalletView wallet) {
    this.rootView = rootView;
    this.background = background;
    this.cancelButton = cancelButton;
    this.conversionArrow = conversionArrow;
    this.conversionBackground = conversionBackground;
    this.convertButton = convertButton;
    this.descriptionText = descriptionText;
    this.dialogRoot = dialogRoot;
    this.goldAmount = goldAmount;
    this.roundedBackground = roundedBackground;
    this.starsAmount = starsAmount;
    this.starsView = starsView;
    this.title = title;
    this.wallet = wallet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkyPassConvertStarsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching and makes it return the layout root, while parent
    // still supplies layout params. The addView below then attaches the view when requested.
    View root = inflater.inflate(R.layout.sky_pass_convert_stars_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkyPassConvertStarsDialogBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's id, and the throw after the block reads it. For example, if
    // goldAmount is absent, the six lookups before it and the root cast succeed, then the break
    // leaves id equal to R.id.goldAmount.
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      HighriseButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.conversionArrow;
      ImageView conversionArrow = ViewBindings.findChildViewById(rootView, id);
      if (conversionArrow == null) {
        break missingId;
      }

      id = R.id.conversionBackground;
      View conversionBackground = ViewBindings.findChildViewById(rootView, id);
      if (conversionBackground == null) {
        break missingId;
      }

      id = R.id.convertButton;
      HighriseButton convertButton = ViewBindings.findChildViewById(rootView, id);
      if (convertButton == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root that is not a ConstraintLayout therefore fails
      // here with ClassCastException, but only after the first six children were found.
      ConstraintLayout dialogRoot = (ConstraintLayout) rootView;

      id = R.id.goldAmount;
      TextView goldAmount = ViewBindings.findChildViewById(rootView, id);
      if (goldAmount == null) {
        break missingId;
      }

      id = R.id.roundedBackground;
      ImageView roundedBackground = ViewBindings.findChildViewById(rootView, id);
      if (roundedBackground == null) {
        break missingId;
      }

      id = R.id.starsAmount;
      TextView starsAmount = ViewBindings.findChildViewById(rootView, id);
      if (starsAmount == null) {
        break missingId;
      }

      id = R.id.starsView;
      ImageView starsView = ViewBindings.findChildViewById(rootView, id);
      if (starsView == null) {
        break missingId;
      }

      // Read from com.fenlania.R instead of the app's R. The layout's title view must use this exact
      // id value.
      id = com.fenlania.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wallet;
      WalletView wallet = ViewBindings.findChildViewById(rootView, id);
      if (wallet == null) {
        break missingId;
      }

      return new SkyPassConvertStarsDialogBinding((ConstraintLayout) rootView, background,
          cancelButton, conversionArrow, conversionBackground, convertButton, descriptionText,
          dialogRoot, goldAmount, roundedBackground, starsAmount, starsView, title, wallet);
    }
    // Reached solely through a break; it turns the failed id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
