/*
 * Holds typed references to every view of an item dialog layout rooted in a FrameLayout. These
 * include text views, two image views, four buttons, a badge, a label view, a flexbox of tags, and
 * a nested hint layout bound through its own binding class. inflate builds the layout, optionally
 * attaches it, and passes the root to bind, which checks each child in a fixed order and throws
 * naming the first one missing. The root is exposed twice, through getRoot() and the root field,
 * both the same FrameLayout. The nested hint binding is created during bind and held in a final
 * field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.valritix.android.commonui.view.ItemBadgeView;
import com.valritix.android.featurecommon.label.SocialLabelTextView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

/**
 * Instances can only be built by bind, which null-checks every lookup, so any instance carries
 * non-null references in every field.
 */
public final class GameItemDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView gameItemAccountBound;

  @NonNull
  public final ItemBadgeView gameItemBadgeView;

  @NonNull
  public final ImageView gameItemDialogBigView;

  @NonNull
  public final HighriseButton gameItemDialogClose;

  @NonNull
  public final TextView gameItemDialogItemName;

  @NonNull
  public final TextView gameItemDialogMiscText;

  @NonNull
  public final TextView gameItemDialogRarity;

  @NonNull
  public final ImageView gameItemDialogSmallView;

  @NonNull
  public final TextView gameItemDialogSubtext;

  @NonNull
  public final TextView gameItemEventBoost;

  /**
   * A nested binding rather than a view, built in bind from the view found under the hint ID.
   */
  @NonNull
  public final HintViewBinding hintView;

  @NonNull
  public final SocialLabelTextView inspiredByLabel;

  @NonNull
  public final HighriseButton previewButton;

  /**
   * The same object as rootView, taken by casting the root, so the root is reachable both here and
   * through getRoot().
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final HighriseButton shopButton;

  @NonNull
  public final HighriseButton starItemIcon;

  @NonNull
  public final FlexboxLayout tags;

  @NonNull
  public final TextView traitsView;

  /**
   * Takes the nested binding, not the hint's root view, to match the type of the hintView field.
   */
  private GameItemDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView gameItemAccountBound, @NonNull ItemBadgeView gameItemBadgeView,
      @NonNull ImageView gameItemDialogBigView, @NonNull HighriseButton gameItemDialogClose,
      @NonNull TextView gameItemDialogItemName, @NonNull TextView gameItemDialogMiscText,
      @NonNull TextView gameItemDialogRarity, @NonNull ImageView gameItemDialogSmallView,
      @NonNull TextView gameItemDialogSubtext, @NonNull TextView gameItemEventBoost,
      @NonNull HintViewBinding hintView, @NonNull SocialLabelTextView inspiredByLabel,
      @NonNull HighriseButton previewButton, @NonNull FrameLayout root,
      @NonNull HighriseButton shopButton, @NonNull HighriseButton starItemIcon,
      @NonNull FlexboxLayout tags, @NonNull TextView traitsView) {
    // Stores the arguments unchanged; all validation happens in bind before this runs.
    this.rootView = rootView;
    this.gameItemAccountBound = gameItemAccountBound;
    this.gameItemBadgeView = gameItemBadgeView;
    this.gameItemDialogBigView = gameItemDialogBigView;
    this.gameItemDialogClose = gameItemDialogClose;
    this.gameItemDialogItemName = gameItemDialogItemName;
    this.gameItemDialogMiscText = gameItemDialogMiscText;
    this.gameItemDialogRarity = gameItemDialogRarity;
    this.gameItemDialogSmallView = gameItemDialogSmallView;
    this.gameItemDialogSubtext = gameItemDialogSubtext;
    this.gameItemEventBoost = gameItemEventBoost;
    this.hintView = hintView;
    this.inspiredByLabel = inspiredByLabel;
    this.previewButton = previewButton;
    this.root = root;
    this.shopButton = shopButton;
    this.starItemIcon = starItemIcon;
    this.tags = tags;
    this.traitsView = traitsView;
  }

  /**
   * Returns the same object as the public root field.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it. With false,
   * parent may be null and only affects the layout parameters the root receives.
   */
  @NonNull
  public static GameItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next step because with attachToRoot true, inflate would return
    // parent instead of the layout's root, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.game_item_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout with every looked-up ID beneath it. Otherwise this throws a
   * NullPointerException for the first absent ID, or a ClassCastException for a view or root of
   * another class.
   */
  @NonNull
  public static GameItemDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes the upcoming ID to id before searching, so a break leaves id naming exactly
    // the view that was not found.
    missingId: {
      id = R.id.gameItemAccountBound;
      // The result type is inferred from the variable, so a view of another class under this ID
      // throws ClassCastException here instead of being reported as missing.
      TextView gameItemAccountBound = ViewBindings.findChildViewById(rootView, id);
      if (gameItemAccountBound == null) {
        break missingId;
      }

      id = R.id.gameItemBadgeView;
      ItemBadgeView gameItemBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (gameItemBadgeView == null) {
        break missingId;
      }

      id = R.id.gameItemDialogBigView;
      ImageView gameItemDialogBigView = ViewBindings.findChildViewById(rootView, id);
      if (gameItemDialogBigView == null) {
        break missingId;
      }

      id = R.id.gameItemDialogClose;
      HighriseButton gameItemDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (gameItemDialogClose == null) {
        break missingId;
      }

      id = R.id.gameItemDialogItemName;
      TextView gameItemDialogItemName = ViewBindings.findChildViewById(rootView, id);
      if (gameItemDialogItemName == null) {
        break missingId;
      }

      id = R.id.gameItemDialogMiscText;
      TextView gameItemDialogMiscText = ViewBindings.findChildViewById(rootView, id);
      if (gameItemDialogMiscText == null) {
        break missingId;
      }

      id = R.id.gameItemDialogRarity;
      TextView gameItemDialogRarity = ViewBindings.findChildViewById(rootView, id);
      if (gameItemDialogRarity == null) {
        break missingId;
      }

      id = R.id.gameItemDialogSmallView;
      ImageView gameItemDialogSmallView = ViewBindings.findChildViewById(rootView, id);
      if (gameItemDialogSmallView == null) {
        break missingId;
      }

      id = R.id.gameItemDialogSubtext;
      TextView gameItemDialogSubtext = ViewBindings.findChildViewById(rootView, id);
      if (gameItemDialogSubtext == null) {
        break missingId;
      }

      id = R.id.gameItemEventBoost;
      TextView gameItemEventBoost = ViewBindings.findChildViewById(rootView, id);
      if (gameItemEventBoost == null) {
        break missingId;
      }

      // Looked up as a plain View because only its presence is checked here; turning it into typed
      // views is left to the nested bind below.
      id = R.id.hintView;
      View hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }
      // This call sits outside the null-check pattern, so any exception it throws propagates
      // directly instead of going through the missing-ID message below.
      HintViewBinding binding_hintView = HintViewBinding.bind(hintView);

      id = R.id.inspiredByLabel;
      SocialLabelTextView inspiredByLabel = ViewBindings.findChildViewById(rootView, id);
      if (inspiredByLabel == null) {
        break missingId;
      }

      id = R.id.previewButton;
      HighriseButton previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root that is not a FrameLayout fails here only
      // after every view up to the preview button was found.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.shopButton;
      HighriseButton shopButton = ViewBindings.findChildViewById(rootView, id);
      if (shopButton == null) {
        break missingId;
      }

      id = R.id.starItemIcon;
      HighriseButton starItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (starItemIcon == null) {
        break missingId;
      }

      id = R.id.tags;
      FlexboxLayout tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.traitsView;
      TextView traitsView = ViewBindings.findChildViewById(rootView, id);
      if (traitsView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The second cast of rootView cannot fail, because
      // the same cast already passed above.
      return new GameItemDialogBinding((FrameLayout) rootView, gameItemAccountBound,
          gameItemBadgeView, gameItemDialogBigView, gameItemDialogClose, gameItemDialogItemName,
          gameItemDialogMiscText, gameItemDialogRarity, gameItemDialogSmallView,
          gameItemDialogSubtext, gameItemEventBoost, binding_hintView, inspiredByLabel,
          previewButton, root, shopButton, starItemIcon, tags, traitsView);
    }
    // Example: if every view up to the tags is present but the tags layout is absent, id equals
    // R.id.tags here, and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
