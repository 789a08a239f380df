/*
 * Gives typed access to the views of the suggested_user_in_feed_item_view layout, whose root must
 * be a SuggestedUserInFeedItemView. inflate builds the view tree and passes it to bind. bind looks
 * up each required child by id, binds the nested suggested item through
 * SuggestedUserItemViewBinding.bind, and stores the results in final fields. A missing child ends
 * binding with a NullPointerException naming that id, so a returned binding has every field set.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.feed.suggested_users.SuggestedUserInFeedItemView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class SuggestedUserInFeedItemViewBinding implements ViewBinding {
    @NonNull
    private final SuggestedUserInFeedItemView rootView;

    @NonNull
    public final HighriseButton seeMoreButton;

    @NonNull
    public final View separator;

    /**
     * Binding of the nested item view, built by SuggestedUserItemViewBinding.bind, so that view's
     * own children are also checked at bind time.
     */
    @NonNull
    public final SuggestedUserItemViewBinding suggestedItemView;

    /**
     * Same object as the root returned by getRoot, typed as SuggestedUserInFeedItemView.
     */
    @NonNull
    public final SuggestedUserInFeedItemView suggestedUserInFeedItemView;

    @NonNull
    public final TextView titleTextView;

    private SuggestedUserInFeedItemViewBinding(@NonNull SuggestedUserInFeedItemView rootView,
            @NonNull HighriseButton seeMoreButton, @NonNull View separator,
            @NonNull SuggestedUserItemViewBinding suggestedItemView,
            @NonNull SuggestedUserInFeedItemView suggestedUserInFeedItemView,
            @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.seeMoreButton = seeMoreButton;
        this.separator = separator;
        this.suggestedItemView = suggestedItemView;
        this.suggestedUserInFeedItemView = suggestedUserInFeedItemView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public SuggestedUserInFeedItemView getRoot() {
        return rootView;
    }

    @NonNull
    public static SuggestedUserInFeedItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets the parent supply layout params, and
        // attaching happens below, so bind gets the inflated root itself. With attachToParent true
        // and a null parent, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.suggested_user_in_feed_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SuggestedUserInFeedItemViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.seeMoreButton;
            HighriseButton seeMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (seeMoreButton == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.suggestedItemView;
            View suggestedItemView = ViewBindings.findChildViewById(rootView, id);
            if (suggestedItemView == null) {
                break missingId;
            }
            // Runs before the title lookup, so a view missing inside the nested layout is reported
            // by its own id even when titleTextView is also absent.
            SuggestedUserItemViewBinding binding_suggestedItemView = SuggestedUserItemViewBinding.bind(suggestedItemView);

            // A root of any other type fails here with a ClassCastException rather than the
            // missing-view message.
            SuggestedUserInFeedItemView suggestedUserInFeedItemView = (SuggestedUserInFeedItemView) rootView;

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            return new SuggestedUserInFeedItemViewBinding((SuggestedUserInFeedItemView) rootView,
                    seeMoreButton, separator, binding_suggestedItemView, suggestedUserInFeedItemView,
                    titleTextView);
        }
        // Reached only through a break, so id still holds the lookup that failed; for example, a
        // missing separator gives a message ending in the resource name of R.id.separator.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
