/*
 * Binds one teleport selection row with a LinearLayout root. bind looks up the image, subtitle and
 * title by id and stores them with the root, which is also kept as itemRoot. Lookups run in a
 * fixed order, and the first missing view is named in a NullPointerException. No inflate method
 * exists, so the row is inflated by the caller.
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

public final class TeleportSelectViewHolderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ThreadedImageView itemImage;

    /**
     * Refers to the same LinearLayout as rootView.
     */
    @NonNull
    public final LinearLayout itemRoot;

    @NonNull
    public final TextView itemSubtitle;

    @NonNull
    public final TextView itemTitle;

    private TeleportSelectViewHolderBinding(@NonNull LinearLayout rootView,
            @NonNull ThreadedImageView itemImage, @NonNull LinearLayout itemRoot,
            @NonNull TextView itemSubtitle, @NonNull TextView itemTitle) {
        this.rootView = rootView;
        this.itemImage = itemImage;
        this.itemRoot = itemRoot;
        this.itemSubtitle = itemSubtitle;
        this.itemTitle = itemTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TeleportSelectViewHolderBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.itemImage;
            ThreadedImageView itemImage = ViewBindings.findChildViewById(rootView, id);
            if (itemImage == null) {
                break missingId;
            }

            // The cast runs after itemImage is found but before the text lookups, so a wrong root
            // type throws ClassCastException even when the subtitle or title is also missing.
            LinearLayout itemRoot = (LinearLayout) rootView;

            id = R.id.itemSubtitle;
            TextView itemSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (itemSubtitle == null) {
                break missingId;
            }

            id = R.id.itemTitle;
            TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            return new TeleportSelectViewHolderBinding((LinearLayout) rootView, itemImage, itemRoot,
                    itemSubtitle, itemTitle);
        }
        // id names the failed lookup; with itemSubtitle missing, itemTitle is never queried and
        // the message ends with the subtitle's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
