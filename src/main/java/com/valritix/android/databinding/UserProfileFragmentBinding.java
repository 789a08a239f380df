/*
 * Binds a user profile screen whose root is a SwipeRefreshLayout. The bound views include a scroll
 * view, an avatar, a username, a bio, country and join-date texts, follower, following and friend
 * counts, online and offline indicators, a crew button and logo, action buttons, dividers,
 * constraint barriers, a guideline, a tab layout and a child fragment container. bind looks up
 * thirty-three children by id in a fixed order, stops at the first absent one and reports its
 * resource name, and otherwise passes them to the private constructor. The follow button is kept
 * as a nested FollowButtonLayoutBinding built from its found view. swipeToRefreshLayout is the
 * root itself rather than a looked-up child.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.valritix.android.featurecommon.label.SocialLabelTextView;
import com.hr.ui.HighriseButton;
import com.hr.ui.users.UsernameView;
import com.pz.life.android.R;

public final class UserProfileFragmentBinding implements ViewBinding {
  /**
   * After bind this is the same object as swipeToRefreshLayout, since both are set from the root.
   * It is kept private so getRoot is its only typed access through the ViewBinding contract.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier bottomButtonsBarrier;

  @NonNull
  public final FrameLayout childFragmentContainer;

  @NonNull
  public final AppCompatTextView crewButton;

  @NonNull
  public final ThreadedImageView crewLogoImage;

  @NonNull
  public final HighriseButton myItemsButton;

  @NonNull
  public final Barrier onlineIndicatorBarrier;

  @NonNull
  public final ImageView profileAvatar;

  @NonNull
  public final HighriseButton profileBackButton;

  @NonNull
  public final SocialLabelTextView profileBio;

  @NonNull
  public final ImageView profileCountryFlag;

  @NonNull
  public final TextView profileCountryName;

  @NonNull
  public final HighriseButton profileDeactivatedButton;

  /**
   * Typed as a plain View, so bind accepts any view class for this id; the same holds for
   * secondDivider and tabsDivider.
   */
  @NonNull
  public final View profileDivider;

  @NonNull
  public final HighriseButton profileEditAvatarButton;

  @NonNull
  public final HighriseButton profileEditProfileButton;

  /**
   * Holds the binding built for the follow button's layout, not the found View. bind passes that
   * view to FollowButtonLayoutBinding.bind and keeps only the result.
   */
  @NonNull
  public final FollowButtonLayoutBinding profileFollowButton;

  @NonNull
  public final Guideline profileHalfWidth;

  @NonNull
  public final TextView profileJoinedAt;

  @NonNull
  public final HighriseButton profileMessageButton;

  @NonNull
  public final TextView profileNumOfFollowers;

  @NonNull
  public final TextView profileNumOfFollowing;

  @NonNull
  public final TextView profileNumOfFriends;

  @NonNull
  public final TextView profileOfflineIndicator;

  @NonNull
  public final TextView profileOnlineIndicator;

  @NonNull
  public final NestedScrollView profileScrollView;

  @NonNull
  public final UsernameView profileUsername;

  @NonNull
  public final HighriseButton reportButton;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final TextView seeMoreButton;

  @NonNull
  public final HighriseButton settingsButton;

  /**
   * A public alias of the root: bind assigns it from the cast rootView, so this field and
   * getRoot() return the same SwipeRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeToRefreshLayout;

  @NonNull
  public final View tabsDivider;

  @NonNull
  public final TabLayout userProfileTabLayout;

  /**
   * Arguments must come in the same order as the fields. Several share a type (HighriseButton,
   * TextView, Barrier, View), so swapping two of them still compiles but stores the wrong view in
   * each field.
   */
  private UserProfileFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Barrier barrier, @NonNull Barrier bottomButtonsBarrier,
      @NonNull FrameLayout childFragmentContainer, @NonNull AppCompatTextView crewButton,
      @NonNull ThreadedImageView crewLogoImage, @NonNull HighriseButton myItemsButton,
      @NonNull Barrier onlineIndicatorBarrier, @NonNull ImageView profileAvatar,
      @NonNull HighriseButton profileBackButton, @NonNull SocialLabelTextView profileBio,
      @NonNull ImageView profileCountryFlag, @NonNull TextView profileCountryName,
      @NonNull HighriseButton profileDeactivatedButton, @NonNull View profileDivider,
      @NonNull HighriseButton profileEditAvatarButton,
      @NonNull HighriseButton profileEditProfileButton,
      @NonNull FollowButtonLayoutBinding profileFollowButton, @NonNull Guideline profileHalfWidth,
      @NonNull TextView profileJoinedAt, @NonNull HighriseButton profileMessageButton,
      @NonNull TextView profileNumOfFollowers, @NonNull TextView profileNumOfFollowing,
      @NonNull TextView profileNumOfFriends, @NonNull TextView profileOfflineIndicator,
      @NonNull TextView profileOnlineIndicator, @NonNull NestedScrollView profileScrollView,
      @NonNull UsernameView profileUsername, @NonNull HighriseButton reportButton,
      @NonNull View secondDivider, @NonNull TextView seeMoreButton,
      @NonNull HighriseButton settingsButton, @NonNull SwipeRefreshLayout swipeToRefreshLayout,
      @NonNull View tabsDivider, @NonNull TabLayout userProfileTabLayout) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bottomButtonsBarrier = bottomButtonsBarrier;
    this.childFragmentContainer = childFragmentContainer;
    this.crewButton = crewButton;
    this.crewLogoImage = crewLogoImage;
    this.myItemsButton = myItemsButton;
    this.onlineIndicatorBarrier = onlineIndicatorBarrier;
    this.profileAvatar = profileAvatar;
    this.profileBackButton = profileBackButton;
    this.profileBio = profileBio;
    this.profileCountryFlag = profileCountryFlag;
    this.profileCountryName = profileCountryName;
    this.profileDeactivatedButton = profileDeactivatedButton;
    this.profileDivider = profileDivider;
    this.profileEditAvatarButton = profileEditAvatarButton;
    this.profileEditProfileButton = profileEditProfileButton;
    this.profileFollowButton = profileFollowButton;
    this.profileHalfWidth = profileHalfWidth;
    this.profileJoinedAt = profileJoinedAt;
    this.profileMessageButton = profileMessageButton;
    this.profileNumOfFollowers = profileNumOfFollowers;
    this.profileNumOfFollowing = profileNumOfFollowing;
    this.profileNumOfFriends = profileNumOfFriends;
    this.profileOfflineIndicator = profileOfflineIndicator;
    this.profileOnlineIndicator = profileOnlineIndicator;
    this.profileScrollView = profileScrollView;
    this.profileUsername = profileUsername;
    this.reportButton = reportButton;
    this.secondDivider = secondDivider;
    this.seeMoreButton = seeMoreButton;
    this.settingsButton = settingsButton;
    this.swipeToRefreshLayout = swipeToRefreshLayout;
    this.tabsDivider = tabsDivider;
    this.userProfileTabLayout = userProfileTabLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is a SwipeRefreshLayout containing every listed id, and each lookup
   * searches the descendants of this root. Because findChildViewById returns an unchecked generic,
   * a found view whose class differs from the declared local type fails with ClassCastException at
   * its assignment.
   */
  @NonNull
  public static UserProfileFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // This id is read from the org.cocos2dx.lib R class instead of the app's R. The lookup
      // therefore relies on that class's id value matching the barrier in the profile layout.
      id = org.cocos2dx.lib.R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // Every lookup after the barrier uses the app's R. Each one assigns id before searching, so
      // a break leaves the failing id in place for the message.
      id = R.id.bottomButtonsBarrier;
      Barrier bottomButtonsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsBarrier == null) {
        break missingId;
      }

      id = R.id.childFragmentContainer;
      FrameLayout childFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (childFragmentContainer == null) {
        break missingId;
      }

      id = R.id.crewButton;
      AppCompatTextView crewButton = ViewBindings.findChildViewById(rootView, id);
      if (crewButton == null) {
        break missingId;
      }

      id = R.id.crewLogoImage;
      ThreadedImageView crewLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (crewLogoImage == null) {
        break missingId;
      }

      id = R.id.myItemsButton;
      HighriseButton myItemsButton = ViewBindings.findChildViewById(rootView, id);
      if (myItemsButton == null) {
        break missingId;
      }

      id = R.id.onlineIndicatorBarrier;
      Barrier onlineIndicatorBarrier = ViewBindings.findChildViewById(rootView, id);
      if (onlineIndicatorBarrier == null) {
        break missingId;
      }

      id = R.id.profileAvatar;
      ImageView profileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatar == null) {
        break missingId;
      }

      id = R.id.profileBackButton;
      HighriseButton profileBackButton = ViewBindings.findChildViewById(rootView, id);
      if (profileBackButton == null) {
        break missingId;
      }

      id = R.id.profileBio;
      SocialLabelTextView profileBio = ViewBindings.findChildViewById(rootView, id);
      if (profileBio == null) {
        break missingId;
      }

      id = R.id.profileCountryFlag;
      ImageView profileCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (profileCountryFlag == null) {
        break missingId;
      }

      id = R.id.profileCountryName;
      TextView profileCountryName = ViewBindings.findChildViewById(rootView, id);
      if (profileCountryName == null) {
        break missingId;
      }

      id = R.id.profileDeactivatedButton;
      HighriseButton profileDeactivatedButton = ViewBindings.findChildViewById(rootView, id);
      if (profileDeactivatedButton == null) {
        break missingId;
      }

      id = R.id.profileDivider;
      View profileDivider = ViewBindings.findChildViewById(rootView, id);
      if (profileDivider == null) {
        break missingId;
      }

      id = R.id.profileEditAvatarButton;
      HighriseButton profileEditAvatarButton = ViewBindings.findChildViewById(rootView, id);
      if (profileEditAvatarButton == null) {
        break missingId;
      }

      id = R.id.profileEditProfileButton;
      HighriseButton profileEditProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (profileEditProfileButton == null) {
        break missingId;
      }

      id = R.id.profileFollowButton;
      // Looked up as a plain View because only its presence by id is checked here; the typed
      // binding is made on the next line.
      View profileFollowButton = ViewBindings.findChildViewById(rootView, id);
      if (profileFollowButton == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null. It sits in the
      // middle of the sequence, so profileHalfWidth and the lookups after it run only once this
      // call has returned.
      FollowButtonLayoutBinding binding_profileFollowButton = FollowButtonLayoutBinding.bind(profileFollowButton);

      id = R.id.profileHalfWidth;
      Guideline profileHalfWidth = ViewBindings.findChildViewById(rootView, id);
      if (profileHalfWidth == null) {
        break missingId;
      }

      id = R.id.profileJoinedAt;
      TextView profileJoinedAt = ViewBindings.findChildViewById(rootView, id);
      if (profileJoinedAt == null) {
        break missingId;
      }

      id = R.id.profileMessageButton;
      HighriseButton profileMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (profileMessageButton == null) {
        break missingId;
      }

      id = R.id.profileNumOfFollowers;
      TextView profileNumOfFollowers = ViewBindings.findChildViewById(rootView, id);
      if (profileNumOfFollowers == null) {
        break missingId;
      }

      id = R.id.profileNumOfFollowing;
      TextView profileNumOfFollowing = ViewBindings.findChildViewById(rootView, id);
      if (profileNumOfFollowing == null) {
        break missingId;
      }

      id = R.id.profileNumOfFriends;
      TextView profileNumOfFriends = ViewBindings.findChildViewById(rootView, id);
      if (profileNumOfFriends == null) {
        break missingId;
      }

      id = R.id.profileOfflineIndicator;
      TextView profileOfflineIndicator = ViewBindings.findChildViewById(rootView, id);
      if (profileOfflineIndicator == null) {
        break missingId;
      }

      id = R.id.profileOnlineIndicator;
      TextView profileOnlineIndicator = ViewBindings.findChildViewById(rootView, id);
      if (profileOnlineIndicator == null) {
        break missingId;
      }

      id = R.id.profileScrollView;
      NestedScrollView profileScrollView = ViewBindings.findChildViewById(rootView, id);
      if (profileScrollView == null) {
        break missingId;
      }

      id = R.id.profileUsername;
      UsernameView profileUsername = ViewBindings.findChildViewById(rootView, id);
      if (profileUsername == null) {
        break missingId;
      }

      id = R.id.reportButton;
      HighriseButton reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.seeMoreButton;
      TextView seeMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreButton == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      HighriseButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      // There is no lookup for the refresh layout because it is the root itself. The cast runs
      // only after the first thirty-one lookups succeed and before the last two. A root of another
      // type therefore throws ClassCastException here even if tabsDivider or userProfileTabLayout
      // is also missing, and no missing-id message is built.
      SwipeRefreshLayout swipeToRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.tabsDivider;
      View tabsDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabsDivider == null) {
        break missingId;
      }

      id = R.id.userProfileTabLayout;
      TabLayout userProfileTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProfileTabLayout == null) {
        break missingId;
      }

      // All thirty-three lookups succeeded. The root is cast again for the rootView parameter and
      // is also passed as swipeToRefreshLayout, so both fields point at one object.
      return new UserProfileFragmentBinding((SwipeRefreshLayout) rootView, barrier,
          bottomButtonsBarrier, childFragmentContainer, crewButton, crewLogoImage, myItemsButton,
          onlineIndicatorBarrier, profileAvatar, profileBackButton, profileBio, profileCountryFlag,
          profileCountryName, profileDeactivatedButton, profileDivider, profileEditAvatarButton,
          profileEditProfileButton, binding_profileFollowButton, profileHalfWidth, profileJoinedAt,
          profileMessageButton, profileNumOfFollowers, profileNumOfFollowing, profileNumOfFriends,
          profileOfflineIndicator, profileOnlineIndicator, profileScrollView, profileUsername,
          reportButton, secondDivider, seeMoreButton, settingsButton, swipeToRefreshLayout,
          tabsDivider, userProfileTabLayout);
    }
    // Only the first absent id is reported. For example, a layout lacking both crewButton and
    // reportButton fails with the crewButton name, because crewButton is checked fourth and
    // reportButton twenty-eighth. getResourceName itself throws Resources.NotFoundException if the
    // id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
