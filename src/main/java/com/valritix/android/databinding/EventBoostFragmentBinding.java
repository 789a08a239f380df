/*
 * Binds an already inflated layout whose root is a LinearLayout. bind looks up twenty-six required
 * descendant views by resource id, in the same order as the fields, and passes them with the root
 * to the private constructor, which stores them in final fields. The first lookup that returns
 * null ends the search: the id of that view is turned into its resource name and thrown in a
 * NullPointerException, so a binding is never built with a null field. Callers then read the
 * public fields directly and use getRoot to get the root back.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.SwitcherView;
import com.valritix.android.featureroom.events.boost.BoostView;
import com.pz.life.android.R;

/**
 * Instances can only come from bind, because the constructor is private and bind is the only code
 * that calls it.
 */
public final class EventBoostFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as LinearLayout because bind casts
   * the view it was given to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BoostView eventBoostBoostView;

  @NonNull
  public final TextView eventBoostCashShopButton;

  @NonNull
  public final TextView eventBoostExplanation;

  @NonNull
  public final RecyclerView eventBoostGachaRecycler;

  @NonNull
  public final TextView eventBoostLuckyTokenBoostExplanation;

  @NonNull
  public final ImageView eventBoostShopBanner;

  @NonNull
  public final TextView eventBoostShopBannerText;

  /**
   * A Guideline only positions other views, yet bind requires it like every other field, so
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline eventBoostShopGuideline;

  @NonNull
  public final SwitcherView eventBoostSwitcher;

  @NonNull
  public final TextView eventBoostType;

  @NonNull
  public final LinearLayout eventBoostUpgradeMax;

  @NonNull
  public final TextView eventBoostUpgradeMaxPriceAmount;

  @NonNull
  public final TextView eventBoostUpgradeMaxText;

  @NonNull
  public final LinearLayout eventBoostUpgradeOne;

  @NonNull
  public final TextView eventBoostUpgradeOnePriceAmount;

  @NonNull
  public final TextView eventBoostUpgradeOneText;

  @NonNull
  public final LinearLayout eventJudgeBoostItemsContainer;

  @NonNull
  public final RecyclerView eventJudgeBoostItemsRecycler;

  @NonNull
  public final ImageView eventJudgeBoostNoItemsImage;

  @NonNull
  public final TextView eventJudgeBoostNoItemsMessage;

  @NonNull
  public final LinearLayout eventModelBoostItemsContainer;

  @NonNull
  public final LinearLayout eventModelBoostItemsGachaContainer;

  @NonNull
  public final RecyclerView eventModelBoostItemsRecycler;

  @NonNull
  public final ImageView eventModelBoostNoItemsImage;

  @NonNull
  public final TextView eventModelBoostNoItemsMessage;

  @NonNull
  public final LinearLayout luckyTokenBoostContainer;

  private EventBoostFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull BoostView eventBoostBoostView, @NonNull TextView eventBoostCashShopButton,
      @NonNull TextView eventBoostExplanation, @NonNull RecyclerView eventBoostGachaRecycler,
      @NonNull TextView eventBoostLuckyTokenBoostExplanation, @NonNull ImageView eventBoostShopBanner,
      @NonNull TextView eventBoostShopBannerText, @NonNull Guideline eventBoostShopGuideline,
      @NonNull SwitcherView eventBoostSwitcher, @NonNull TextView eventBoostType,
      @NonNull LinearLayout eventBoostUpgradeMax, @NonNull TextView eventBoostUpgradeMaxPriceAmount,
      @NonNull TextView eventBoostUpgradeMaxText, @NonNull LinearLayout eventBoostUpgradeOne,
      @NonNull TextView eventBoostUpgradeOnePriceAmount, @NonNull TextView eventBoostUpgradeOneText,
      @NonNull LinearLayout eventJudgeBoostItemsContainer,
      @NonNull RecyclerView eventJudgeBoostItemsRecycler,
      @NonNull ImageView eventJudgeBoostNoItemsImage, @NonNull TextView eventJudgeBoostNoItemsMessage,
      @NonNull LinearLayout eventModelBoostItemsContainer,
      @NonNull LinearLayout eventModelBoostItemsGachaContainer,
      @NonNull RecyclerView eventModelBoostItemsRecycler,
      @NonNull ImageView eventModelBoostNoItemsImage, @NonNull TextView eventModelBoostNoItemsMessage,
      @NonNull LinearLayout luckyTokenBoostContainer) {
    this.rootView = rootView;
    this.eventBoostBoostView = eventBoostBoostView;
    this.eventBoostCashShopButton = eventBoostCashShopButton;
    this.eventBoostExplanation = eventBoostExplanation;
    this.eventBoostGachaRecycler = eventBoostGachaRecycler;
    this.eventBoostLuckyTokenBoostExplanation = eventBoostLuckyTokenBoostExplanation;
    this.eventBoostShopBanner = eventBoostShopBanner;
    this.eventBoostShopBannerText = eventBoostShopBannerText;
    this.eventBoostShopGuideline = eventBoostShopGuideline;
    this.eventBoostSwitcher = eventBoostSwitcher;
    this.eventBoostType = eventBoostType;
    this.eventBoostUpgradeMax = eventBoostUpgradeMax;
    this.eventBoostUpgradeMaxPriceAmount = eventBoostUpgradeMaxPriceAmount;
    this.eventBoostUpgradeMaxText = eventBoostUpgradeMaxText;
    this.eventBoostUpgradeOne = eventBoostUpgradeOne;
    this.eventBoostUpgradeOnePriceAmount = eventBoostUpgradeOnePriceAmount;
    this.eventBoostUpgradeOneText = eventBoostUpgradeOneText;
    this.eventJudgeBoostItemsContainer = eventJudgeBoostItemsContainer;
    this.eventJudgeBoostItemsRecycler = eventJudgeBoostItemsRecycler;
    this.eventJudgeBoostNoItemsImage = eventJudgeBoostNoItemsImage;
    this.eventJudgeBoostNoItemsMessage = eventJudgeBoostNoItemsMessage;
    this.eventModelBoostItemsContainer = eventModelBoostItemsContainer;
    this.eventModelBoostItemsGachaContainer = eventModelBoostItemsGachaContainer;
    this.eventModelBoostItemsRecycler = eventModelBoostItemsRecycler;
    this.eventModelBoostNoItemsImage = eventModelBoostNoItemsImage;
    this.eventModelBoostNoItemsMessage = eventModelBoostNoItemsMessage;
    this.luckyTokenBoostContainer = luckyTokenBoostContainer;
  }

  /**
   * Returns the same view instance that was passed to bind, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each step sets id before calling findChildViewById, so when a lookup fails and control breaks
   * out of the labeled block, id still names the view that was missing. For example, if the layout
   * lacks eventBoostSwitcher, the first eight lookups succeed, id becomes R.id.eventBoostSwitcher,
   * that lookup returns null, and the break skips every later lookup and the return.
   */
  @NonNull
  public static EventBoostFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit: break missingId jumps to the first line
    // after the block instead of leaving the method.
    missingId: {
      id = R.id.eventBoostBoostView;
      // findChildViewById looks among the root's descendants, and its generic result is cast to
      // the declared variable type, so a view of another class under this id fails here with a
      // ClassCastException rather than being reported as missing.
      BoostView eventBoostBoostView = ViewBindings.findChildViewById(rootView, id);
      if (eventBoostBoostView == null) {
        break missingId;
      }

      id = R.id.eventBoostCashShopButton;
      TextView eventBoostCashShopButton = ViewBindings.findChildViewById(rootView, id);
      if (eventBoostCashShopButton == null) {
        break missingId;
      }

      id = R.id.eventBoostExplanation;
      TextView eventBoostExplanation = ViewBindings.findChildViewById(rootView, id);
      if (eventBoostExplanation == null) {
        break missingId;
      }

      id = R.id.eventBoostGachaRecycler;
      RecyclerView eventBoostGachaRecycler = ViewBindings.findChildViewById(rootView, id);
      if (eventBoostGachaRecycler == null) {
        break missingId;
      }

      id = R.id.eventBoostLuckyTokenBoostExplanation;
      TextView eventBoostLuckyTokenBoostExplanation = ViewBindings.findChildViewById(rootView, id);
      if (eventBoostLuckyTokenBoostExplanation == null) {
        break missingId;
      }

      id = R.id.eventBoostShopBanner;
      ImageView eventBoostShopBanner = ViewBindings.findChildViewById(rootView, id);
      if (eventBoostShopBanner == null) {
        break missingId;
      }

      id = R.id.eventBoostShopBannerText;
      TextView eventBoostShopBannerText = ViewBindings.findChildViewById(rootView, id);
      if (eventBoostShopBannerText == null) {
        break missingId;
      }

      id = R.id.eventBoostShopGuideline;
      // Still required even though it draws nothing; a null here is reported the same way as a
      // missing visible view.
      Guideline eventBoostShopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (eventBoostShopGuideline == null) {
        break missingId;
      }

      id = R.id.eventBoostSwitcher;
      SwitcherView eventBoostSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (eventBoostSwitcher == null) {
        break missingId;
      }

      id = R.id.eventBoostType;
      TextView eventBoostType = ViewBindings.findChildViewById(rootView, id);
      if (eventBoostType == null) {
        break missingId;
      }

      id = R.id.eventBoostUpgradeMax;
      LinearLayout eventBoostUpgradeMax = ViewBindings.findChildViewById(rootView, id);
      if (eventBoostUpgradeMax == null) {
        break missingId;
      }

      id = R.id.eventBoostUpgradeMaxPriceAmount;
      TextView eventBoostUpgradeMaxPriceAmount = ViewBindings.findChildViewById(rootView, id);
      if (eventBoostUpgradeMaxPriceAmount == null) {
        break missingId;
      }

      id = R.id.eventBoostUpgradeMaxText;
      TextView eventBoostUpgradeMaxText = ViewBindings.findChildViewById(rootView, id);
      if (eventBoostUpgradeMaxText == null) {
        break missingId;
      }

      id = R.id.eventBoostUpgradeOne;
      LinearLayout eventBoostUpgradeOne = ViewBindings.findChildViewById(rootView, id);
      if (eventBoostUpgradeOne == null) {
        break missingId;
      }

      id = R.id.eventBoostUpgradeOnePriceAmount;
      TextView eventBoostUpgradeOnePriceAmount = ViewBindings.findChildViewById(rootView, id);
      if (eventBoostUpgradeOnePriceAmount == null) {
        break missingId;
      }

      id = R.id.eventBoostUpgradeOneText;
      TextView eventBoostUpgradeOneText = ViewBindings.findChildViewById(rootView, id);
      if (eventBoostUpgradeOneText == null) {
        break missingId;
      }

      // The judge and model item sections each need a container, a recycler, a no-items image and
      // a message; a gap in either section stops bind at that id.
      id = R.id.eventJudgeBoostItemsContainer;
      LinearLayout eventJudgeBoostItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventJudgeBoostItemsContainer == null) {
        break missingId;
      }

      id = R.id.eventJudgeBoostItemsRecycler;
      RecyclerView eventJudgeBoostItemsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (eventJudgeBoostItemsRecycler == null) {
        break missingId;
      }

      id = R.id.eventJudgeBoostNoItemsImage;
      ImageView eventJudgeBoostNoItemsImage = ViewBindings.findChildViewById(rootView, id);
      if (eventJudgeBoostNoItemsImage == null) {
        break missingId;
      }

      id = R.id.eventJudgeBoostNoItemsMessage;
      TextView eventJudgeBoostNoItemsMessage = ViewBindings.findChildViewById(rootView, id);
      if (eventJudgeBoostNoItemsMessage == null) {
        break missingId;
      }

      id = R.id.eventModelBoostItemsContainer;
      LinearLayout eventModelBoostItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventModelBoostItemsContainer == null) {
        break missingId;
      }

      id = R.id.eventModelBoostItemsGachaContainer;
      LinearLayout eventModelBoostItemsGachaContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventModelBoostItemsGachaContainer == null) {
        break missingId;
      }

      // A RecyclerView comes back from this lookup with no adapter or layout manager set here;
      // setting those is left to the caller.
      id = R.id.eventModelBoostItemsRecycler;
      RecyclerView eventModelBoostItemsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (eventModelBoostItemsRecycler == null) {
        break missingId;
      }

      id = R.id.eventModelBoostNoItemsImage;
      ImageView eventModelBoostNoItemsImage = ViewBindings.findChildViewById(rootView, id);
      if (eventModelBoostNoItemsImage == null) {
        break missingId;
      }

      id = R.id.eventModelBoostNoItemsMessage;
      TextView eventModelBoostNoItemsMessage = ViewBindings.findChildViewById(rootView, id);
      if (eventModelBoostNoItemsMessage == null) {
        break missingId;
      }

      // Last required lookup; control reaches the return only when this one also succeeds.
      id = R.id.luckyTokenBoostContainer;
      LinearLayout luckyTokenBoostContainer = ViewBindings.findChildViewById(rootView, id);
      if (luckyTokenBoostContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup has succeeded, so a root of
      // another type passes all the checks and then fails here with a ClassCastException instead
      // of the missing-view message. The arguments must follow the constructor's parameter order
      // exactly, because many share a type (TextView, LinearLayout, RecyclerView) and a swapped
      // pair would still compile.
      return new EventBoostFragmentBinding((LinearLayout) rootView, eventBoostBoostView,
          eventBoostCashShopButton, eventBoostExplanation, eventBoostGachaRecycler,
          eventBoostLuckyTokenBoostExplanation, eventBoostShopBanner, eventBoostShopBannerText,
          eventBoostShopGuideline, eventBoostSwitcher, eventBoostType, eventBoostUpgradeMax,
          eventBoostUpgradeMaxPriceAmount, eventBoostUpgradeMaxText, eventBoostUpgradeOne,
          eventBoostUpgradeOnePriceAmount, eventBoostUpgradeOneText, eventJudgeBoostItemsContainer,
          eventJudgeBoostItemsRecycler, eventJudgeBoostNoItemsImage, eventJudgeBoostNoItemsMessage,
          eventModelBoostItemsContainer, eventModelBoostItemsGachaContainer,
          eventModelBoostItemsRecycler, eventModelBoostNoItemsImage, eventModelBoostNoItemsMessage,
          luckyTokenBoostContainer);
    }
    // Reached only through a break. id holds the failing lookup's id, and getResourceName turns it
    // into the full name of that id resource, so in the eventBoostSwitcher case above the message
    // ends with that view's name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws an unchecked exception, so callers need no try block, and bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
