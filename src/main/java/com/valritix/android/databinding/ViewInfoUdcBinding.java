/*
 * Inflates the view_info_udc layout, whose root is a NestedScrollView, and binds ten of its
 * descendants to public final fields: two buttons, a ContestWarningView, four InfoBox views, a
 * LinearLayout, a SquareImageView and a plain View. inflate creates the tree and passes its root
 * to bind. bind looks the children up in the order the fields are declared and stops at the first
 * one missing with a NullPointerException that names it. The private constructor runs only after
 * all ten are found, so a returned binding has every field set.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.SquareImageView;
import com.valritix.android.udc.ContestWarningView;
import com.valritix.android.udc.InfoBox;
import com.pz.life.android.R;

public final class ViewInfoUdcBinding implements ViewBinding {
    /**
     * getRoot returns this scrolling container rather than mainLayout; bind casts the incoming
     * view to NestedScrollView to fill it.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final AppCompatButton btnDownloadTemplate;

    @NonNull
    public final AppCompatButton buttonUploadDesign;

    @NonNull
    public final ContestWarningView contestFinishedWarning;

    @NonNull
    public final InfoBox contestRulesInfoBox;

    @NonNull
    public final InfoBox infoBoxOne;

    @NonNull
    public final InfoBox infoBoxTwo;

    @NonNull
    public final LinearLayout mainLayout;

    @NonNull
    public final InfoBox readyToSubmitDesign;

    @NonNull
    public final SquareImageView templateImageView;

    @NonNull
    public final View uploadDesignsDivider;

    /**
     * Private, so only bind constructs the binding, and only once every one of the ten lookups has
     * produced a non-null view.
     */
    private ViewInfoUdcBinding(@NonNull NestedScrollView rootView,
            @NonNull AppCompatButton btnDownloadTemplate, @NonNull AppCompatButton buttonUploadDesign,
            @NonNull ContestWarningView contestFinishedWarning, @NonNull InfoBox contestRulesInfoBox,
            @NonNull InfoBox infoBoxOne, @NonNull InfoBox infoBoxTwo,
            @NonNull LinearLayout mainLayout, @NonNull InfoBox readyToSubmitDesign,
            @NonNull SquareImageView templateImageView, @NonNull View uploadDesignsDivider) {
        this.rootView = rootView;
        this.btnDownloadTemplate = btnDownloadTemplate;
        this.buttonUploadDesign = buttonUploadDesign;
        this.contestFinishedWarning = contestFinishedWarning;
        this.contestRulesInfoBox = contestRulesInfoBox;
        this.infoBoxOne = infoBoxOne;
        this.infoBoxTwo = infoBoxTwo;
        this.mainLayout = mainLayout;
        this.readyToSubmitDesign = readyToSubmitDesign;
        this.templateImageView = templateImageView;
        this.uploadDesignsDivider = uploadDesignsDivider;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewInfoUdcBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout params here. Attaching is left to addView
        // below, which is reached only when attachToParent is true and then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.view_info_udc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewInfoUdcBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Each lookup sets id before searching, so a break leaves id at the view that was not
        // found and the shared error path below can name it.
        missingId: {
            id = R.id.btnDownloadTemplate;
            AppCompatButton btnDownloadTemplate = ViewBindings.findChildViewById(rootView, id);
            if (btnDownloadTemplate == null) {
                break missingId;
            }

            id = R.id.buttonUploadDesign;
            AppCompatButton buttonUploadDesign = ViewBindings.findChildViewById(rootView, id);
            if (buttonUploadDesign == null) {
                break missingId;
            }

            id = R.id.contestFinishedWarning;
            ContestWarningView contestFinishedWarning = ViewBindings.findChildViewById(rootView, id);
            if (contestFinishedWarning == null) {
                break missingId;
            }

            id = R.id.contestRulesInfoBox;
            // The result is cast to InfoBox at this assignment through the generic return type. A
            // view with this id but a different class therefore throws ClassCastException here
            // rather than taking the missing-id path.
            InfoBox contestRulesInfoBox = ViewBindings.findChildViewById(rootView, id);
            if (contestRulesInfoBox == null) {
                break missingId;
            }

            id = R.id.infoBoxOne;
            InfoBox infoBoxOne = ViewBindings.findChildViewById(rootView, id);
            if (infoBoxOne == null) {
                break missingId;
            }

            id = R.id.infoBoxTwo;
            InfoBox infoBoxTwo = ViewBindings.findChildViewById(rootView, id);
            if (infoBoxTwo == null) {
                break missingId;
            }

            id = R.id.mainLayout;
            // mainLayout is a LinearLayout found by id below the root; it is a separate view from
            // the NestedScrollView that getRoot returns.
            LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.readyToSubmitDesign;
            InfoBox readyToSubmitDesign = ViewBindings.findChildViewById(rootView, id);
            if (readyToSubmitDesign == null) {
                break missingId;
            }

            id = R.id.templateImageView;
            SquareImageView templateImageView = ViewBindings.findChildViewById(rootView, id);
            if (templateImageView == null) {
                break missingId;
            }

            id = R.id.uploadDesignsDivider;
            View uploadDesignsDivider = ViewBindings.findChildViewById(rootView, id);
            if (uploadDesignsDivider == null) {
                break missingId;
            }

            // Reached only when all ten lookups have succeeded; the cast then requires the bound
            // root to be a NestedScrollView.
            return new ViewInfoUdcBinding((NestedScrollView) rootView, btnDownloadTemplate,
                    buttonUploadDesign, contestFinishedWarning, contestRulesInfoBox, infoBoxOne,
                    infoBoxTwo, mainLayout, readyToSubmitDesign, templateImageView,
                    uploadDesignsDivider);
        }
        // Example: if the first six views are present but mainLayout is not, id holds
        // R.id.mainLayout, and readyToSubmitDesign, templateImageView and uploadDesignsDivider are
        // never searched for.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
