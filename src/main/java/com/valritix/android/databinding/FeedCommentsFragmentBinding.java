/*
 * Holds typed references to the views of the comments screen, looked up once so callers skip
 * repeated id searches. The static bind method takes an already inflated root and looks each
 * required child up by id in a fixed order. It then either builds the immutable holder or throws
 * with the first id it could not find. The root is never searched for: it is cast and stored both
 * as the private root returned by getRoot and as feedCommentsRoot, so those two always refer to
 * one object.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.feed.posts.view.FeedPostView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class FeedCommentsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final TextView characterCountWarning;

  @NonNull
  public final RecyclerView commentsList;

  /**
   * Filled by casting the root in bind rather than by an id lookup, because the child search never
   * matches the root view itself.
   */
  @NonNull
  public final ConstraintLayout feedCommentsRoot;

  @NonNull
  public final ConstraintLayout inputContainer;

  @NonNull
  public final EditText newCommentInput;

  @NonNull
  public final NestedScrollView parentScrollView;

  @NonNull
  public final HighriseButton postCommentButton;

  @NonNull
  public final FeedPostView postView;

  @NonNull
  public final View separator;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final TextView viewPreviousComments;

  /**
   * Private, so an instance can only come from bind, which passes every argument only after
   * finding it non-null.
   */
  private FeedCommentsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton backButton, @NonNull TextView characterCountWarning,
      @NonNull RecyclerView commentsList, @NonNull ConstraintLayout feedCommentsRoot,
      @NonNull ConstraintLayout inputContainer, @NonNull EditText newCommentInput,
      @NonNull NestedScrollView parentScrollView, @NonNull HighriseButton postCommentButton,
      @NonNull FeedPostView postView, @NonNull View separator, @NonNull FrameLayout toolbar,
      @NonNull TextView viewPreviousComments) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.characterCountWarning = characterCountWarning;
    this.commentsList = commentsList;
    this.feedCommentsRoot = feedCommentsRoot;
    this.inputContainer = inputContainer;
    this.newCommentInput = newCommentInput;
    this.parentScrollView = parentScrollView;
    this.postCommentButton = postCommentButton;
    this.postView = postView;
    this.separator = separator;
    this.toolbar = toolbar;
    this.viewPreviousComments = viewPreviousComments;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ViewGroup whose descendants carry each required id.
   * ViewBindings.findChildViewById searches only below the root and yields null for a non-group
   * view. The root must also be a ConstraintLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static FeedCommentsFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so it can be reported.
    int id;
    // Each lookup assigns id before its null check, so on a break id still holds the id that
    // failed. The return inside the block is the only way out that skips the throw below.
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.characterCountWarning;
      TextView characterCountWarning = ViewBindings.findChildViewById(rootView, id);
      if (characterCountWarning == null) {
        break missingId;
      }

      id = R.id.commentsList;
      RecyclerView commentsList = ViewBindings.findChildViewById(rootView, id);
      if (commentsList == null) {
        break missingId;
      }

      // If the root is another layout type, this cast throws ClassCastException before
      // inputContainer and the later lookups run.
      ConstraintLayout feedCommentsRoot = (ConstraintLayout) rootView;

      id = R.id.inputContainer;
      ConstraintLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.newCommentInput;
      EditText newCommentInput = ViewBindings.findChildViewById(rootView, id);
      if (newCommentInput == null) {
        break missingId;
      }

      id = R.id.parentScrollView;
      NestedScrollView parentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (parentScrollView == null) {
        break missingId;
      }

      id = R.id.postCommentButton;
      HighriseButton postCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (postCommentButton == null) {
        break missingId;
      }

      id = R.id.postView;
      FeedPostView postView = ViewBindings.findChildViewById(rootView, id);
      if (postView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPreviousComments;
      TextView viewPreviousComments = ViewBindings.findChildViewById(rootView, id);
      if (viewPreviousComments == null) {
        break missingId;
      }

      return new FeedCommentsFragmentBinding((ConstraintLayout) rootView, backButton,
          characterCountWarning, commentsList, feedCommentsRoot, inputContainer, newCommentInput,
          parentScrollView, postCommentButton, postView, separator, toolbar, viewPreviousComments);
    }
    // Example: if every view up to inputContainer is found but newCommentInput is absent, id
    // equals R.id.newCommentInput. getResourceName turns it into its package:type/entry name,
    // which follows the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
