/*
 * Binds the views of a layout whose root is a SuggestedUserItemView. bind finds the posts
 * RecyclerView and the UserStatusItemView by id and keeps them, with the root, in final fields.
 * There is no inflate method, so callers pass an already inflated view, as
 * SuggestedUserInFeedItemViewBinding does for its nested item. A required child that is absent
 * makes bind throw a NullPointerException naming its id.
 */
package com.valritix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.user.UserStatusItemView;
import com.valritix.android.feed.suggested_users.SuggestedUserItemView;
import com.pz.life.android.R;

public final class SuggestedUserItemViewBinding implements ViewBinding {
    @NonNull
    private final SuggestedUserItemView rootView;

    @NonNull
    public final RecyclerView postsRecyclerView;

    /**
     * Holds the same object as rootView: the root cast to its own type.
     */
    @NonNull
    public final SuggestedUserItemView suggestedUserItemView;

    @NonNull
    public final UserStatusItemView userStatusItemView;

    private SuggestedUserItemViewBinding(@NonNull SuggestedUserItemView rootView,
            @NonNull RecyclerView postsRecyclerView,
            @NonNull SuggestedUserItemView suggestedUserItemView,
            @NonNull UserStatusItemView userStatusItemView) {
        this.rootView = rootView;
        this.postsRecyclerView = postsRecyclerView;
        this.suggestedUserItemView = suggestedUserItemView;
        this.userStatusItemView = userStatusItemView;
    }

    @Override
    @NonNull
    public SuggestedUserItemView getRoot() {
        return rootView;
    }

    @NonNull
    public static SuggestedUserItemViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.postsRecyclerView;
            RecyclerView postsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (postsRecyclerView == null) {
                break missingId;
            }

            // The cast happens before userStatusItemView is looked up, so a root of the wrong type
            // throws ClassCastException even if that child is also missing.
            SuggestedUserItemView suggestedUserItemView = (SuggestedUserItemView) rootView;

            id = R.id.userStatusItemView;
            UserStatusItemView userStatusItemView = ViewBindings.findChildViewById(rootView, id);
            if (userStatusItemView == null) {
                break missingId;
            }

            return new SuggestedUserItemViewBinding((SuggestedUserItemView) rootView,
                    postsRecyclerView, suggestedUserItemView, userStatusItemView);
        }
        // Only reached by a break, where id is the last id assigned, which is the view that was
        // not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
