/*
 * Gives typed access to the "create a room" row, a LinearLayout root with a title, two images and
 * a separator. bind looks up the four children by id, uses the root itself as createRoomRoot, and
 * builds the binding through the private constructor. getRoot and createRoomRoot therefore return
 * the same object. If a child is missing, bind stops with a NullPointerException naming that
 * child's resource.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

/**
 * A view binding for the "create a room" view holder, rooted at a {@link LinearLayout}.
 */
public final class CreateARoomViewHolderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView createARoomTitle;

    /**
     * Not a separate child: bind fills it with the root, so it is the same object getRoot returns.
     */
    @NonNull
    public final LinearLayout createRoomRoot;

    @NonNull
    public final ImageView iconBackground;

    @NonNull
    public final ImageView plusIcon;

    @NonNull
    public final View roomInfoSeparator;

    private CreateARoomViewHolderBinding(@NonNull LinearLayout rootView,
                                         @NonNull TextView createARoomTitle,
                                         @NonNull LinearLayout createRoomRoot,
                                         @NonNull ImageView iconBackground,
                                         @NonNull ImageView plusIcon,
                                         @NonNull View roomInfoSeparator) {
        this.rootView = rootView;
        this.createARoomTitle = createARoomTitle;
        this.createRoomRoot = createRoomRoot;
        this.iconBackground = iconBackground;
        this.plusIcon = plusIcon;
        this.roomInfoSeparator = roomInfoSeparator;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CreateARoomViewHolderBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by name.
        int id;
        // A break jumps past the return to the throw, where id names the child that was not found.
        missingId: {
            id = R.id.createARoomTitle;
            TextView createARoomTitle = ViewBindings.findChildViewById(rootView, id);
            if (createARoomTitle == null) {
                break missingId;
            }

            // Unchecked cast made after the title lookup, so a missing title is reported before a
            // root of the wrong type throws ClassCastException.
            LinearLayout createRoomRoot = (LinearLayout) rootView;

            id = R.id.iconBackground;
            ImageView iconBackground = ViewBindings.findChildViewById(rootView, id);
            if (iconBackground == null) {
                break missingId;
            }

            id = R.id.plusIcon;
            ImageView plusIcon = ViewBindings.findChildViewById(rootView, id);
            if (plusIcon == null) {
                break missingId;
            }

            id = R.id.roomInfoSeparator;
            // The target type is plain View, so any kind of view with this id matches and no cast
            // can fail.
            View roomInfoSeparator = ViewBindings.findChildViewById(rootView, id);
            if (roomInfoSeparator == null) {
                break missingId;
            }

            // The root is cast again for the private field; it is the same instance as
            // createRoomRoot.
            return new CreateARoomViewHolderBinding((LinearLayout) rootView, createARoomTitle, createRoomRoot, iconBackground, plusIcon, roomInfoSeparator);
        }
        // For example, if the layout has no plusIcon, the message ends in ":id/plusIcon".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
