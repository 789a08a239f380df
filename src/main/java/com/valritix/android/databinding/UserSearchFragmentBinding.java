/*
 * Binds the user_search_fragment layout, whose root is a LinearLayout holding one RecyclerView.
 * bind works on an existing view, and inflate first creates the view and then delegates to bind.
 * Either path throws a NullPointerException naming userSearchResultList if that child is absent.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class UserSearchFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView userSearchResultList;

  private UserSearchFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView userSearchResultList) {
    this.rootView = rootView;
    this.userSearchResultList = userSearchResultList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the parent supply layout parameters without
    // adding the view; the addView below adds it only on request. If attachToParent is true,
    // parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.user_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a failure here leaves the inflated view already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static UserSearchFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.userSearchResultList;
      RecyclerView userSearchResultList = ViewBindings.findChildViewById(rootView, id);
      if (userSearchResultList == null) {
        break missingId;
      }

      return new UserSearchFragmentBinding((LinearLayout) rootView, userSearchResultList);
    }
    // Reached only when userSearchResultList is absent, so id always holds that one id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
