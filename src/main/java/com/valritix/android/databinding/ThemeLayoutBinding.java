/*
 * Binds the theme layout, whose root is a ThemeView. bind requires a ShapeableImageView banner and
 * a text view under it, and keeps the root twice, as rootView and as themeViewRoot. A missing
 * child makes bind throw a NullPointerException with that child's resource name, and a root of
 * another type throws ClassCastException.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.valritix.android.featureroom.events.themes.ThemeView;
import com.pz.life.android.R;

public final class ThemeLayoutBinding implements ViewBinding {
    @NonNull
    private final ThemeView rootView;

    @NonNull
    public final ShapeableImageView themeViewBanner;

    /**
     * Same object as the root returned by getRoot.
     */
    @NonNull
    public final ThemeView themeViewRoot;

    @NonNull
    public final TextView themeViewText;

    private ThemeLayoutBinding(@NonNull ThemeView rootView,
            @NonNull ShapeableImageView themeViewBanner, @NonNull ThemeView themeViewRoot,
            @NonNull TextView themeViewText) {
        this.rootView = rootView;
        this.themeViewBanner = themeViewBanner;
        this.themeViewRoot = themeViewRoot;
        this.themeViewText = themeViewText;
    }

    @Override
    @NonNull
    public ThemeView getRoot() {
        return rootView;
    }

    @NonNull
    public static ThemeLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.themeViewBanner;
            ShapeableImageView themeViewBanner = ViewBindings.findChildViewById(rootView, id);
            if (themeViewBanner == null) {
                break missingId;
            }

            // Cast after the banner is found, so a root that is not a ThemeView fails here before
            // themeViewText is checked.
            ThemeView themeViewRoot = (ThemeView) rootView;

            id = R.id.themeViewText;
            TextView themeViewText = ViewBindings.findChildViewById(rootView, id);
            if (themeViewText == null) {
                break missingId;
            }

            return new ThemeLayoutBinding((ThemeView) rootView, themeViewBanner, themeViewRoot,
                    themeViewText);
        }
        // Reached only through a break, with id still set to the lookup that returned null, so the
        // message names the view that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
