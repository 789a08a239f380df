/*
 * Inflates the view_age_confirmation layout and collects seven of its child views into public
 * final fields for typed access. inflate builds the view tree and passes its root to bind. bind
 * looks up each child by id in a fixed order and throws at the first one it cannot find; if all
 * are present, it hands them to the private constructor. getRoot returns the same root that bind
 * received, and the binding does no further work after construction.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.HighriseDateOfBirthPicker;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class ViewAgeConfirmationBinding implements ViewBinding {
    /**
     * Held privately and returned by getRoot, which narrows the ViewBinding root type to
     * ConstraintLayout; bind fills it by casting the view it was given.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HighriseButton buttonSubmit;

    @NonNull
    public final HighriseDateOfBirthPicker dateOfBirthPicker;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatImageView infoIcon;

    @NonNull
    public final ProgressBar loadingSpinner;

    @NonNull
    public final AppCompatTextView tvAreYouOldEnough;

    @NonNull
    public final AppCompatTextView tvBirthdayNotShown;

    /**
     * Private, so instances are only created by bind after every lookup has returned non-null;
     * that is why no field is checked here.
     */
    private ViewAgeConfirmationBinding(@NonNull ConstraintLayout rootView,
            @NonNull HighriseButton buttonSubmit, @NonNull HighriseDateOfBirthPicker dateOfBirthPicker,
            @NonNull View divider, @NonNull AppCompatImageView infoIcon,
            @NonNull ProgressBar loadingSpinner, @NonNull AppCompatTextView tvAreYouOldEnough,
            @NonNull AppCompatTextView tvBirthdayNotShown) {
        this.rootView = rootView;
        this.buttonSubmit = buttonSubmit;
        this.dateOfBirthPicker = dateOfBirthPicker;
        this.divider = divider;
        this.infoIcon = infoIcon;
        this.loadingSpinner = loadingSpinner;
        this.tvAreYouOldEnough = tvAreYouOldEnough;
        this.tvBirthdayNotShown = tvBirthdayNotShown;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAgeConfirmationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so a non-null parent only supplies layout params.
        // When attachToParent is true, the explicit addView attaches the root, and the caller must
        // then pass a real parent because addView is called on it directly.
        View root = inflater.inflate(R.layout.view_age_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAgeConfirmationBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // The labelled block gives every failed lookup one shared exit to the error path below,
        // with id still holding the view that was not found. A full pass leaves the block only
        // through the return.
        missingId: {
            id = R.id.buttonSubmit;
            HighriseButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
            if (buttonSubmit == null) {
                break missingId;
            }

            id = R.id.dateOfBirthPicker;
            HighriseDateOfBirthPicker dateOfBirthPicker = ViewBindings.findChildViewById(rootView, id);
            if (dateOfBirthPicker == null) {
                break missingId;
            }

            // The divider id is taken from org.cocos2dx.lib.R, not from this package's R, so the
            // layout must give the divider that id.
            id = org.cocos2dx.lib.R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.infoIcon;
            AppCompatImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
            if (infoIcon == null) {
                break missingId;
            }

            id = R.id.loadingSpinner;
            ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (loadingSpinner == null) {
                break missingId;
            }

            id = R.id.tvAreYouOldEnough;
            AppCompatTextView tvAreYouOldEnough = ViewBindings.findChildViewById(rootView, id);
            if (tvAreYouOldEnough == null) {
                break missingId;
            }

            id = R.id.tvBirthdayNotShown;
            AppCompatTextView tvBirthdayNotShown = ViewBindings.findChildViewById(rootView, id);
            if (tvBirthdayNotShown == null) {
                break missingId;
            }

            // The cast requires the bound root to be a ConstraintLayout; any other root type
            // raises ClassCastException here, after all seven lookups have succeeded.
            return new ViewAgeConfirmationBinding((ConstraintLayout) rootView, buttonSubmit,
                    dateOfBirthPicker, divider, infoIcon, loadingSpinner, tvAreYouOldEnough,
                    tvBirthdayNotShown);
        }
        // Example: if buttonSubmit and dateOfBirthPicker are found but the divider is not, id
        // still holds the divider id. getResourceName turns it into its package:type/entry name
        // for the message, and infoIcon and the later views are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
