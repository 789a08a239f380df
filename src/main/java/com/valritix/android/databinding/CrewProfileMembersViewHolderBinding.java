/*
 * Holds typed references to the views of a crew member section: a count label, a member
 * RecyclerView, two buttons and three dividers, all resolved once from an existing root view. The
 * only entry point is the static bind. It looks up each required child by id in a fixed order and
 * either builds the binding through the private constructor or throws on the first id it cannot
 * find. Callers must pass a root that is a ConstraintLayout, because bind casts it.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class CrewProfileMembersViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView memberCount;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final HighriseButton pendingApprovalButton;

  @NonNull
  public final View pendingRequestsDivider;

  @NonNull
  public final HighriseButton seeAllButton;

  /**
   * Private so that instances come only from bind, which guarantees every argument is a non-null
   * view found under the same root.
   */
  private CrewProfileMembersViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull View divider, @NonNull TextView memberCount,
      @NonNull RecyclerView memberList, @NonNull HighriseButton pendingApprovalButton,
      @NonNull View pendingRequestsDivider, @NonNull HighriseButton seeAllButton) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.divider = divider;
    this.memberCount = memberCount;
    this.memberList = memberList;
    this.pendingApprovalButton = pendingApprovalButton;
    this.pendingRequestsDivider = pendingRequestsDivider;
    this.seeAllButton = seeAllButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This class has no inflate method, so the caller supplies a root that has already been
   * inflated.
   */
  @NonNull
  public static CrewProfileMembersViewHolderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the id that failed. For example, if memberList is absent, id is R.id.memberList when
    // the break runs, and the exception names that resource.
    missingId: {
      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // This id is read from org.cocos2dx.lib.R rather than the app's R class, so the lookup
      // succeeds only if the layout's divider carries that same id value.
      id = org.cocos2dx.lib.R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.memberCount;
      TextView memberCount = ViewBindings.findChildViewById(rootView, id);
      if (memberCount == null) {
        break missingId;
      }

      id = R.id.memberList;
      RecyclerView memberList = ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      id = R.id.pendingApprovalButton;
      HighriseButton pendingApprovalButton = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalButton == null) {
        break missingId;
      }

      id = R.id.pendingRequestsDivider;
      View pendingRequestsDivider = ViewBindings.findChildViewById(rootView, id);
      if (pendingRequestsDivider == null) {
        break missingId;
      }

      id = R.id.seeAllButton;
      HighriseButton seeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even after every
      // child was found.
      return new CrewProfileMembersViewHolderBinding((ConstraintLayout) rootView, bottomDivider,
          divider, memberCount, memberList, pendingApprovalButton, pendingRequestsDivider,
          seeAllButton);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
