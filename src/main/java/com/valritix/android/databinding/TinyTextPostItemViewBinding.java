/*
 * Binds a layout with a TinyTextPostItemView root holding a card and a message text view. bind
 * finds the card and then the text, stopping at the first one missing with a NullPointerException
 * that names its id. Otherwise it casts the root and builds the binding; no inflate method is
 * offered.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.valritix.android.feed.posts.view.TinyTextPostItemView;
import com.pz.life.android.R;

public final class TinyTextPostItemViewBinding implements ViewBinding {
    @NonNull
    private final TinyTextPostItemView rootView;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final TextView messageTextView;

    private TinyTextPostItemViewBinding(@NonNull TinyTextPostItemView rootView,
            @NonNull MaterialCardView cardView, @NonNull TextView messageTextView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.messageTextView = messageTextView;
    }

    @Override
    @NonNull
    public TinyTextPostItemView getRoot() {
        return rootView;
    }

    @NonNull
    public static TinyTextPostItemViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cardView;
            // Because the result is assigned to MaterialCardView, a view of another type with this
            // id fails with ClassCastException rather than returning null.
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.messageTextView;
            TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
            if (messageTextView == null) {
                break missingId;
            }

            // The root cast happens last, after both children are found.
            return new TinyTextPostItemViewBinding((TinyTextPostItemView) rootView, cardView,
                    messageTextView);
        }
        // Names whichever of the two ids was missing; if both were absent, the card's id is
        // reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
