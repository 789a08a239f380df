/*
 * Binds one tag search result row whose root is a LinearLayout. bind finds the post count text,
 * thumbnail and title by id and keeps them, plus the root itself, in final fields. Lookups go in a
 * fixed order, and the first missing one is named in a NullPointerException. No inflate method
 * exists here, so the row view must be inflated by the caller and passed to bind.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.pz.life.android.R;

public final class TagSearchResultViewHolderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tagSearchResultPostCount;

    /**
     * Same object as rootView, typed as LinearLayout.
     */
    @NonNull
    public final LinearLayout tagSearchResultRoot;

    @NonNull
    public final ThreadedImageView tagSearchResultThumbnail;

    @NonNull
    public final TextView tagSearchResultTitle;

    private TagSearchResultViewHolderBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tagSearchResultPostCount, @NonNull LinearLayout tagSearchResultRoot,
            @NonNull ThreadedImageView tagSearchResultThumbnail,
            @NonNull TextView tagSearchResultTitle) {
        this.rootView = rootView;
        this.tagSearchResultPostCount = tagSearchResultPostCount;
        this.tagSearchResultRoot = tagSearchResultRoot;
        this.tagSearchResultThumbnail = tagSearchResultThumbnail;
        this.tagSearchResultTitle = tagSearchResultTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TagSearchResultViewHolderBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.tagSearchResultPostCount;
            TextView tagSearchResultPostCount = ViewBindings.findChildViewById(rootView, id);
            if (tagSearchResultPostCount == null) {
                break missingId;
            }

            // The cast sits between lookups: a root that is not a LinearLayout, with a post count
            // present, throws ClassCastException before the thumbnail and title are checked.
            LinearLayout tagSearchResultRoot = (LinearLayout) rootView;

            id = R.id.tagSearchResultThumbnail;
            ThreadedImageView tagSearchResultThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (tagSearchResultThumbnail == null) {
                break missingId;
            }

            id = R.id.tagSearchResultTitle;
            TextView tagSearchResultTitle = ViewBindings.findChildViewById(rootView, id);
            if (tagSearchResultTitle == null) {
                break missingId;
            }

            return new TagSearchResultViewHolderBinding((LinearLayout) rootView,
                    tagSearchResultPostCount, tagSearchResultRoot, tagSearchResultThumbnail,
                    tagSearchResultTitle);
        }
        // Here id is the lookup that failed; for example, with a missing title the message ends
        // with the name of R.id.tagSearchResultTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
