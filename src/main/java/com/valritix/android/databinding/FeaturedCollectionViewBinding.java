/*
 * Binds the single RecyclerView of the featured-collection layout, which is inflated directly into
 * a given parent. inflate attaches the layout to that parent and binds the parent, so getRoot
 * returns it. bind throws, naming the id, if the RecyclerView is absent.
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

import java.util.Objects;

public final class FeaturedCollectionViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView featuredCollection;

  private FeaturedCollectionViewBinding(@NonNull View rootView,
      @NonNull RecyclerView featuredCollection) {
    this.rootView = rootView;
    this.featuredCollection = featuredCollection;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedCollectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the views are attached to it and the binding is built on it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.featured_collection_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FeaturedCollectionViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.featuredCollection;
      RecyclerView featuredCollection = ViewBindings.findChildViewById(rootView, id);
      if (featuredCollection == null) {
        break missingId;
      }

      return new FeaturedCollectionViewBinding(rootView, featuredCollection);
    }
    // Reached only when featuredCollection is not found; id still holds that view's resource id
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
