/*
 * Resolves twelve child views of an already inflated view tree into public final typed fields, so
 * callers reach them without repeated lookups. The static bind method is the only way to get an
 * instance. It checks each view in a fixed order and builds the object only when every one is
 * present; otherwise it throws, naming the first absent view. getRoot returns the same view that
 * was passed to bind, cast to ConstraintLayout.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

/**
 * Every field is final and set once by the private constructor, so the held references never
 * change after bind returns.
 */
public final class TipJarFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  public final View bannerBackground;

  public final ImageView bannerGradient;

  public final HighriseButton claimTipsButton;

  public final ImageView closeButton;

  public final TextView currencyCollectedView;

  public final ImageView furnitureView;

  public final LottieAnimationView redeemAnimation;

  public final HighriseButton sendTipButton;

  public final Guideline statusBarGuideline;

  public final TabLayout tabLayout;

  public final TextView titleView;

  public final ViewPager viewPager;

  /**
   * Private so that construction goes through bind, which passes no null argument.
   */
  private TipJarFragmentBinding(ConstraintLayout rootView, View bannerBackground,
      ImageView bannerGradient, HighriseButton claimTipsButton,
      ImageView closeButton, TextView currencyCollectedView,
      ImageView furnitureView, LottieAnimationView redeemAnimation,
      HighriseButton sendTipButton, Guideline statusBarGuideline,
      TabLayout tabLayout, TextView titleView, ViewPager viewPager) {
    this.rootView = rootView;
    this.bannerBackground = bannerBackground;
    this.bannerGradient = bannerGradient;
    this.claimTipsButton = claimTipsButton;
    this.closeButton = closeButton;
    this.currencyCollectedView = currencyCollectedView;
    this.furnitureView = furnitureView;
    this.redeemAnimation = redeemAnimation;
    this.sendTipButton = sendTipButton;
    this.statusBarGuideline = statusBarGuideline;
    this.tabLayout = tabLayout;
    this.titleView = titleView;
    this.viewPager = viewPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup result is assigned to its declared type. A child with the expected ID but a
   * different class fails with ClassCastException rather than with the missing-view exception
   * below.
   */
  public static TipJarFragmentBinding bind(View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
      // id is overwritten just before every lookup, so when a break leaves the block it still
      // holds the value for the view that was just found absent.
      id = R.id.bannerBackground;
      View bannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (bannerBackground == null) {
        break missingId;
      }

      id = R.id.bannerGradient;
      ImageView bannerGradient = ViewBindings.findChildViewById(rootView, id);
      if (bannerGradient == null) {
        break missingId;
      }

      id = R.id.claimTipsButton;
      HighriseButton claimTipsButton = ViewBindings.findChildViewById(rootView, id);
      if (claimTipsButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.currencyCollectedView;
      TextView currencyCollectedView = ViewBindings.findChildViewById(rootView, id);
      if (currencyCollectedView == null) {
        break missingId;
      }

      id = R.id.furnitureView;
      ImageView furnitureView = ViewBindings.findChildViewById(rootView, id);
      if (furnitureView == null) {
        break missingId;
      }

      id = R.id.redeemAnimation;
      LottieAnimationView redeemAnimation = ViewBindings.findChildViewById(rootView, id);
      if (redeemAnimation == null) {
        break missingId;
      }

      id = R.id.sendTipButton;
      HighriseButton sendTipButton = ViewBindings.findChildViewById(rootView, id);
      if (sendTipButton == null) {
        break missingId;
      }

      id = R.id.statusBarGuideline;
      Guideline statusBarGuideline = ViewBindings.findChildViewById(rootView, id);
      if (statusBarGuideline == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups pass, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new TipJarFragmentBinding((ConstraintLayout) rootView, bannerBackground,
          bannerGradient, claimTipsButton, closeButton, currencyCollectedView, furnitureView,
          redeemAnimation, sendTipButton, statusBarGuideline, tabLayout, titleView, viewPager);
    }
    // Example: if bannerBackground and bannerGradient are found but claimTipsButton is not, id
    // holds claimTipsButton's value, and the message ends with that view's full resource name;
    // views later in the order are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // If the value is unknown to the root's resources, getResourceName throws
    // Resources.NotFoundException, which then takes the place of this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
