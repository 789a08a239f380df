/*
 * Gives typed access to a quest row whose root is a ConstraintLayout. Instances come only from
 * bind, which looks up nine child views by resource id and reuses the root itself as questRoot.
 * The private constructor just stores what bind found, so every public field is set once and is
 * never null on a built binding. getRoot returns the same root object that bind received.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;
import com.skydoves.progressview.ProgressView;

public final class QuestViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView completedText;

  @NonNull
  public final ProgressView progressBar;

  @NonNull
  public final Group progressGroup;

  @NonNull
  public final HighriseButton questActionButton;

  @NonNull
  public final TextView questProgress;

  @NonNull
  public final ImageView questRewardCurrencyImage;

  @NonNull
  public final TextView questRewardRewardCount;

  /**
   * Not a looked-up child: bind assigns the root view itself here, so questRoot and getRoot()
   * return one and the same object.
   */
  @NonNull
  public final ConstraintLayout questRoot;

  @NonNull
  public final AppCompatTextView questText;

  @NonNull
  public final ImageView questThumbnail;

  private QuestViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView completedText, @NonNull ProgressView progressBar,
      @NonNull Group progressGroup, @NonNull HighriseButton questActionButton,
      @NonNull TextView questProgress, @NonNull ImageView questRewardCurrencyImage,
      @NonNull TextView questRewardRewardCount, @NonNull ConstraintLayout questRoot,
      @NonNull AppCompatTextView questText, @NonNull ImageView questThumbnail) {
    this.rootView = rootView;
    this.completedText = completedText;
    this.progressBar = progressBar;
    this.progressGroup = progressGroup;
    this.questActionButton = questActionButton;
    this.questProgress = questProgress;
    this.questRewardCurrencyImage = questRewardCurrencyImage;
    this.questRewardRewardCount = questRewardRewardCount;
    this.questRoot = questRoot;
    this.questText = questText;
    this.questThumbnail = questThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup runs in a fixed order and writes its id into id just before searching. When a view
   * is absent, the break leaves id naming exactly that view, and later views are never tried. A
   * found view whose class differs from the local's declared type fails with ClassCastException on
   * assignment, because the generic result is cast to that type.
   */
  @NonNull
  public static QuestViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break is the only path to the throw below; getting through every
    // lookup returns from inside it.
    missingId: {
      id = R.id.completedText;
      TextView completedText = ViewBindings.findChildViewById(rootView, id);
      if (completedText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressGroup;
      Group progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.questActionButton;
      HighriseButton questActionButton = ViewBindings.findChildViewById(rootView, id);
      if (questActionButton == null) {
        break missingId;
      }

      id = R.id.questProgress;
      TextView questProgress = ViewBindings.findChildViewById(rootView, id);
      if (questProgress == null) {
        break missingId;
      }

      id = R.id.questRewardCurrencyImage;
      ImageView questRewardCurrencyImage = ViewBindings.findChildViewById(rootView, id);
      if (questRewardCurrencyImage == null) {
        break missingId;
      }

      id = R.id.questRewardRewardCount;
      TextView questRewardRewardCount = ViewBindings.findChildViewById(rootView, id);
      if (questRewardRewardCount == null) {
        break missingId;
      }

      // No id is set or checked here because the root is cast, not searched. A root that is not a
      // ConstraintLayout fails with ClassCastException before the last two lookups run.
      ConstraintLayout questRoot = (ConstraintLayout) rootView;

      id = R.id.questText;
      AppCompatTextView questText = ViewBindings.findChildViewById(rootView, id);
      if (questText == null) {
        break missingId;
      }

      id = R.id.questThumbnail;
      ImageView questThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (questThumbnail == null) {
        break missingId;
      }

      return new QuestViewHolderBinding((ConstraintLayout) rootView, completedText, progressBar,
          progressGroup, questActionButton, questProgress, questRewardCurrencyImage,
          questRewardRewardCount, questRoot, questText, questThumbnail);
    }
    // id still holds the value assigned before the break, for example R.id.questText when only
    // questText is missing. getResourceName turns that integer into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
