/*
 * Binds the profile editing screen: a LinearLayout root with a toolbar frame, title, cancel and
 * save text views, and a bio input with its label. It also holds four LinearLayout rows (country,
 * online status, room, private newsfeed) alongside four subtitle text views. bind resolves all
 * fourteen children by id in alphabetical order of their names and passes them to the private
 * constructor in that same order. If any lookup returns null, no binding is made and the error
 * names the first id that failed. Each field is final and non-null once bind returns.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

/**
 * Instances come only from bind, since the constructor is private; the fields are public so the
 * views can be read without further lookups.
 */
public final class EditProfileFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout country;

  @NonNull
  public final TextView countrySubtitle;

  @NonNull
  public final EditText editProfileBioInput;

  @NonNull
  public final TextView editProfileBioLabel;

  @NonNull
  public final TextView editProfileCancel;

  @NonNull
  public final TextView editProfileSave;

  @NonNull
  public final TextView editProfileTitle;

  @NonNull
  public final TextView newsFeedSubtitle;

  @NonNull
  public final LinearLayout onlineStatus;

  @NonNull
  public final TextView onlineStatusSubtitle;

  @NonNull
  public final LinearLayout privateNewsfeed;

  @NonNull
  public final TextView roomSubtitle;

  @NonNull
  public final LinearLayout roomYoureIn;

  @NonNull
  public final FrameLayout toolbar;

  private EditProfileFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout country, @NonNull TextView countrySubtitle,
      @NonNull EditText editProfileBioInput, @NonNull TextView editProfileBioLabel,
      @NonNull TextView editProfileCancel, @NonNull TextView editProfileSave,
      @NonNull TextView editProfileTitle, @NonNull TextView newsFeedSubtitle,
      @NonNull LinearLayout onlineStatus, @NonNull TextView onlineStatusSubtitle,
      @NonNull LinearLayout privateNewsfeed, @NonNull TextView roomSubtitle,
      @NonNull LinearLayout roomYoureIn, @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.country = country;
    this.countrySubtitle = countrySubtitle;
    this.editProfileBioInput = editProfileBioInput;
    this.editProfileBioLabel = editProfileBioLabel;
    this.editProfileCancel = editProfileCancel;
    this.editProfileSave = editProfileSave;
    this.editProfileTitle = editProfileTitle;
    this.newsFeedSubtitle = newsFeedSubtitle;
    this.onlineStatus = onlineStatus;
    this.onlineStatusSubtitle = onlineStatusSubtitle;
    this.privateNewsfeed = privateNewsfeed;
    this.roomSubtitle = roomSubtitle;
    this.roomYoureIn = roomYoureIn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each of the fourteen steps overwrites id before searching, so at the break it holds exactly
    // the id whose lookup gave null. For example, a layout without onlineStatusSubtitle fails on
    // the tenth step, after nine successful lookups.
    missingId: {
      id = R.id.country;
      LinearLayout country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.countrySubtitle;
      TextView countrySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (countrySubtitle == null) {
        break missingId;
      }

      // The result is assigned to EditText, so if the view with this id is some other class, the
      // assignment fails with ClassCastException at run time rather than yielding null.
      id = R.id.editProfileBioInput;
      EditText editProfileBioInput = ViewBindings.findChildViewById(rootView, id);
      if (editProfileBioInput == null) {
        break missingId;
      }

      id = R.id.editProfileBioLabel;
      TextView editProfileBioLabel = ViewBindings.findChildViewById(rootView, id);
      if (editProfileBioLabel == null) {
        break missingId;
      }

      id = R.id.editProfileCancel;
      TextView editProfileCancel = ViewBindings.findChildViewById(rootView, id);
      if (editProfileCancel == null) {
        break missingId;
      }

      id = R.id.editProfileSave;
      TextView editProfileSave = ViewBindings.findChildViewById(rootView, id);
      if (editProfileSave == null) {
        break missingId;
      }

      id = R.id.editProfileTitle;
      TextView editProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (editProfileTitle == null) {
        break missingId;
      }

      id = R.id.newsFeedSubtitle;
      TextView newsFeedSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (newsFeedSubtitle == null) {
        break missingId;
      }

      id = R.id.onlineStatus;
      LinearLayout onlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatus == null) {
        break missingId;
      }

      id = R.id.onlineStatusSubtitle;
      TextView onlineStatusSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatusSubtitle == null) {
        break missingId;
      }

      id = R.id.privateNewsfeed;
      LinearLayout privateNewsfeed = ViewBindings.findChildViewById(rootView, id);
      if (privateNewsfeed == null) {
        break missingId;
      }

      id = R.id.roomSubtitle;
      TextView roomSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (roomSubtitle == null) {
        break missingId;
      }

      id = R.id.roomYoureIn;
      LinearLayout roomYoureIn = ViewBindings.findChildViewById(rootView, id);
      if (roomYoureIn == null) {
        break missingId;
      }

      // toolbar is the last lookup; control reaches the return only when it also succeeds.
      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens after every lookup, so a layout with a different
      // root type and a missing child reports the missing child first.
      return new EditProfileFragmentBinding((LinearLayout) rootView, country, countrySubtitle,
          editProfileBioInput, editProfileBioLabel, editProfileCancel, editProfileSave,
          editProfileTitle, newsFeedSubtitle, onlineStatus, onlineStatusSubtitle, privateNewsfeed,
          roomSubtitle, roomYoureIn, toolbar);
    }
    // Building the message needs rootView's Resources to map the numeric id back to its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
