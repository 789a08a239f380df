/*
 * Inflates the view_contest_warning layout and binds its two children, a text view and an image
 * view, to public final fields. inflate passes the new root to bind. bind looks up
 * contestWarningText first and ivWarning second, throws for the first one absent, and otherwise
 * wraps both together with the root in a new binding.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class ViewContestWarningBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView contestWarningText;

    @NonNull
    public final AppCompatImageView ivWarning;

    /**
     * Private, so every instance has passed bind's lookups and neither view field is null.
     */
    private ViewContestWarningBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView contestWarningText, @NonNull AppCompatImageView ivWarning) {
        this.rootView = rootView;
        this.contestWarningText = contestWarningText;
        this.ivWarning = ivWarning;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewContestWarningBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params during inflation; the root is attached by
        // addView alone, which needs a parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_contest_warning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewContestWarningBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // A break leaves id set to the lookup that returned null, which the code after the block
        // turns into the error message.
        missingId: {
            id = R.id.contestWarningText;
            AppCompatTextView contestWarningText = ViewBindings.findChildViewById(rootView, id);
            if (contestWarningText == null) {
                break missingId;
            }

            id = R.id.ivWarning;
            AppCompatImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
            if (ivWarning == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a layout with another root type fails here
            // with ClassCastException.
            return new ViewContestWarningBinding((ConstraintLayout) rootView, contestWarningText,
                    ivWarning);
        }
        // Example: if contestWarningText exists but ivWarning does not, id holds R.id.ivWarning
        // and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
