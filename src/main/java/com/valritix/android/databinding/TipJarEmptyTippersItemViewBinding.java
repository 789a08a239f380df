/*
 * Binds a layout whose LinearLayout root holds one text view, emptyMessage. bind throws a
 * NullPointerException naming the id if that text view is absent. Otherwise it casts the root to
 * LinearLayout and returns the binding.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class TipJarEmptyTippersItemViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView emptyMessage;

    private TipJarEmptyTippersItemViewBinding(@NonNull LinearLayout rootView,
            @NonNull TextView emptyMessage) {
        this.rootView = rootView;
        this.emptyMessage = emptyMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TipJarEmptyTippersItemViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.emptyMessage;
            // Only descendants of rootView are searched, so the root itself cannot satisfy this
            // lookup.
            TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
            if (emptyMessage == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException.
            return new TipJarEmptyTippersItemViewBinding((LinearLayout) rootView, emptyMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
