/*
 * Gives typed access to a conversations list view and the five child views its layout must
 * contain. The static bind method is the only way in: it casts the given root, looks up each child
 * by resource id, and passes everything to the private constructor. getRoot returns the same
 * object that is exposed as conversationsListView, because both constructor arguments come from
 * that one cast. If a child is missing, bind throws instead of building a partly filled binding.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.hr.ui.inbox.ConversationsListView;
import com.pz.life.android.R;

/**
 * A view binding for {@link ConversationsListView}.
 */
public final class ConversationsListViewBinding implements ViewBinding {
    /**
     * Returned by getRoot; after bind it is the same instance as the public conversationsListView
     * field.
     */
    @NonNull
    private final ConversationsListView rootView;

    @NonNull
    public final ConversationsListView conversationsListView;

    @NonNull
    public final RecyclerView conversationsRecyclerView;

    @NonNull
    public final FrameLayout emptyView;

    @NonNull
    public final FrameLayout errorView;

    @NonNull
    public final HighriseButton retryButton;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    private ConversationsListViewBinding(@NonNull ConversationsListView rootView,
                                         @NonNull ConversationsListView conversationsListView,
                                         @NonNull RecyclerView conversationsRecyclerView,
                                         @NonNull FrameLayout emptyView,
                                         @NonNull FrameLayout errorView,
                                         @NonNull HighriseButton retryButton,
                                         @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.conversationsListView = conversationsListView;
        this.conversationsRecyclerView = conversationsRecyclerView;
        this.emptyView = emptyView;
        this.errorView = errorView;
        this.retryButton = retryButton;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    @Override
    public ConversationsListView getRoot() {
        return rootView;
    }

    @NonNull
    public static ConversationsListViewBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by name.
        int id;
        // Any break in this block skips the return and falls through to the throw below, with id
        // still holding the id of the child that was not found.
        missingId: {
            // This unchecked cast runs before any lookup, so a root of another type fails with
            // ClassCastException even if every child is present.
            ConversationsListView conversationsListView = (ConversationsListView) rootView;

            id = R.id.conversationsRecyclerView;
            RecyclerView conversationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (conversationsRecyclerView == null) {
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

            // This id is read from a different generated R class than the other ids, and the
            // lookup matches whatever integer that field holds.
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

            // The root is passed twice, once as the private root and once as the public
            // conversationsListView field.
            return new ConversationsListViewBinding(conversationsListView, conversationsListView, conversationsRecyclerView, emptyView, errorView, retryButton, swipeRefreshLayout);
        }
        // getResourceName gives the full "package:type/entry" form, so a missing emptyView
        // produces a message ending in ":id/emptyView"; an id the resources do not know makes this
        // line throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
