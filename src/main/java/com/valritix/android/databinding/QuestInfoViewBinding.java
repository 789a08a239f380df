/*
 * Binds a quest drawer layout whose root is a QuestInfoView, exposing campaign title and subtitle,
 * a footer text, three header views of distinct types and a RecyclerView named questList. bind
 * looks up the seven children in order, casting the root midway, and passes both the cast root and
 * the children to the private constructor. The first missing child stops the sequence with a
 * NullPointerException naming its resource.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.main.quest.DailyCampaignHeader;
import com.valritix.android.main.quest.QuestInfoView;
import com.hr.ui.skypass.SkyPassDrawerHeader;
import com.hr.ui.startergoals.StarterGoalsCampaignHeader;
import com.pz.life.android.R;

public final class QuestInfoViewBinding implements ViewBinding {
  @NonNull
  private final QuestInfoView rootView;

  @NonNull
  public final TextView campaignSubtitle;

  @NonNull
  public final TextView campaignTitle;

  @NonNull
  public final TextView comeBackFooter;

  @NonNull
  public final DailyCampaignHeader dailyCampaignHeader;

  /**
   * Same instance as rootView; bind supplies the cast root for both.
   */
  @NonNull
  public final QuestInfoView questInfoDrawerRoot;

  @NonNull
  public final RecyclerView questList;

  @NonNull
  public final SkyPassDrawerHeader skyPassHeader;

  @NonNull
  public final StarterGoalsCampaignHeader starterGoalsHeader;

  private QuestInfoViewBinding(@NonNull QuestInfoView rootView,
      @NonNull TextView campaignSubtitle, @NonNull TextView campaignTitle,
      @NonNull TextView comeBackFooter, @NonNull DailyCampaignHeader dailyCampaignHeader,
      @NonNull QuestInfoView questInfoDrawerRoot, @NonNull RecyclerView questList,
      @NonNull SkyPassDrawerHeader skyPassHeader,
      @NonNull StarterGoalsCampaignHeader starterGoalsHeader) {
    this.rootView = rootView;
    this.campaignSubtitle = campaignSubtitle;
    this.campaignTitle = campaignTitle;
    this.comeBackFooter = comeBackFooter;
    this.dailyCampaignHeader = dailyCampaignHeader;
    this.questInfoDrawerRoot = questInfoDrawerRoot;
    this.questList = questList;
    this.skyPassHeader = skyPassHeader;
    this.starterGoalsHeader = starterGoalsHeader;
  }

  @Override
  @NonNull
  public QuestInfoView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestInfoViewBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error below.
    int id;
    // Each break leaves id on the child that failed; if skyPassHeader is missing, the five
    // children found before it are dropped and id is R.id.skyPassHeader.
    missingId: {
      id = R.id.campaignSubtitle;
      TextView campaignSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (campaignSubtitle == null) {
        break missingId;
      }

      id = R.id.campaignTitle;
      TextView campaignTitle = ViewBindings.findChildViewById(rootView, id);
      if (campaignTitle == null) {
        break missingId;
      }

      id = R.id.comeBackFooter;
      TextView comeBackFooter = ViewBindings.findChildViewById(rootView, id);
      if (comeBackFooter == null) {
        break missingId;
      }

      id = R.id.dailyCampaignHeader;
      DailyCampaignHeader dailyCampaignHeader = ViewBindings.findChildViewById(rootView, id);
      if (dailyCampaignHeader == null) {
        break missingId;
      }

      // The cast runs after dailyCampaignHeader is found and before questList is looked up, so a
      // root of another type raises ClassCastException without the last three children being
      // checked.
      QuestInfoView questInfoDrawerRoot = (QuestInfoView) rootView;

      id = R.id.questList;
      RecyclerView questList = ViewBindings.findChildViewById(rootView, id);
      if (questList == null) {
        break missingId;
      }

      id = R.id.skyPassHeader;
      SkyPassDrawerHeader skyPassHeader = ViewBindings.findChildViewById(rootView, id);
      if (skyPassHeader == null) {
        break missingId;
      }

      id = R.id.starterGoalsHeader;
      // All three headers are required: a layout without any one of them fails here instead of
      // binding with a null field.
      StarterGoalsCampaignHeader starterGoalsHeader = ViewBindings.findChildViewById(rootView, id);
      if (starterGoalsHeader == null) {
        break missingId;
      }

      return new QuestInfoViewBinding((QuestInfoView) rootView, campaignSubtitle, campaignTitle,
          comeBackFooter, dailyCampaignHeader, questInfoDrawerRoot, questList, skyPassHeader,
          starterGoalsHeader);
    }
    // Reached only through a break, so id names the first child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
