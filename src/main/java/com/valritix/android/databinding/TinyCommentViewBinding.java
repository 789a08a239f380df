/*
 * Binds a small layout that holds a like button and a comment text view. inflate attaches the
 * layout to a required parent and binds that parent. bind works on any view that already holds the
 * two children. A missing child ends in a NullPointerException naming its id.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.label.SocialLabelTextView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

import java.util.Objects;

public final class TinyCommentViewBinding implements ViewBinding {
    /**
     * Under inflate this is the parent passed in, since the children are attached straight into
     * it.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final HighriseButton commentLikeButton;

    @NonNull
    public final SocialLabelTextView commentTextView;

    private TinyCommentViewBinding(@NonNull View rootView,
            @NonNull HighriseButton commentLikeButton,
            @NonNull SocialLabelTextView commentTextView) {
        this.rootView = rootView;
        this.commentLikeButton = commentLikeButton;
        this.commentTextView = commentTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TinyCommentViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Throws a NullPointerException with message "parent" before inflating when no parent is
        // given.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.tiny_comment_view, parent);
        return TinyCommentViewBinding.bind(parent);
    }

    @NonNull
    public static TinyCommentViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run button first, then text. If both are missing, only the button's id is
            // reported.
            id = R.id.commentLikeButton;
            HighriseButton commentLikeButton = ViewBindings.findChildViewById(rootView, id);
            if (commentLikeButton == null) {
                break missingId;
            }

            id = R.id.commentTextView;
            SocialLabelTextView commentTextView = ViewBindings.findChildViewById(rootView, id);
            if (commentTextView == null) {
                break missingId;
            }

            // Reached only when both children were found. The root is stored as a plain View, so
            // no cast can fail here.
            return new TinyCommentViewBinding(rootView, commentLikeButton, commentTextView);
        }
        // id holds whichever lookup failed, and it is resolved here to its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
