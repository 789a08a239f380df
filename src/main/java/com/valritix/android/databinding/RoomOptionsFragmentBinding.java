/*
 * Gives typed access to a room settings form held in a NestedScrollView: text inputs for name and
 * info, spinners for access, content language, layout, spectating and visitors, a category
 * display, a thumbnail with a change control, banned-user text, a moderation header and user list,
 * and save and cancel controls. bind resolves all 37 children by ID in alphabetical order and
 * passes them to the private constructor in that same order. The first child that cannot be found
 * ends the search, and a NullPointerException carries its resource name. Each field is set once
 * and never reassigned.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.pz.life.android.R;

public final class RoomOptionsFragmentBinding implements ViewBinding {
  /**
   * The scroll container is the root itself, so bind casts it rather than searching for it, and
   * getRoot returns it typed as NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The divider fields are typed as plain View, so only View-level calls such as visibility
   * changes are available on them without a cast.
   */
  @NonNull
  public final View accessDivider;

  @NonNull
  public final TextView accessLabel;

  @NonNull
  public final AppCompatSpinner accessSpinner;

  @NonNull
  public final View bannedUsersDivider;

  @NonNull
  public final TextView bannedUsersLabel;

  @NonNull
  public final TextView bannedUsersTextView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final View categoryDivider;

  @NonNull
  public final TextView categoryLabel;

  @NonNull
  public final FrameLayout changeThumbnailButton;

  @NonNull
  public final View contentLanguageDivider;

  @NonNull
  public final TextView contentLanguageLabel;

  @NonNull
  public final AppCompatSpinner contentLanguageSpinner;

  @NonNull
  public final TextView currentCategory;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText infoInput;

  @NonNull
  public final TextView infoLabel;

  @NonNull
  public final View layoutDivider;

  /**
   * A ConstraintLayout Group draws nothing of its own; setting its visibility applies to every
   * view it references, so the views in this group can be shown or hidden together.
   */
  @NonNull
  public final Group layoutGroup;

  @NonNull
  public final TextView layoutLabel;

  @NonNull
  public final AppCompatSpinner layoutSpinner;

  @NonNull
  public final View nameDivider;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final LinearLayout roomModerationHeader;

  @NonNull
  public final FrameLayout roomOptionsToolbar;

  @NonNull
  public final ThreadedImageView roomThumbnailImage;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final View spectatingDivider;

  @NonNull
  public final TextView spectatingLabel;

  @NonNull
  public final AppCompatSpinner spectatingSpinner;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView userModerationList;

  /**
   * A ConstraintLayout Barrier is a virtual helper that positions itself against the edge of its
   * referenced views and draws nothing.
   */
  @NonNull
  public final Barrier verticalBarrier;

  @NonNull
  public final View visitorsDivider;

  @NonNull
  public final TextView visitorsLabel;

  @NonNull
  public final AppCompatSpinner visitorsSpinner;

  /**
   * Only bind calls this private constructor, and only after every lookup has returned non-null,
   * so no field is null once a binding exists.
   */
  private RoomOptionsFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull View accessDivider, @NonNull TextView accessLabel,
      @NonNull AppCompatSpinner accessSpinner, @NonNull View bannedUsersDivider,
      @NonNull TextView bannedUsersLabel, @NonNull TextView bannedUsersTextView,
      @NonNull TextView cancelButton, @NonNull View categoryDivider,
      @NonNull TextView categoryLabel, @NonNull FrameLayout changeThumbnailButton,
      @NonNull View contentLanguageDivider, @NonNull TextView contentLanguageLabel,
      @NonNull AppCompatSpinner contentLanguageSpinner, @NonNull TextView currentCategory,
      @NonNull View divider, @NonNull EditText infoInput, @NonNull TextView infoLabel,
      @NonNull View layoutDivider, @NonNull Group layoutGroup, @NonNull TextView layoutLabel,
      @NonNull AppCompatSpinner layoutSpinner, @NonNull View nameDivider,
      @NonNull EditText nameInput, @NonNull TextView nameLabel,
      @NonNull LinearLayout roomModerationHeader, @NonNull FrameLayout roomOptionsToolbar,
      @NonNull ThreadedImageView roomThumbnailImage, @NonNull TextView saveButton,
      @NonNull View spectatingDivider, @NonNull TextView spectatingLabel,
      @NonNull AppCompatSpinner spectatingSpinner, @NonNull TextView title,
      @NonNull RecyclerView userModerationList, @NonNull Barrier verticalBarrier,
      @NonNull View visitorsDivider, @NonNull TextView visitorsLabel,
      @NonNull AppCompatSpinner visitorsSpinner) {
    this.rootView = rootView;
    this.accessDivider = accessDivider;
    this.accessLabel = accessLabel;
    this.accessSpinner = accessSpinner;
    this.bannedUsersDivider = bannedUsersDivider;
    this.bannedUsersLabel = bannedUsersLabel;
    this.bannedUsersTextView = bannedUsersTextView;
    this.cancelButton = cancelButton;
    this.categoryDivider = categoryDivider;
    this.categoryLabel = categoryLabel;
    this.changeThumbnailButton = changeThumbnailButton;
    this.contentLanguageDivider = contentLanguageDivider;
    this.contentLanguageLabel = contentLanguageLabel;
    this.contentLanguageSpinner = contentLanguageSpinner;
    this.currentCategory = currentCategory;
    this.divider = divider;
    this.infoInput = infoInput;
    this.infoLabel = infoLabel;
    this.layoutDivider = layoutDivider;
    this.layoutGroup = layoutGroup;
    this.layoutLabel = layoutLabel;
    this.layoutSpinner = layoutSpinner;
    this.nameDivider = nameDivider;
    this.nameInput = nameInput;
    this.nameLabel = nameLabel;
    this.roomModerationHeader = roomModerationHeader;
    this.roomOptionsToolbar = roomOptionsToolbar;
    this.roomThumbnailImage = roomThumbnailImage;
    this.saveButton = saveButton;
    this.spectatingDivider = spectatingDivider;
    this.spectatingLabel = spectatingLabel;
    this.spectatingSpinner = spectatingSpinner;
    this.title = title;
    this.userModerationList = userModerationList;
    this.verticalBarrier = verticalBarrier;
    this.visitorsDivider = visitorsDivider;
    this.visitorsLabel = visitorsLabel;
    this.visitorsSpinner = visitorsSpinner;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * id is overwritten before each lookup; if accessSpinner were missing, id would still hold
   * R.id.accessSpinner at the break, the exception would name it, and the 34 lookups after it
   * would never run.
   */
  @NonNull
  public static RoomOptionsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accessDivider;
      View accessDivider = ViewBindings.findChildViewById(rootView, id);
      if (accessDivider == null) {
        break missingId;
      }

      id = R.id.accessLabel;
      TextView accessLabel = ViewBindings.findChildViewById(rootView, id);
      if (accessLabel == null) {
        break missingId;
      }

      id = R.id.accessSpinner;
      // A child that has this ID but is not an AppCompatSpinner fails with ClassCastException at
      // this assignment rather than reaching the missing-view path; the same holds for every typed
      // lookup here.
      AppCompatSpinner accessSpinner = ViewBindings.findChildViewById(rootView, id);
      if (accessSpinner == null) {
        break missingId;
      }

      id = R.id.bannedUsersDivider;
      View bannedUsersDivider = ViewBindings.findChildViewById(rootView, id);
      if (bannedUsersDivider == null) {
        break missingId;
      }

      id = R.id.bannedUsersLabel;
      TextView bannedUsersLabel = ViewBindings.findChildViewById(rootView, id);
      if (bannedUsersLabel == null) {
        break missingId;
      }

      id = R.id.bannedUsersTextView;
      TextView bannedUsersTextView = ViewBindings.findChildViewById(rootView, id);
      if (bannedUsersTextView == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.categoryDivider;
      View categoryDivider = ViewBindings.findChildViewById(rootView, id);
      if (categoryDivider == null) {
        break missingId;
      }

      id = R.id.categoryLabel;
      TextView categoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (categoryLabel == null) {
        break missingId;
      }

      id = R.id.changeThumbnailButton;
      FrameLayout changeThumbnailButton = ViewBindings.findChildViewById(rootView, id);
      if (changeThumbnailButton == null) {
        break missingId;
      }

      id = R.id.contentLanguageDivider;
      View contentLanguageDivider = ViewBindings.findChildViewById(rootView, id);
      if (contentLanguageDivider == null) {
        break missingId;
      }

      id = R.id.contentLanguageLabel;
      TextView contentLanguageLabel = ViewBindings.findChildViewById(rootView, id);
      if (contentLanguageLabel == null) {
        break missingId;
      }

      id = R.id.contentLanguageSpinner;
      AppCompatSpinner contentLanguageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (contentLanguageSpinner == null) {
        break missingId;
      }

      id = R.id.currentCategory;
      TextView currentCategory = ViewBindings.findChildViewById(rootView, id);
      if (currentCategory == null) {
        break missingId;
      }

      // Apart from title, this is the only ID in the chain taken from org.cocos2dx.lib.R rather
      // than the app's R; if the layout assigns a different divider ID, the lookup returns null
      // and binding fails here.
      id = org.cocos2dx.lib.R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.infoInput;
      EditText infoInput = ViewBindings.findChildViewById(rootView, id);
      if (infoInput == null) {
        break missingId;
      }

      id = R.id.infoLabel;
      TextView infoLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel == null) {
        break missingId;
      }

      id = R.id.layoutDivider;
      View layoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (layoutDivider == null) {
        break missingId;
      }

      // A Group is an ordinary child view of its ConstraintLayout, so the same descendant lookup
      // finds it like any visible widget.
      id = R.id.layoutGroup;
      Group layoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutGroup == null) {
        break missingId;
      }

      id = R.id.layoutLabel;
      TextView layoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutLabel == null) {
        break missingId;
      }

      id = R.id.layoutSpinner;
      AppCompatSpinner layoutSpinner = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpinner == null) {
        break missingId;
      }

      id = R.id.nameDivider;
      View nameDivider = ViewBindings.findChildViewById(rootView, id);
      if (nameDivider == null) {
        break missingId;
      }

      id = R.id.nameInput;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      // The moderation header and user list belong to the same layout as the room settings, so
      // they are required here as well, and a layout without them cannot be bound.
      id = R.id.roomModerationHeader;
      LinearLayout roomModerationHeader = ViewBindings.findChildViewById(rootView, id);
      if (roomModerationHeader == null) {
        break missingId;
      }

      id = R.id.roomOptionsToolbar;
      FrameLayout roomOptionsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (roomOptionsToolbar == null) {
        break missingId;
      }

      id = R.id.roomThumbnailImage;
      ThreadedImageView roomThumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (roomThumbnailImage == null) {
        break missingId;
      }

      id = R.id.saveButton;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.spectatingDivider;
      View spectatingDivider = ViewBindings.findChildViewById(rootView, id);
      if (spectatingDivider == null) {
        break missingId;
      }

      id = R.id.spectatingLabel;
      TextView spectatingLabel = ViewBindings.findChildViewById(rootView, id);
      if (spectatingLabel == null) {
        break missingId;
      }

      id = R.id.spectatingSpinner;
      AppCompatSpinner spectatingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (spectatingSpinner == null) {
        break missingId;
      }

      // The title ID comes from com.fenlania.R, the same resource the moderation screen's title uses,
      // so both layouts must reference that shared ID.
      id = com.fenlania.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userModerationList;
      RecyclerView userModerationList = ViewBindings.findChildViewById(rootView, id);
      if (userModerationList == null) {
        break missingId;
      }

      // The barrier is a child view like the group, so a layout that drops it fails binding even
      // though it draws nothing.
      id = R.id.verticalBarrier;
      Barrier verticalBarrier = ViewBindings.findChildViewById(rootView, id);
      if (verticalBarrier == null) {
        break missingId;
      }

      id = R.id.visitorsDivider;
      View visitorsDivider = ViewBindings.findChildViewById(rootView, id);
      if (visitorsDivider == null) {
        break missingId;
      }

      id = R.id.visitorsLabel;
      TextView visitorsLabel = ViewBindings.findChildViewById(rootView, id);
      if (visitorsLabel == null) {
        break missingId;
      }

      id = R.id.visitorsSpinner;
      AppCompatSpinner visitorsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (visitorsSpinner == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a NestedScrollView. The arguments must
      // follow the constructor's parameter order exactly: many share a type (View, TextView,
      // AppCompatSpinner), so a swapped pair would still compile but attach fields to the wrong
      // views.
      return new RoomOptionsFragmentBinding((NestedScrollView) rootView, accessDivider, accessLabel,
          accessSpinner, bannedUsersDivider, bannedUsersLabel, bannedUsersTextView, cancelButton,
          categoryDivider, categoryLabel, changeThumbnailButton, contentLanguageDivider,
          contentLanguageLabel, contentLanguageSpinner, currentCategory, divider, infoInput,
          infoLabel, layoutDivider, layoutGroup, layoutLabel, layoutSpinner, nameDivider, nameInput,
          nameLabel, roomModerationHeader, roomOptionsToolbar, roomThumbnailImage, saveButton,
          spectatingDivider, spectatingLabel, spectatingSpinner, title, userModerationList,
          verticalBarrier, visitorsDivider, visitorsLabel, visitorsSpinner);
    }
    // This point is reached only through a break, so id holds the ID of the first missing view;
    // the resource name becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
