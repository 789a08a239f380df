/*
 * Binds a daily campaign header whose views are inflated straight into a caller's parent. It
 * exposes quest and reset-time labels, a progress view with its label, a checkmark and a reward
 * image. inflate requires a parent, inflates R.layout.daily_campaign_header into it and then binds
 * against that parent, so the binding's root is the parent rather than a new view. bind finds the
 * six children by id and throws, naming the first one missing.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;
import com.skydoves.progressview.ProgressView;

public final class DailyCampaignHeaderBinding implements ViewBinding {
  /**
   * Typed as a plain View, since bind accepts any root and never casts it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView completeQuestText;

  @NonNull
  public final ImageView completedCheckmark;

  @NonNull
  public final TextView dailyGoalResetTime;

  @NonNull
  public final ProgressView progressBar;

  @NonNull
  public final TextView progressLabel;

  @NonNull
  public final ImageView rewardImage;

  private DailyCampaignHeaderBinding(@NonNull View rootView,
      @NonNull TextView completeQuestText, @NonNull ImageView completedCheckmark,
      @NonNull TextView dailyGoalResetTime, @NonNull ProgressView progressBar,
      @NonNull TextView progressLabel, @NonNull ImageView rewardImage) {
    this.rootView = rootView;
    this.completeQuestText = completeQuestText;
    this.completedCheckmark = completedCheckmark;
    this.dailyGoalResetTime = dailyGoalResetTime;
    this.progressBar = progressBar;
    this.progressLabel = progressLabel;
    this.rewardImage = rewardImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyCampaignHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent", since the header is inflated into parent and then
    // bound through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent and returns parent, so the child
    // views are searched under parent next.
    inflater.inflate(R.layout.daily_campaign_header, parent);
    return bind(parent);
  }

  @NonNull
  public static DailyCampaignHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.completeQuestText;
      TextView completeQuestText = ViewBindings.findChildViewById(rootView, id);
      if (completeQuestText == null) {
        break missingId;
      }

      id = R.id.completedCheckmark;
      ImageView completedCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (completedCheckmark == null) {
        break missingId;
      }

      id = R.id.dailyGoalResetTime;
      TextView dailyGoalResetTime = ViewBindings.findChildViewById(rootView, id);
      if (dailyGoalResetTime == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressLabel;
      TextView progressLabel = ViewBindings.findChildViewById(rootView, id);
      if (progressLabel == null) {
        break missingId;
      }

      id = R.id.rewardImage;
      ImageView rewardImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardImage == null) {
        break missingId;
      }

      // rootView goes in uncast, so this binding works with a parent of any ViewGroup type.
      return new DailyCampaignHeaderBinding(rootView, completeQuestText, completedCheckmark,
          dailyGoalResetTime, progressBar, progressLabel, rewardImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
