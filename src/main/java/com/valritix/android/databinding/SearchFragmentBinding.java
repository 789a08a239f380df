/*
 * Binds the search_fragment layout, whose LinearLayout root holds the search input and its
 * controls along with a tab layout and a view pager. inflate creates the layout detached, adds it
 * to parent on request and passes it to bind. bind resolves the five children in order and throws
 * on the first one that is absent.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.pz.life.android.R;

/**
 * ViewBinding for {@code R.layout.search_fragment}.
 */
public final class SearchFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it is the inflated layout root itself, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearSearchButton;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final TabLayout searchTabLayout;

  @NonNull
  public final EditText searchTextInput;

  @NonNull
  public final ViewPager searchViewPager;

  private SearchFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clearSearchButton, @NonNull MaterialButton closeButton,
      @NonNull TabLayout searchTabLayout, @NonNull EditText searchTextInput,
      @NonNull ViewPager searchViewPager) {
    this.rootView = rootView;
    this.clearSearchButton = clearSearchButton;
    this.closeButton = closeButton;
    this.searchTabLayout = searchTabLayout;
    this.searchTextInput = searchTextInput;
    this.searchViewPager = searchViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached, so this method rather than the inflater decides whether it
    // joins parent; when attachToParent is false, parent may be null.
    View root = inflater.inflate(R.layout.search_fragment, parent, false);
    if (attachToParent) {
      // Dereferences parent, so a caller passing true must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The order of the checks decides which ID is reported when several are absent: if both
    // searchTabLayout and searchViewPager are missing, only searchTabLayout is named.
    missingId: {
      id = R.id.clearSearchButton;
      ImageView clearSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.searchTabLayout;
      TabLayout searchTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTabLayout == null) {
        break missingId;
      }

      id = R.id.searchTextInput;
      EditText searchTextInput = ViewBindings.findChildViewById(rootView, id);
      if (searchTextInput == null) {
        break missingId;
      }

      id = R.id.searchViewPager;
      ViewPager searchViewPager = ViewBindings.findChildViewById(rootView, id);
      if (searchViewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout, for example
      // when bind is handed a child view instead of the layout root.
      return new SearchFragmentBinding((LinearLayout) rootView, clearSearchButton, closeButton,
          searchTabLayout, searchTextInput, searchViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
