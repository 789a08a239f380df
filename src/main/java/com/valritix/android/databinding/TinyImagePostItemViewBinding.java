/*
 * Binds a layout whose root is a TinyImagePostItemView with a single image child. bind needs both
 * the child to be present and the root to be of that type. It throws a NullPointerException naming
 * the id when the image is absent, and a ClassCastException from the cast when the root type
 * differs.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.feed.posts.view.TinyImagePostItemView;
import com.pz.life.android.R;

public final class TinyImagePostItemViewBinding implements ViewBinding {
    @NonNull
    private final TinyImagePostItemView rootView;

    @NonNull
    public final ImageView postImageView;

    private TinyImagePostItemViewBinding(@NonNull TinyImagePostItemView rootView,
            @NonNull ImageView postImageView) {
        this.rootView = rootView;
        this.postImageView = postImageView;
    }

    @Override
    @NonNull
    public TinyImagePostItemView getRoot() {
        return rootView;
    }

    @NonNull
    public static TinyImagePostItemViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.postImageView;
            // Null here means no descendant of rootView carries this id.
            ImageView postImageView = ViewBindings.findChildViewById(rootView, id);
            if (postImageView == null) {
                break missingId;
            }

            // The cast runs only after the image lookup succeeded.
            return new TinyImagePostItemViewBinding((TinyImagePostItemView) rootView, postImageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
