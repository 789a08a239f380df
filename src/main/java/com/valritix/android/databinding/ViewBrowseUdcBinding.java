/*
 * Inflates the view_browse_udc layout and binds six of its children (a RecyclerView, three
 * TextView tabs, a SwipeRefreshLayout and a HorizontalScrollView) to public final fields. inflate
 * creates the tree and forwards its root to bind. bind resolves the children by id in declaration
 * order and either builds the binding or throws a NullPointerException naming the first id it
 * could not find. The root itself is kept privately and handed back by getRoot.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class ViewBrowseUdcBinding implements ViewBinding {
    /**
     * Returned by getRoot as a ConstraintLayout; bind casts the incoming view to that type, so the
     * layout's root must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView feedExploreGrid;

    @NonNull
    public final TextView latestTab;

    @NonNull
    public final TextView mySubmissionsTab;

    @NonNull
    public final TextView popularTab;

    @NonNull
    public final SwipeRefreshLayout postsPullToRefresh;

    @NonNull
    public final HorizontalScrollView tabsHolder;

    /**
     * Only bind calls this, and only once all six views are non-null.
     */
    private ViewBrowseUdcBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView feedExploreGrid, @NonNull TextView latestTab,
            @NonNull TextView mySubmissionsTab, @NonNull TextView popularTab,
            @NonNull SwipeRefreshLayout postsPullToRefresh,
            @NonNull HorizontalScrollView tabsHolder) {
        this.rootView = rootView;
        this.feedExploreGrid = feedExploreGrid;
        this.latestTab = latestTab;
        this.mySubmissionsTab = mySubmissionsTab;
        this.popularTab = popularTab;
        this.postsPullToRefresh = postsPullToRefresh;
        this.tabsHolder = tabsHolder;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBrowseUdcBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent only contributes layout params; attachment
        // happens solely through the addView call, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.view_browse_udc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBrowseUdcBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Any break jumps past the return to the shared error path, with id naming the lookup that
        // failed.
        missingId: {
            id = R.id.feedExploreGrid;
            // findChildViewById searches the children of rootView and their subtrees, so the grid
            // is found whether or not it is nested inside postsPullToRefresh.
            RecyclerView feedExploreGrid = ViewBindings.findChildViewById(rootView, id);
            if (feedExploreGrid == null) {
                break missingId;
            }

            id = R.id.latestTab;
            TextView latestTab = ViewBindings.findChildViewById(rootView, id);
            if (latestTab == null) {
                break missingId;
            }

            id = R.id.mySubmissionsTab;
            TextView mySubmissionsTab = ViewBindings.findChildViewById(rootView, id);
            if (mySubmissionsTab == null) {
                break missingId;
            }

            id = R.id.popularTab;
            TextView popularTab = ViewBindings.findChildViewById(rootView, id);
            if (popularTab == null) {
                break missingId;
            }

            id = R.id.postsPullToRefresh;
            SwipeRefreshLayout postsPullToRefresh = ViewBindings.findChildViewById(rootView, id);
            if (postsPullToRefresh == null) {
                break missingId;
            }

            id = R.id.tabsHolder;
            HorizontalScrollView tabsHolder = ViewBindings.findChildViewById(rootView, id);
            if (tabsHolder == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed; a different root type
            // raises ClassCastException instead of the missing-id exception.
            return new ViewBrowseUdcBinding((ConstraintLayout) rootView, feedExploreGrid, latestTab,
                    mySubmissionsTab, popularTab, postsPullToRefresh, tabsHolder);
        }
        // Example: with every view present except tabsHolder, the first five lookups succeed, id
        // is left at R.id.tabsHolder, and the message ends with that entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
