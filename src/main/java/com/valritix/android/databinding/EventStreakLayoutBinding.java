/*
 * Binds the streak layout, whose root is an EventStreakView, to ten child views: two
 * ConstraintLayout Groups, a Guideline, two plain background Views, text views and a ProgressView.
 * bind checks the ids in the order the fields are declared and aborts at the first absent one with
 * a NullPointerException naming its resource. On success it casts the root to EventStreakView and
 * hands everything to the private constructor. Callers then reach the custom root through getRoot
 * without casting.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featureroom.events.streak.EventStreakView;
import com.pz.life.android.R;
import com.skydoves.progressview.ProgressView;

public final class EventStreakLayoutBinding implements ViewBinding {
  /**
   * Typed as EventStreakView so getRoot returns the custom view directly; bind can only finish for
   * a root of that class.
   */
  @NonNull
  private final EventStreakView rootView;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so bonusGroup and
   * streakGroup can show or hide whole sections at once rather than view by view.
   */
  @NonNull
  public final Group bonusGroup;

  @NonNull
  public final View streakBonusBackground;

  /**
   * A Guideline only positions other views and draws nothing, yet it is still a required lookup,
   * so its id must exist in the inflated layout or bind fails.
   */
  @NonNull
  public final Guideline streakBonusGuideline;

  @NonNull
  public final TextView streakBonusPercentage;

  @NonNull
  public final AppCompatTextView streakBonusText;

  @NonNull
  public final View streakComboBackground;

  /**
   * The generic lookup result is assigned as this type, so a view of a different class under the
   * same id would fail with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final ProgressView streakComboProgress;

  @NonNull
  public final TextView streakComboRank;

  @NonNull
  public final AppCompatTextView streakComboText;

  @NonNull
  public final Group streakGroup;

  private EventStreakLayoutBinding(@NonNull EventStreakView rootView, @NonNull Group bonusGroup,
      @NonNull View streakBonusBackground, @NonNull Guideline streakBonusGuideline,
      @NonNull TextView streakBonusPercentage, @NonNull AppCompatTextView streakBonusText,
      @NonNull View streakComboBackground, @NonNull ProgressView streakComboProgress,
      @NonNull TextView streakComboRank, @NonNull AppCompatTextView streakComboText,
      @NonNull Group streakGroup) {
    this.rootView = rootView;
    this.bonusGroup = bonusGroup;
    this.streakBonusBackground = streakBonusBackground;
    this.streakBonusGuideline = streakBonusGuideline;
    this.streakBonusPercentage = streakBonusPercentage;
    this.streakBonusText = streakBonusText;
    this.streakComboBackground = streakComboBackground;
    this.streakComboProgress = streakComboProgress;
    this.streakComboRank = streakComboRank;
    this.streakComboText = streakComboText;
    this.streakGroup = streakGroup;
  }

  @Override
  @NonNull
  public EventStreakView getRoot() {
    return rootView;
  }

  @NonNull
  public static EventStreakLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups, each setting id first, and the first null breaks out with id naming that view.
    // For example, with only streakGroup absent, nine views are found, id ends as
    // R.id.streakGroup, and the message names that resource.
    missingId: {
      id = R.id.bonusGroup;
      Group bonusGroup = ViewBindings.findChildViewById(rootView, id);
      if (bonusGroup == null) {
        break missingId;
      }

      id = R.id.streakBonusBackground;
      View streakBonusBackground = ViewBindings.findChildViewById(rootView, id);
      if (streakBonusBackground == null) {
        break missingId;
      }

      id = R.id.streakBonusGuideline;
      Guideline streakBonusGuideline = ViewBindings.findChildViewById(rootView, id);
      if (streakBonusGuideline == null) {
        break missingId;
      }

      id = R.id.streakBonusPercentage;
      TextView streakBonusPercentage = ViewBindings.findChildViewById(rootView, id);
      if (streakBonusPercentage == null) {
        break missingId;
      }

      id = R.id.streakBonusText;
      AppCompatTextView streakBonusText = ViewBindings.findChildViewById(rootView, id);
      if (streakBonusText == null) {
        break missingId;
      }

      id = R.id.streakComboBackground;
      View streakComboBackground = ViewBindings.findChildViewById(rootView, id);
      if (streakComboBackground == null) {
        break missingId;
      }

      id = R.id.streakComboProgress;
      ProgressView streakComboProgress = ViewBindings.findChildViewById(rootView, id);
      if (streakComboProgress == null) {
        break missingId;
      }

      id = R.id.streakComboRank;
      TextView streakComboRank = ViewBindings.findChildViewById(rootView, id);
      if (streakComboRank == null) {
        break missingId;
      }

      id = R.id.streakComboText;
      AppCompatTextView streakComboText = ViewBindings.findChildViewById(rootView, id);
      if (streakComboText == null) {
        break missingId;
      }

      id = R.id.streakGroup;
      Group streakGroup = ViewBindings.findChildViewById(rootView, id);
      if (streakGroup == null) {
        break missingId;
      }

      // The root is cast only after all ten children were found, so a missing child is reported
      // before a wrong root type would be.
      return new EventStreakLayoutBinding((EventStreakView) rootView, bonusGroup,
          streakBonusBackground, streakBonusGuideline, streakBonusPercentage, streakBonusText,
          streakComboBackground, streakComboProgress, streakComboRank, streakComboText, streakGroup);
    }
    // Resolves the id left by the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
