/*
 * Binds the emotes list layout, which inflate adds straight into a required parent. That parent
 * then serves as the root that bind searches for the emoteList RecyclerView, and getRoot returns
 * it.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class EmotesViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView emoteList;

  private EmotesViewBinding(@NonNull View rootView, @NonNull RecyclerView emoteList) {
    this.rootView = rootView;
    this.emoteList = emoteList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmotesViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null parent at run time, so this fails early with the
    // message parent instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the layout's views to it. There
    // is no separate root left to bind, so the parent is bound instead.
    inflater.inflate(R.layout.emotes_view, parent);
    return bind(parent);
  }

  @NonNull
  public static EmotesViewBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.emoteList;
      RecyclerView emoteList = ViewBindings.findChildViewById(rootView, R.id.emoteList);
      if (emoteList == null) {
        break missingId;
      }

      return new EmotesViewBinding(rootView, emoteList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
