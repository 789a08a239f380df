/*
 * Binds the conversations screen, whose root is a ConstraintLayout, and exposes two included
 * sub-layouts as nested bindings rather than raw views. inflate creates the view tree and passes
 * it to bind. bind looks up eight children in field order, turning the two include roots into
 * ConversationsListViewBinding and ConversationsResultsViewBinding as it goes. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.hr.ui.search.SearchView;
import com.pz.life.android.R;

public final class ConversationsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton conversationsDeleteButton;

  /**
   * Holds the binding of an included layout, so that layout's own children are reached through
   * this object rather than through fields here.
   */
  @NonNull
  public final ConversationsListViewBinding conversationsListView;

  @NonNull
  public final HighriseButton conversationsReadAllButton;

  @NonNull
  public final ConversationsResultsViewBinding conversationsResultsView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final View separator;

  /**
   * A Barrier has no appearance of its own. It places itself against the views it references, and
   * other constraints can attach to it.
   */
  @NonNull
  public final Barrier separatorBarrier;

  @NonNull
  public final HighriseButton unjoinedConversationsButton;

  private ConversationsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton conversationsDeleteButton,
      @NonNull ConversationsListViewBinding conversationsListView,
      @NonNull HighriseButton conversationsReadAllButton,
      @NonNull ConversationsResultsViewBinding conversationsResultsView,
      @NonNull SearchView searchView, @NonNull View separator, @NonNull Barrier separatorBarrier,
      @NonNull HighriseButton unjoinedConversationsButton) {
    this.rootView = rootView;
    this.conversationsDeleteButton = conversationsDeleteButton;
    this.conversationsListView = conversationsListView;
    this.conversationsReadAllButton = conversationsReadAllButton;
    this.conversationsResultsView = conversationsResultsView;
    this.searchView = searchView;
    this.separator = separator;
    this.separatorBarrier = separatorBarrier;
    this.unjoinedConversationsButton = unjoinedConversationsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with the parent for layout params but without attaching, then adds the view to the
   * parent only if requested. A null parent with attachToParent set to true fails at addView.
   */
  @NonNull
  public static ConversationsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.conversations_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.conversationsDeleteButton;
      HighriseButton conversationsDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (conversationsDeleteButton == null) {
        break missingId;
      }

      id = R.id.conversationsListView;
      // The include's root is found under the include's id as a plain View. The typed lookups are
      // left to the nested binding.
      View conversationsListView = ViewBindings.findChildViewById(rootView, id);
      if (conversationsListView == null) {
        break missingId;
      }
      // The nested binding is built straight away, before the remaining lookups. If its bind
      // throws, the ids that come later in this method are never checked.
      ConversationsListViewBinding binding_conversationsListView = ConversationsListViewBinding.bind(conversationsListView);

      id = R.id.conversationsReadAllButton;
      HighriseButton conversationsReadAllButton = ViewBindings.findChildViewById(rootView, id);
      if (conversationsReadAllButton == null) {
        break missingId;
      }

      id = R.id.conversationsResultsView;
      View conversationsResultsView = ViewBindings.findChildViewById(rootView, id);
      if (conversationsResultsView == null) {
        break missingId;
      }
      // As with the list view, the results include is bound as soon as it is found.
      ConversationsResultsViewBinding binding_conversationsResultsView = ConversationsResultsViewBinding.bind(conversationsResultsView);

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.separatorBarrier;
      Barrier separatorBarrier = ViewBindings.findChildViewById(rootView, id);
      if (separatorBarrier == null) {
        break missingId;
      }

      id = R.id.unjoinedConversationsButton;
      HighriseButton unjoinedConversationsButton = ViewBindings.findChildViewById(rootView, id);
      if (unjoinedConversationsButton == null) {
        break missingId;
      }

      // The root is cast last, so a root of another class fails with ClassCastException only after
      // all lookups pass.
      return new ConversationsFragmentBinding((ConstraintLayout) rootView,
          conversationsDeleteButton, binding_conversationsListView, conversationsReadAllButton,
          binding_conversationsResultsView, searchView, separator, separatorBarrier,
          unjoinedConversationsButton);
    }
    // id holds the last value assigned before the break. For example, if separatorBarrier is
    // missing, the message names it even though both nested bindings were already built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
