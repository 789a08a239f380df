/*
 * Binds the views inside a ComposeTextPostView root: an ImageView, two ConstraintLayouts, four
 * HighriseButtons, a ColorPickerLayout, a TextView, an EditText and a plain View. bind searches
 * for eleven required children in a fixed order and stops at the first missing one, while the root
 * itself fills a twelfth field. A successful bind passes every view to the private constructor.
 * Its final fields keep the binding tied to that one view tree.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.color.ColorPickerLayout;
import com.valritix.android.feed.compose.text.ComposeTextPostView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class ComposeTextPostViewBinding implements ViewBinding {
  /**
   * Returned by getRoot with its ComposeTextPostView type, so callers need no cast.
   */
  @NonNull
  private final ComposeTextPostView rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final ConstraintLayout bottomToolbar;

  @NonNull
  public final HighriseButton colorPickerCloseButton;

  @NonNull
  public final ColorPickerLayout colorPickerLayout;

  @NonNull
  public final HighriseButton colorPickerToggleButton;

  /**
   * Same object as rootView, so getRoot and this field return one view.
   */
  @NonNull
  public final ComposeTextPostView composeTextPostView;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final HighriseButton imagePostButton;

  @NonNull
  public final EditText messageEditText;

  @NonNull
  public final ConstraintLayout postContentContainer;

  /**
   * Declared as plain View, so the lookup accepts whatever view class carries this id in the
   * layout.
   */
  @NonNull
  public final View squareView;

  @NonNull
  public final HighriseButton videoPostButton;

  /**
   * Private, reached only from bind after every lookup has returned non-null.
   */
  private ComposeTextPostViewBinding(@NonNull ComposeTextPostView rootView,
      @NonNull ImageView avatarImageView, @NonNull ConstraintLayout bottomToolbar,
      @NonNull HighriseButton colorPickerCloseButton, @NonNull ColorPickerLayout colorPickerLayout,
      @NonNull HighriseButton colorPickerToggleButton,
      @NonNull ComposeTextPostView composeTextPostView, @NonNull TextView errorTextView,
      @NonNull HighriseButton imagePostButton, @NonNull EditText messageEditText,
      @NonNull ConstraintLayout postContentContainer, @NonNull View squareView,
      @NonNull HighriseButton videoPostButton) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.bottomToolbar = bottomToolbar;
    this.colorPickerCloseButton = colorPickerCloseButton;
    this.colorPickerLayout = colorPickerLayout;
    this.colorPickerToggleButton = colorPickerToggleButton;
    this.composeTextPostView = composeTextPostView;
    this.errorTextView = errorTextView;
    this.imagePostButton = imagePostButton;
    this.messageEditText = messageEditText;
    this.postContentContainer = postContentContainer;
    this.squareView = squareView;
    this.videoPostButton = videoPostButton;
  }

  @Override
  @NonNull
  public ComposeTextPostView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeTextPostViewBinding bind(@NonNull View rootView) {
    int id;
    // All eleven lookups follow one pattern: set id, search inside rootView, break on null.
    // Assigning id before each search is what makes the error message name the right view.
    missingId: {
      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.bottomToolbar;
      ConstraintLayout bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.colorPickerCloseButton;
      HighriseButton colorPickerCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerCloseButton == null) {
        break missingId;
      }

      id = R.id.colorPickerLayout;
      ColorPickerLayout colorPickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerLayout == null) {
        break missingId;
      }

      id = R.id.colorPickerToggleButton;
      HighriseButton colorPickerToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerToggleButton == null) {
        break missingId;
      }

      // Placed between lookups without touching id, so a failure in the following errorTextView
      // search still reports errorTextView. The cast itself throws ClassCastException if the root
      // is not a ComposeTextPostView.
      ComposeTextPostView composeTextPostView = (ComposeTextPostView) rootView;

      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.imagePostButton;
      HighriseButton imagePostButton = ViewBindings.findChildViewById(rootView, id);
      if (imagePostButton == null) {
        break missingId;
      }

      id = R.id.messageEditText;
      EditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.postContentContainer;
      ConstraintLayout postContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (postContentContainer == null) {
        break missingId;
      }

      id = R.id.squareView;
      View squareView = ViewBindings.findChildViewById(rootView, id);
      if (squareView == null) {
        break missingId;
      }

      id = R.id.videoPostButton;
      HighriseButton videoPostButton = ViewBindings.findChildViewById(rootView, id);
      if (videoPostButton == null) {
        break missingId;
      }

      // Reached only if all eleven lookups found a view. The root is cast again here to the same
      // type checked above.
      return new ComposeTextPostViewBinding((ComposeTextPostView) rootView, avatarImageView,
          bottomToolbar, colorPickerCloseButton, colorPickerLayout, colorPickerToggleButton,
          composeTextPostView, errorTextView, imagePostButton, messageEditText, postContentContainer,
          squareView, videoPostButton);
    }
    // For example, if both messageEditText and squareView were absent, only messageEditText would
    // be named, because its lookup comes first and the break ends the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
