/*
 * Gives typed access to a conversations results view and the three child views its layout must
 * contain: a recycler view, an empty-state frame and a progress bar. bind resolves the children by
 * id, casts the root, and builds the binding through the private constructor. The root appears
 * twice in the result, as the private root returned by getRoot and as the public
 * conversationsResultsView field. A missing child stops bind with a NullPointerException naming
 * that child's resource.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.inbox.ConversationsResultsView;
import com.pz.life.android.R;

/**
 * A view binding for {@link ConversationsResultsView}.
 */
public final class ConversationsResultsViewBinding implements ViewBinding {
    @NonNull
    private final ConversationsResultsView rootView;

    @NonNull
    public final RecyclerView conversationsResultRecyclerView;

    @NonNull
    public final ConversationsResultsView conversationsResultsView;

    @NonNull
    public final FrameLayout emptyView;

    @NonNull
    public final ProgressBar progressBar;

    private ConversationsResultsViewBinding(@NonNull ConversationsResultsView rootView,
                                            @NonNull RecyclerView conversationsResultRecyclerView,
                                            @NonNull ConversationsResultsView conversationsResultsView,
                                            @NonNull FrameLayout emptyView,
                                            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.conversationsResultRecyclerView = conversationsResultRecyclerView;
        this.conversationsResultsView = conversationsResultsView;
        this.emptyView = emptyView;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public ConversationsResultsView getRoot() {
        return rootView;
    }

    @NonNull
    public static ConversationsResultsViewBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by name.
        int id;
        // A break here jumps to the throw after the block, and id then names the lookup that
        // failed.
        missingId: {
            // The recycler view is checked before the root is cast, so with both problems present
            // the missing child is reported first rather than a ClassCastException.
            id = R.id.conversationsResultRecyclerView;
            RecyclerView conversationsResultRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (conversationsResultRecyclerView == null) {
                break missingId;
            }

            // Unchecked cast; a root that is not a ConversationsResultsView throws
            // ClassCastException here, after the recycler lookup has passed.
            ConversationsResultsView conversationsResultsView = (ConversationsResultsView) rootView;

            id = R.id.emptyView;
            FrameLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The root is cast a second time here; the result is the same object as
            // conversationsResultsView, so both getRoot and that field reach it.
            return new ConversationsResultsViewBinding((ConversationsResultsView) rootView, conversationsResultRecyclerView, conversationsResultsView, emptyView, progressBar);
        }
        // The name comes from the view's resources, for example ending in ":id/progressBar" when
        // the progress bar is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
