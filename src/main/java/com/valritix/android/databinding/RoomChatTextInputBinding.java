/*
 * Binds a ConstraintLayout root to four children: changeKeyboardModeButton and sendButton (both
 * HighriseButton), chatInput (an EditText) and textLengthAlert (a TextView). bind checks them one
 * at a time in that order and passes all four to the private constructor only when every lookup
 * returns a view. The first null lookup ends the checks and becomes a NullPointerException
 * carrying that view's resource name, so a returned binding never holds a null field.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class RoomChatTextInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton changeKeyboardModeButton;

  @NonNull
  public final EditText chatInput;

  @NonNull
  public final HighriseButton sendButton;

  @NonNull
  public final TextView textLengthAlert;

  private RoomChatTextInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton changeKeyboardModeButton, @NonNull EditText chatInput,
      @NonNull HighriseButton sendButton, @NonNull TextView textLengthAlert) {
    this.rootView = rootView;
    this.changeKeyboardModeButton = changeKeyboardModeButton;
    this.chatInput = chatInput;
    this.sendButton = sendButton;
    this.textLengthAlert = textLengthAlert;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomChatTextInputBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is overwritten before each lookup, so its value at a break is the failing view's. For
    // example, with the first three views found and textLengthAlert absent, id holds
    // textLengthAlert's ID. getResourceName turns it into a name of the form
    // package:id/textLengthAlert.
    missingId: {
      id = R.id.changeKeyboardModeButton;
      HighriseButton changeKeyboardModeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeKeyboardModeButton == null) {
        break missingId;
      }

      id = R.id.chatInput;
      EditText chatInput = ViewBindings.findChildViewById(rootView, id);
      if (chatInput == null) {
        break missingId;
      }

      id = R.id.sendButton;
      HighriseButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.textLengthAlert;
      TextView textLengthAlert = ViewBindings.findChildViewById(rootView, id);
      if (textLengthAlert == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all four
      // lookups have succeeded.
      return new RoomChatTextInputBinding((ConstraintLayout) rootView, changeKeyboardModeButton,
          chatInput, sendButton, textLengthAlert);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
