/*
 * Wraps an already inflated conversation info layout whose root is a LinearLayout, resolving each
 * required child view by id once so callers read typed fields instead of repeating findViewById.
 * The static bind method does all the work: it looks up twelve children in a fixed order, aliases
 * the root itself as a thirteenth field, and passes everything to the private constructor. If any
 * lookup returns null, bind stops at that view and throws a NullPointerException naming its
 * resource id, so an instance only exists when every field is set. There is no inflate method
 * here, so the caller must inflate the layout before calling bind.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class ConversationInfoFragmentBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, whose covariant return type lets callers get a
   * LinearLayout without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addMembersContainer;

  @NonNull
  public final View addMembersDivider;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final ThreadedImageView conversationIcon;

  /**
   * The same object as the root: bind assigns it from the cast rootView rather than from a lookup,
   * so its id is never searched for and it can never trigger the missing-view error.
   */
  @NonNull
  public final LinearLayout conversationInfoRoot;

  @NonNull
  public final TextView conversationTitle;

  @NonNull
  public final LinearLayout deleteConversationContainer;

  @NonNull
  public final LinearLayout leaveConversationContainer;

  @NonNull
  public final LinearLayout membersContainer;

  @NonNull
  public final LinearLayout nameConversationContainer;

  @NonNull
  public final View nameConversationDivider;

  @NonNull
  public final Switch notificationToggleSwitch;

  @NonNull
  public final FrameLayout toolbar;

  /**
   * Only bind calls this, and it stores references without checks, so the non-null guarantee rests
   * entirely on bind's lookups succeeding first.
   */
  private ConversationInfoFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addMembersContainer, @NonNull View addMembersDivider,
      @NonNull HighriseButton backButton, @NonNull ThreadedImageView conversationIcon,
      @NonNull LinearLayout conversationInfoRoot, @NonNull TextView conversationTitle,
      @NonNull LinearLayout deleteConversationContainer,
      @NonNull LinearLayout leaveConversationContainer, @NonNull LinearLayout membersContainer,
      @NonNull LinearLayout nameConversationContainer, @NonNull View nameConversationDivider,
      @NonNull Switch notificationToggleSwitch, @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.addMembersContainer = addMembersContainer;
    this.addMembersDivider = addMembersDivider;
    this.backButton = backButton;
    this.conversationIcon = conversationIcon;
    this.conversationInfoRoot = conversationInfoRoot;
    this.conversationTitle = conversationTitle;
    this.deleteConversationContainer = deleteConversationContainer;
    this.leaveConversationContainer = leaveConversationContainer;
    this.membersContainer = membersContainer;
    this.nameConversationContainer = nameConversationContainer;
    this.nameConversationDivider = nameConversationDivider;
    this.notificationToggleSwitch = notificationToggleSwitch;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The view passed in must be a LinearLayout whose subtree holds all twelve ids. Lookups follow
   * the order of the fields, and the first one that returns null ends the search, so later views
   * are never looked for.
   */
  @NonNull
  public static ConversationInfoFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // The labeled block lets any null lookup jump straight past the return to the error path. The
    // block always ends in a return, so reaching the code after it means a lookup failed and id
    // holds that view's id. Example: if addMembersContainer, addMembersDivider and backButton
    // exist but conversationIcon does not, id is R.id.conversationIcon when the break fires.
    missingId: {
      id = R.id.addMembersContainer;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when nothing matches. Its generic result is cast to the local variable's type, so a
      // view of the wrong class under this id throws ClassCastException instead of yielding null.
      LinearLayout addMembersContainer = ViewBindings.findChildViewById(rootView, id);
      if (addMembersContainer == null) {
        break missingId;
      }

      id = R.id.addMembersDivider;
      View addMembersDivider = ViewBindings.findChildViewById(rootView, id);
      if (addMembersDivider == null) {
        break missingId;
      }

      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.conversationIcon;
      ThreadedImageView conversationIcon = ViewBindings.findChildViewById(rootView, id);
      if (conversationIcon == null) {
        break missingId;
      }

      // Because the cast sits mid-sequence, a root of another class throws ClassCastException only
      // after the first four lookups succeed, and it throws that instead of the missing-view
      // exception.
      LinearLayout conversationInfoRoot = (LinearLayout) rootView;

      id = R.id.conversationTitle;
      TextView conversationTitle = ViewBindings.findChildViewById(rootView, id);
      if (conversationTitle == null) {
        break missingId;
      }

      id = R.id.deleteConversationContainer;
      LinearLayout deleteConversationContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteConversationContainer == null) {
        break missingId;
      }

      id = R.id.leaveConversationContainer;
      LinearLayout leaveConversationContainer = ViewBindings.findChildViewById(rootView, id);
      if (leaveConversationContainer == null) {
        break missingId;
      }

      id = R.id.membersContainer;
      LinearLayout membersContainer = ViewBindings.findChildViewById(rootView, id);
      if (membersContainer == null) {
        break missingId;
      }

      id = R.id.nameConversationContainer;
      LinearLayout nameConversationContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameConversationContainer == null) {
        break missingId;
      }

      id = R.id.nameConversationDivider;
      View nameConversationDivider = ViewBindings.findChildViewById(rootView, id);
      if (nameConversationDivider == null) {
        break missingId;
      }

      id = R.id.notificationToggleSwitch;
      Switch notificationToggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationToggleSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again for the private root field. It has already passed the cast above,
      // so this one cannot fail.
      return new ConversationInfoFragmentBinding((LinearLayout) rootView, addMembersContainer,
          addMembersDivider, backButton, conversationIcon, conversationInfoRoot, conversationTitle,
          deleteConversationContainer, leaveConversationContainer, membersContainer,
          nameConversationContainer, nameConversationDivider, notificationToggleSwitch, toolbar);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry,
    // for example ending in id/toolbar when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view surfaces as a NullPointerException, and its message
    // carries the resolved id name rather than the raw number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
