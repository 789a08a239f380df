/*
 * Binds the onboarding screen's MotionLayout tree to typed fields, so fragment code can reach its
 * buttons, pickers, text fields and animation view directly. Callers either pass an already
 * inflated root to bind, or call inflate, which inflates the onboarding_fragment layout and then
 * binds it. bind resolves eighteen child views by id in a fixed order and throws on the first
 * absent one, so a layout change that drops or renames any of them fails as soon as bind runs. The
 * root is stored both as the private root and as the public motionLayout field.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valritix.android.commonui.view.HighriseDateOfBirthPicker;
import com.valritix.android.featureavatarinventory.inventory.AvatarInventoryView;
import com.valritix.android.featurelogin.room.RoomPickerView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class OnboardingFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to motionLayout.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final AvatarInventoryView creatorInventoryView;

  @NonNull
  public final HighriseDateOfBirthPicker dateOfBirthPicker;

  /**
   * A Guideline only positions other views, but bind still requires it, so removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final HighriseButton haveAccountButton;

  @NonNull
  public final HighriseButton makeItUniqueButton;

  /**
   * Not looked up. bind casts the root to fill it, because findChildViewById searches only below
   * the root.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final HighriseButton nextButton;

  /**
   * Typed as LottieAnimationView, so the layout's view with this id must be that class or a
   * subclass; otherwise the assignment from findChildViewById throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView randomizeAvatarsButton;

  @NonNull
  public final ImageView roomPickerImageView;

  @NonNull
  public final TextView roomPickerTitleView;

  @NonNull
  public final RoomPickerView roomPickerView;

  @NonNull
  public final ImageView splashImageView;

  @NonNull
  public final TextView termsAndService;

  /**
   * Typed as AppCompatTextView rather than TextView, so both birthday text views in the layout
   * must be AppCompatTextView or subclasses for bind's assignments to succeed.
   */
  @NonNull
  public final AppCompatTextView tvBirthdayInfo;

  @NonNull
  public final AppCompatTextView tvWhenIsYourBirthday;

  @NonNull
  public final EditText usernameEditText;

  @NonNull
  public final TextView usernameValidationView;

  @NonNull
  public final TextView welcomeTextView;

  /**
   * Private, so bind is the only way to build a binding; it stores each argument unchanged in its
   * final field.
   */
  private OnboardingFragmentBinding(@NonNull MotionLayout rootView,
      @NonNull HighriseButton backButton, @NonNull AvatarInventoryView creatorInventoryView,
      @NonNull HighriseDateOfBirthPicker dateOfBirthPicker, @NonNull Guideline guideline,
      @NonNull HighriseButton haveAccountButton, @NonNull HighriseButton makeItUniqueButton,
      @NonNull MotionLayout motionLayout, @NonNull HighriseButton nextButton,
      @NonNull LottieAnimationView randomizeAvatarsButton, @NonNull ImageView roomPickerImageView,
      @NonNull TextView roomPickerTitleView, @NonNull RoomPickerView roomPickerView,
      @NonNull ImageView splashImageView, @NonNull TextView termsAndService,
      @NonNull AppCompatTextView tvBirthdayInfo, @NonNull AppCompatTextView tvWhenIsYourBirthday,
      @NonNull EditText usernameEditText, @NonNull TextView usernameValidationView,
      @NonNull TextView welcomeTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.creatorInventoryView = creatorInventoryView;
    this.dateOfBirthPicker = dateOfBirthPicker;
    this.guideline = guideline;
    this.haveAccountButton = haveAccountButton;
    this.makeItUniqueButton = makeItUniqueButton;
    this.motionLayout = motionLayout;
    this.nextButton = nextButton;
    this.randomizeAvatarsButton = randomizeAvatarsButton;
    this.roomPickerImageView = roomPickerImageView;
    this.roomPickerTitleView = roomPickerTitleView;
    this.roomPickerView = roomPickerView;
    this.splashImageView = splashImageView;
    this.termsAndService = termsAndService;
    this.tvBirthdayInfo = tvBirthdayInfo;
    this.tvWhenIsYourBirthday = tvWhenIsYourBirthday;
    this.usernameEditText = usernameEditText;
    this.usernameValidationView = usernameValidationView;
    this.welcomeTextView = welcomeTextView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates onboarding_fragment against parent, never lets the inflater attach it, and then adds
   * it itself when attachToParent is true. Passing parent lets the inflater build layout params
   * suited to it. parent must be non-null whenever attachToParent is true, because addView is
   * called on it.
   */
  @NonNull
  public static OnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root rather than the parent, and bind needs
    // the new root.
    View root = inflater.inflate(R.layout.onboarding_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after adding means that if a view is missing, the throw happens only once the root
    // is already inside parent.
    return bind(root);
  }

  /**
   * Resolves each child in the fixed order below. The first absent id in that order is the one
   * reported, and views after it are not searched.
   */
  @NonNull
  public static OnboardingFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id and report it below.
    int id;
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.creatorInventoryView;
      AvatarInventoryView creatorInventoryView = ViewBindings.findChildViewById(rootView, id);
      if (creatorInventoryView == null) {
        break missingId;
      }

      id = R.id.dateOfBirthPicker;
      HighriseDateOfBirthPicker dateOfBirthPicker = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirthPicker == null) {
        break missingId;
      }

      // The guideline id comes from the org.cocos2dx.lib R class rather than the app's R, so the
      // layout's guideline must carry that same id for this lookup to find it.
      id = org.cocos2dx.lib.R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.haveAccountButton;
      HighriseButton haveAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (haveAccountButton == null) {
        break missingId;
      }

      id = R.id.makeItUniqueButton;
      HighriseButton makeItUniqueButton = ViewBindings.findChildViewById(rootView, id);
      if (makeItUniqueButton == null) {
        break missingId;
      }

      // The cast sits between the lookups. A root that is a ViewGroup but not a MotionLayout
      // throws ClassCastException only if the first six lookups succeed, and the later views are
      // then never searched.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = R.id.nextButton;
      HighriseButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.randomizeAvatarsButton;
      LottieAnimationView randomizeAvatarsButton = ViewBindings.findChildViewById(rootView, id);
      if (randomizeAvatarsButton == null) {
        break missingId;
      }

      id = R.id.roomPickerImageView;
      ImageView roomPickerImageView = ViewBindings.findChildViewById(rootView, id);
      if (roomPickerImageView == null) {
        break missingId;
      }

      id = R.id.roomPickerTitleView;
      TextView roomPickerTitleView = ViewBindings.findChildViewById(rootView, id);
      if (roomPickerTitleView == null) {
        break missingId;
      }

      id = R.id.roomPickerView;
      RoomPickerView roomPickerView = ViewBindings.findChildViewById(rootView, id);
      if (roomPickerView == null) {
        break missingId;
      }

      id = R.id.splashImageView;
      ImageView splashImageView = ViewBindings.findChildViewById(rootView, id);
      if (splashImageView == null) {
        break missingId;
      }

      id = R.id.termsAndService;
      TextView termsAndService = ViewBindings.findChildViewById(rootView, id);
      if (termsAndService == null) {
        break missingId;
      }

      id = R.id.tvBirthdayInfo;
      AppCompatTextView tvBirthdayInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayInfo == null) {
        break missingId;
      }

      id = R.id.tvWhenIsYourBirthday;
      AppCompatTextView tvWhenIsYourBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvWhenIsYourBirthday == null) {
        break missingId;
      }

      id = R.id.usernameEditText;
      EditText usernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (usernameEditText == null) {
        break missingId;
      }

      id = R.id.usernameValidationView;
      TextView usernameValidationView = ViewBindings.findChildViewById(rootView, id);
      if (usernameValidationView == null) {
        break missingId;
      }

      id = R.id.welcomeTextView;
      TextView welcomeTextView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTextView == null) {
        break missingId;
      }

      // The root is cast again for the private field; both casts yield the same object that is
      // stored as motionLayout.
      return new OnboardingFragmentBinding((MotionLayout) rootView, backButton, creatorInventoryView,
          dateOfBirthPicker, guideline, haveAccountButton, makeItUniqueButton, motionLayout,
          nextButton, randomizeAvatarsButton, roomPickerImageView, roomPickerTitleView, roomPickerView,
          splashImageView, termsAndService, tvBirthdayInfo, tvWhenIsYourBirthday, usernameEditText,
          usernameValidationView, welcomeTextView);
    }
    // Reached only through a break, with id holding the lookup that failed. getResourceName turns
    // that id into a readable name of the form package:id/welcomeTextView for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
