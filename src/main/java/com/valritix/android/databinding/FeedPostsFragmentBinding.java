/*
 * Holds typed references to the views of a posts screen: a back button, a post list, a
 * pull-to-refresh wrapper, a title and a toolbar, all under one LinearLayout root. Only bind is
 * offered, so the caller obtains the root view first and passes it in. bind resolves each id in a
 * fixed order. It either returns a binding with every field set or throws, so a constructed
 * instance never holds a null field.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class FeedPostsFragmentBinding implements ViewBinding {
  /**
   * The view given to bind, kept as a LinearLayout; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final RecyclerView postList;

  @NonNull
  public final SwipeRefreshLayout postsPullToRefresh;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout toolbar;

  private FeedPostsFragmentBinding(@NonNull LinearLayout rootView, @NonNull HighriseButton backButton,
      @NonNull RecyclerView postList, @NonNull SwipeRefreshLayout postsPullToRefresh,
      @NonNull TextView title, @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.postList = postList;
    this.postsPullToRefresh = postsPullToRefresh;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the five children by id in declaration order. Any lookup that yields null leaves the
   * labelled block with id still holding that view's id.
   */
  @NonNull
  public static FeedPostsFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.postList;
      RecyclerView postList = ViewBindings.findChildViewById(rootView, id);
      if (postList == null) {
        break missingId;
      }

      id = R.id.postsPullToRefresh;
      SwipeRefreshLayout postsPullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (postsPullToRefresh == null) {
        break missingId;
      }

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

      // Reached only when all five lookups succeeded. A root that is not a LinearLayout fails here
      // with ClassCastException rather than with the missing-view error.
      return new FeedPostsFragmentBinding((LinearLayout) rootView, backButton, postList,
          postsPullToRefresh, title, toolbar);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, so the exception
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
