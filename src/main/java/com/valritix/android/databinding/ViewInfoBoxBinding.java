/*
 * Inflates the view_info_box layout and binds its two TextViews, info and title, which sit beneath
 * a LinearLayout root. inflate passes the root to bind. bind looks up info first and title second,
 * throws a NullPointerException naming the first one missing, and otherwise builds the binding.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class ViewInfoBoxBinding implements ViewBinding {
    /**
     * Typed as LinearLayout to match the cast in bind; getRoot returns this exact instance.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView info;

    @NonNull
    public final TextView title;

    private ViewInfoBoxBinding(@NonNull LinearLayout rootView, @NonNull TextView info,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.info = info;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewInfoBoxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false; a true attachToParent then relies on a non-null parent
        // for the addView call.
        View root = inflater.inflate(R.layout.view_info_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewInfoBoxBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            // Both ids come from the com.fenlania R class rather than this package's R; the layout
            // must declare them with those ids.
            id = com.fenlania.R.id.info;
            TextView info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }

            id = com.fenlania.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type throws ClassCastException
            // after both lookups succeed.
            return new ViewInfoBoxBinding((LinearLayout) rootView, info, title);
        }
        // Example: if info is found but title is not, id holds the title id, and getResourceName
        // reports it under the package that owns that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
