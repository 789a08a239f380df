/*
 * Binds a conversations screen rooted at a ConstraintLayout, holding a back button, a title text,
 * a separator view and a FilteredConversationsListView. inflate creates the layout detached from
 * parent, adds it when attachToParent is true, then delegates to bind. bind resolves the four ids
 * in a fixed order and stops at the first absent one, throwing NullPointerException with that id's
 * resource name. Otherwise it returns a binding with every field set.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.hr.ui.inbox.FilteredConversationsListView;
import com.pz.life.android.R;

public final class FilteredConversationsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final FilteredConversationsListView filteredConversationsListView;

  /**
   * Typed as plain View, so only its presence under the root is checked and no widget-specific API
   * is exposed.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView titleTextView;

  private FilteredConversationsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton backButton,
      @NonNull FilteredConversationsListView filteredConversationsListView,
      @NonNull View separator, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.filteredConversationsListView = filteredConversationsListView;
    this.separator = separator;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteredConversationsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is the layout's own top view, not parent, because attachToRoot is false.
    View root = inflater.inflate(R.layout.filtered_conversations_fragment, parent, false);
    // Needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides which id is reported when several are absent. For example, with both
   * backButton and titleTextView missing, backButton is the one named.
   */
  @NonNull
  public static FilteredConversationsFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.filteredConversationsListView;
      FilteredConversationsListView filteredConversationsListView = ViewBindings.findChildViewById(rootView, id);
      if (filteredConversationsListView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new FilteredConversationsFragmentBinding((ConstraintLayout) rootView, backButton,
          filteredConversationsListView, separator, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
