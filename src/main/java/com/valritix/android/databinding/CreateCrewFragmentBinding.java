/*
 * Gives typed access to the create-crew form, a ScrollView holding a bio warning label, three
 * buttons, a flag image, two text inputs and a privacy spinner. bind finds the eight children in a
 * fixed order, casts the root, and builds the binding through the private constructor. Callers
 * then read the inputs and attach listeners through the final fields, and getRoot returns the
 * ScrollView. A missing child stops bind with a NullPointerException that names the first one
 * missing in lookup order.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

/**
 * A view binding for the create crew fragment, rooted at a {@link ScrollView}.
 */
public final class CreateCrewFragmentBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view passed to bind, cast to ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView bioLengthWarning;

    @NonNull
    public final HighriseButton buttonCancel;

    @NonNull
    public final HighriseButton buttonChangeCrewFlag;

    @NonNull
    public final HighriseButton buttonNext;

    @NonNull
    public final ImageView crewFlagImage;

    @NonNull
    public final EditText inputCrewBio;

    @NonNull
    public final EditText inputCrewName;

    @NonNull
    public final AppCompatSpinner inputPrivacySpinner;

    private CreateCrewFragmentBinding(@NonNull ScrollView rootView,
                                      @NonNull TextView bioLengthWarning,
                                      @NonNull HighriseButton buttonCancel,
                                      @NonNull HighriseButton buttonChangeCrewFlag,
                                      @NonNull HighriseButton buttonNext,
                                      @NonNull ImageView crewFlagImage,
                                      @NonNull EditText inputCrewBio,
                                      @NonNull EditText inputCrewName,
                                      @NonNull AppCompatSpinner inputPrivacySpinner) {
        this.rootView = rootView;
        this.bioLengthWarning = bioLengthWarning;
        this.buttonCancel = buttonCancel;
        this.buttonChangeCrewFlag = buttonChangeCrewFlag;
        this.buttonNext = buttonNext;
        this.crewFlagImage = crewFlagImage;
        this.inputCrewBio = inputCrewBio;
        this.inputCrewName = inputCrewName;
        this.inputPrivacySpinner = inputPrivacySpinner;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static CreateCrewFragmentBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by name.
        int id;
        // The lookup order decides which child is reported. If both buttonNext and inputCrewName
        // are missing, buttonNext is reported, because it is checked first and the block is left
        // at that point.
        missingId: {
            id = R.id.bioLengthWarning;
            // findChildViewById returns the result typed as the variable, so a view with this id
            // but an unrelated class fails with ClassCastException here and never reaches the null
            // check.
            TextView bioLengthWarning = ViewBindings.findChildViewById(rootView, id);
            if (bioLengthWarning == null) {
                break missingId;
            }

            id = R.id.buttonCancel;
            HighriseButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.buttonChangeCrewFlag;
            HighriseButton buttonChangeCrewFlag = ViewBindings.findChildViewById(rootView, id);
            if (buttonChangeCrewFlag == null) {
                break missingId;
            }

            id = R.id.buttonNext;
            HighriseButton buttonNext = ViewBindings.findChildViewById(rootView, id);
            if (buttonNext == null) {
                break missingId;
            }

            id = R.id.crewFlagImage;
            ImageView crewFlagImage = ViewBindings.findChildViewById(rootView, id);
            if (crewFlagImage == null) {
                break missingId;
            }

            id = R.id.inputCrewBio;
            EditText inputCrewBio = ViewBindings.findChildViewById(rootView, id);
            if (inputCrewBio == null) {
                break missingId;
            }

            id = R.id.inputCrewName;
            EditText inputCrewName = ViewBindings.findChildViewById(rootView, id);
            if (inputCrewName == null) {
                break missingId;
            }

            id = R.id.inputPrivacySpinner;
            // This is the last check. When it passes, all eight children exist and the constructor
            // receives only non-null references, which matches its @NonNull parameters.
            AppCompatSpinner inputPrivacySpinner = ViewBindings.findChildViewById(rootView, id);
            if (inputPrivacySpinner == null) {
                break missingId;
            }

            // The root is cast only here, after all eight lookups. A root that is not a ScrollView
            // throws ClassCastException only when every child was found.
            return new CreateCrewFragmentBinding((ScrollView) rootView, bioLengthWarning,
                    buttonCancel, buttonChangeCrewFlag, buttonNext, crewFlagImage, inputCrewBio,
                    inputCrewName, inputPrivacySpinner);
        }
        // id still holds the id of the failed lookup, so the message names the view, for example
        // ending in ":id/inputCrewBio".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
