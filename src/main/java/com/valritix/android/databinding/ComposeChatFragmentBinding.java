/*
 * Holds typed references to the views of one layout whose root is a LinearLayout, so callers reach
 * its two HighriseButtons, ImageView, EditText, two TextViews, FrameLayout, RecyclerView and inner
 * LinearLayout without repeated lookups. The static bind method is the only way to get an
 * instance. It searches the given root for nine required children in a fixed order, then passes
 * them with the root to the private constructor. Every field is final and set once, so a binding
 * stays tied to the view tree it was made from, and a new tree needs a new bind call.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class ComposeChatFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HighriseButton buttonCancel;

  @NonNull
  public final HighriseButton buttonCreate;

  @NonNull
  public final ImageView iconClearSearch;

  @NonNull
  public final EditText searchUsersInput;

  @NonNull
  public final TextView selectedUsersText;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final RecyclerView userSearchResults;

  @NonNull
  public final LinearLayout usersContainer;

  /**
   * Private so that instances come only from bind, which has already checked that none of these
   * views is null.
   */
  private ComposeChatFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HighriseButton buttonCancel, @NonNull HighriseButton buttonCreate,
      @NonNull ImageView iconClearSearch, @NonNull EditText searchUsersInput,
      @NonNull TextView selectedUsersText, @NonNull TextView title, @NonNull FrameLayout toolbar,
      @NonNull RecyclerView userSearchResults, @NonNull LinearLayout usersContainer) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonCreate = buttonCreate;
    this.iconClearSearch = iconClearSearch;
    this.searchUsersInput = searchUsersInput;
    this.selectedUsersText = selectedUsersText;
    this.title = title;
    this.toolbar = toolbar;
    this.userSearchResults = userSearchResults;
    this.usersContainer = usersContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeChatFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Each step assigns it before searching, so after a
    // break it names exactly the view that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the return, so control falls to
    // the error path below. Lookups after the first missing view never run.
    missingId: {
      id = R.id.buttonCancel;
      HighriseButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonCreate;
      HighriseButton buttonCreate = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreate == null) {
        break missingId;
      }

      id = R.id.iconClearSearch;
      ImageView iconClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (iconClearSearch == null) {
        break missingId;
      }

      id = R.id.searchUsersInput;
      EditText searchUsersInput = ViewBindings.findChildViewById(rootView, id);
      if (searchUsersInput == null) {
        break missingId;
      }

      id = R.id.selectedUsersText;
      TextView selectedUsersText = ViewBindings.findChildViewById(rootView, id);
      if (selectedUsersText == null) {
        break missingId;
      }

      // This id comes from com.fenlania.R rather than the app's R, so the layout must use that id for
      // the title view or the lookup fails.
      id = com.fenlania.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.userSearchResults;
      RecyclerView userSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (userSearchResults == null) {
        break missingId;
      }

      id = R.id.usersContainer;
      LinearLayout usersContainer = ViewBindings.findChildViewById(rootView, id);
      if (usersContainer == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a LinearLayout,
      // even when all nine children were found.
      return new ComposeChatFragmentBinding((LinearLayout) rootView, buttonCancel, buttonCreate,
          iconClearSearch, searchUsersInput, selectedUsersText, title, toolbar, userSearchResults,
          usersContainer);
    }
    // Turns the numeric id into its resource name in package:id/entry form. For example, if the
    // buttonCreate lookup returned null, the message ends with id/buttonCreate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
