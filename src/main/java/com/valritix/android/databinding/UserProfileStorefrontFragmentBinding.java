/*
 * Holds typed references to the views of a storefront layout whose root is a FrameLayout, and the
 * only way to build one is the static bind method. bind looks up seven child views by resource id
 * one at a time and stops at the first one that is absent. When all are found, it hands them to
 * the private constructor. When one is missing, it turns that id into its resource name and
 * throws. Every field is final and set once, so a binding reflects the view tree as it stood when
 * bind ran.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class UserProfileStorefrontFragmentBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same object passed to bind, narrowed to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HighriseButton createFirstAddButton;

  @NonNull
  public final LinearLayout emptyLocalStorefrontContainer;

  @NonNull
  public final LinearLayout emptyStorefrontContainer;

  @NonNull
  public final ImageView emptyStorefrontImage;

  @NonNull
  public final TextView emptyStorefrontText;

  @NonNull
  public final TextView emptyStorefrontTitle;

  @NonNull
  public final RecyclerView storefrontGrid;

  private UserProfileStorefrontFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull HighriseButton createFirstAddButton,
      @NonNull LinearLayout emptyLocalStorefrontContainer,
      @NonNull LinearLayout emptyStorefrontContainer, @NonNull ImageView emptyStorefrontImage,
      @NonNull TextView emptyStorefrontText, @NonNull TextView emptyStorefrontTitle,
      @NonNull RecyclerView storefrontGrid) {
    this.rootView = rootView;
    this.createFirstAddButton = createFirstAddButton;
    this.emptyLocalStorefrontContainer = emptyLocalStorefrontContainer;
    this.emptyStorefrontContainer = emptyStorefrontContainer;
    this.emptyStorefrontImage = emptyStorefrontImage;
    this.emptyStorefrontText = emptyStorefrontText;
    this.emptyStorefrontTitle = emptyStorefrontTitle;
    this.storefrontGrid = storefrontGrid;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileStorefrontFragmentBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when a lookup fails it still holds the id being searched,
    // and the code after the block can report it.
    int id;
    // Any break leaves this labeled block and falls through to the throw below; only the path
    // where every lookup succeeds reaches the return inside it. Lookups run in a fixed order, so
    // if both createFirstAddButton and storefrontGrid were absent, the message would name
    // createFirstAddButton.
    missingId: {
      id = R.id.createFirstAddButton;
      HighriseButton createFirstAddButton = ViewBindings.findChildViewById(rootView, id);
      if (createFirstAddButton == null) {
        break missingId;
      }

      id = R.id.emptyLocalStorefrontContainer;
      LinearLayout emptyLocalStorefrontContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyLocalStorefrontContainer == null) {
        break missingId;
      }

      id = R.id.emptyStorefrontContainer;
      LinearLayout emptyStorefrontContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStorefrontContainer == null) {
        break missingId;
      }

      id = R.id.emptyStorefrontImage;
      ImageView emptyStorefrontImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStorefrontImage == null) {
        break missingId;
      }

      id = R.id.emptyStorefrontText;
      TextView emptyStorefrontText = ViewBindings.findChildViewById(rootView, id);
      if (emptyStorefrontText == null) {
        break missingId;
      }

      id = R.id.emptyStorefrontTitle;
      TextView emptyStorefrontTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStorefrontTitle == null) {
        break missingId;
      }

      id = R.id.storefrontGrid;
      RecyclerView storefrontGrid = ViewBindings.findChildViewById(rootView, id);
      if (storefrontGrid == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed, so a root that is not a FrameLayout
      // fails here with ClassCastException rather than with the missing-view message.
      return new UserProfileStorefrontFragmentBinding((FrameLayout) rootView, createFirstAddButton,
          emptyLocalStorefrontContainer, emptyStorefrontContainer, emptyStorefrontImage,
          emptyStorefrontText, emptyStorefrontTitle, storefrontGrid);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; this
    // line is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
