/*
 * Binds the views of a post list screen whose root is a FrameLayout. These are a RecyclerView grid
 * of posts, two empty-state containers, and the image, title, text and create-first-post button.
 * bind walks seven ids in a fixed order under the root and stops at the first one not found.
 * Otherwise it builds the binding through the private constructor, and getRoot returns the root
 * that was passed in.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pz.life.android.R;

public final class UserProfilePostListFragmentBinding implements ViewBinding {
  /**
   * Stored as the cast root so getRoot can return the FrameLayout type without a cast at each
   * caller.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton createFirstPostButton;

  @NonNull
  public final LinearLayout emptyLocalPostsContainer;

  @NonNull
  public final LinearLayout emptyPostsContainer;

  @NonNull
  public final ImageView emptyPostsImage;

  @NonNull
  public final TextView emptyPostsText;

  @NonNull
  public final TextView emptyPostsTitle;

  @NonNull
  public final RecyclerView userFeedGrid;

  private UserProfilePostListFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton createFirstPostButton,
      @NonNull LinearLayout emptyLocalPostsContainer,
      @NonNull LinearLayout emptyPostsContainer, @NonNull ImageView emptyPostsImage,
      @NonNull TextView emptyPostsText, @NonNull TextView emptyPostsTitle,
      @NonNull RecyclerView userFeedGrid) {
    this.rootView = rootView;
    this.createFirstPostButton = createFirstPostButton;
    this.emptyLocalPostsContainer = emptyLocalPostsContainer;
    this.emptyPostsContainer = emptyPostsContainer;
    this.emptyPostsImage = emptyPostsImage;
    this.emptyPostsText = emptyPostsText;
    this.emptyPostsTitle = emptyPostsTitle;
    this.userFeedGrid = userFeedGrid;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a FrameLayout root. A root of any other view type gets through all seven lookups and
   * then fails with ClassCastException at the return cast.
   */
  @NonNull
  public static UserProfilePostListFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.createFirstPostButton;
      MaterialButton createFirstPostButton = ViewBindings.findChildViewById(rootView, id);
      if (createFirstPostButton == null) {
        break missingId;
      }

      id = R.id.emptyLocalPostsContainer;
      LinearLayout emptyLocalPostsContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyLocalPostsContainer == null) {
        break missingId;
      }

      id = R.id.emptyPostsContainer;
      LinearLayout emptyPostsContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyPostsContainer == null) {
        break missingId;
      }

      id = R.id.emptyPostsImage;
      ImageView emptyPostsImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyPostsImage == null) {
        break missingId;
      }

      id = R.id.emptyPostsText;
      TextView emptyPostsText = ViewBindings.findChildViewById(rootView, id);
      if (emptyPostsText == null) {
        break missingId;
      }

      id = R.id.emptyPostsTitle;
      TextView emptyPostsTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyPostsTitle == null) {
        break missingId;
      }

      id = R.id.userFeedGrid;
      RecyclerView userFeedGrid = ViewBindings.findChildViewById(rootView, id);
      if (userFeedGrid == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, so every @NonNull field is filled.
      return new UserProfilePostListFragmentBinding((FrameLayout) rootView,
          createFirstPostButton, emptyLocalPostsContainer, emptyPostsContainer, emptyPostsImage,
          emptyPostsText, emptyPostsTitle, userFeedGrid);
    }
    // id here is the last value assigned before the break. If createFirstPostButton is absent, the
    // first lookup already breaks, so the message names that id and no other children are
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
