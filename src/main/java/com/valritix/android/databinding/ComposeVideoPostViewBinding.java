/*
 * Binds the views inside a ComposeVideoPostView root: a HighriseButton, a TextView, an EditText
 * and an ExoPlayer PlayerView. bind looks up those four children in order, takes the root itself
 * as a fifth field, and throws on the first child it cannot find.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.valritix.android.feed.compose.video.ComposeVideoPostView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class ComposeVideoPostViewBinding implements ViewBinding {
  @NonNull
  private final ComposeVideoPostView rootView;

  @NonNull
  public final HighriseButton clearVideoButton;

  /**
   * Always the same object as rootView, so getRoot and this field are interchangeable.
   */
  @NonNull
  public final ComposeVideoPostView composeVideoPostView;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final EditText messageEditText;

  @NonNull
  public final PlayerView playerView;

  private ComposeVideoPostViewBinding(@NonNull ComposeVideoPostView rootView,
      @NonNull HighriseButton clearVideoButton,
      @NonNull ComposeVideoPostView composeVideoPostView, @NonNull TextView errorTextView,
      @NonNull EditText messageEditText, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.clearVideoButton = clearVideoButton;
    this.composeVideoPostView = composeVideoPostView;
    this.errorTextView = errorTextView;
    this.messageEditText = messageEditText;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ComposeVideoPostView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeVideoPostViewBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent search so the failure path can name it.
    int id;
    missingId: {
      id = R.id.clearVideoButton;
      HighriseButton clearVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (clearVideoButton == null) {
        break missingId;
      }

      // The root needs no search. This cast runs after the clearVideoButton check, so a root of
      // the wrong type is reported only once that button was found.
      ComposeVideoPostView composeVideoPostView = (ComposeVideoPostView) rootView;

      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.messageEditText;
      EditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new ComposeVideoPostViewBinding((ComposeVideoPostView) rootView, clearVideoButton,
          composeVideoPostView, errorTextView, messageEditText, playerView);
    }
    // For example, a layout without a playerView passes the first three checks, then breaks with
    // id equal to R.id.playerView, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
