/*
 * Binds the suggested-users screen, whose root is a ConstraintLayout. bind looks up each required
 * child by id in a fixed order and passes them to the private constructor. Lookups stop at the
 * first absent view, which is named in the NullPointerException thrown at the end. There is no
 * inflate method, so the root view must already be inflated by the caller.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class SuggestedUsersFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HighriseButton backButton;

    @NonNull
    public final FrameLayout emptyView;

    @NonNull
    public final FrameLayout errorView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final HighriseButton retryButton;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final FrameLayout toolbar;

    private SuggestedUsersFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull HighriseButton backButton, @NonNull FrameLayout emptyView,
            @NonNull FrameLayout errorView, @NonNull RecyclerView recyclerView,
            @NonNull HighriseButton retryButton, @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @NonNull FrameLayout toolbar) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.emptyView = emptyView;
        this.errorView = errorView;
        this.recyclerView = recyclerView;
        this.retryButton = retryButton;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Stops at the first missing child: if emptyView is absent, errorView and the later ids are
     * never queried, and the message names emptyView.
     */
    @NonNull
    public static SuggestedUsersFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.backButton;
            HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.emptyView;
            FrameLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.errorView;
            FrameLayout errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = org.cocos2dx.lib.R.id.retryButton;
            HighriseButton retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after every lookup succeeds, so a root of
            // another type fails here with a ClassCastException, not with the missing-view
            // message.
            return new SuggestedUsersFragmentBinding((ConstraintLayout) rootView, backButton,
                    emptyView, errorView, recyclerView, retryButton, swipeRefreshLayout, toolbar);
        }
        // getResourceName gives the full package:type/entry form, and it throws
        // Resources.NotFoundException if the id has no name in these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
