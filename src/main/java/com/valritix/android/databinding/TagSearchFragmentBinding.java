/*
 * Binds the tag search screen. inflate creates the tag_search_fragment layout, and bind checks
 * that its LinearLayout root holds the result RecyclerView, throwing a NullPointerException with
 * the view's resource name otherwise. With only one required child, bind checks it directly
 * instead of tracking the failing id.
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

public final class TagSearchFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView tagSearchResultList;

    private TagSearchFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView tagSearchResultList) {
        this.rootView = rootView;
        this.tagSearchResultList = tagSearchResultList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TagSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params, and addView below attaches when asked. A
        // null parent with attachToParent true throws a NullPointerException there.
        View root = inflater.inflate(R.layout.tag_search_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TagSearchFragmentBinding bind(@NonNull View rootView) {
        RecyclerView tagSearchResultList = ViewBindings.findChildViewById(rootView, R.id.tagSearchResultList);
        if (tagSearchResultList == null) {
            String missingId = rootView.getResources().getResourceName(R.id.tagSearchResultList);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The LinearLayout cast is made after the lookup, so a root of another type fails with
        // ClassCastException only once the list is found.
        return new TagSearchFragmentBinding((LinearLayout) rootView, tagSearchResultList);
    }
}
