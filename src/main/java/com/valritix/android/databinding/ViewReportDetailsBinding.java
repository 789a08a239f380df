/*
 * Inflates the view_report_details layout and binds nine of its children to public final fields:
 * two HighriseButton instances, an AppCompatEditText, a ProgressBar, four AppCompatTextView labels
 * and a plain View. inflate builds the tree and hands the root to bind. bind resolves the children
 * by id in declaration order and, at the first miss, throws a NullPointerException naming that id.
 * Only a complete set reaches the private constructor, and getRoot then returns the root that was
 * bound.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class ViewReportDetailsBinding implements ViewBinding {
    /**
     * Held as a ConstraintLayout because bind casts the incoming view to that type before
     * constructing the binding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HighriseButton backButton;

    @NonNull
    public final HighriseButton btnSubmitReport;

    @NonNull
    public final AppCompatEditText commentEditTextField;

    @NonNull
    public final ProgressBar loadingSpinner;

    @NonNull
    public final AppCompatTextView reportType;

    @NonNull
    public final AppCompatTextView reportTypeCommentTitle;

    @NonNull
    public final AppCompatTextView reportTypeDescription;

    @NonNull
    public final AppCompatTextView toolbarTitle;

    @NonNull
    public final View viewDivider;

    /**
     * Private, so every binding comes from bind, which has already confirmed that none of the nine
     * views is null.
     */
    private ViewReportDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull HighriseButton backButton, @NonNull HighriseButton btnSubmitReport,
            @NonNull AppCompatEditText commentEditTextField, @NonNull ProgressBar loadingSpinner,
            @NonNull AppCompatTextView reportType, @NonNull AppCompatTextView reportTypeCommentTitle,
            @NonNull AppCompatTextView reportTypeDescription, @NonNull AppCompatTextView toolbarTitle,
            @NonNull View viewDivider) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.btnSubmitReport = btnSubmitReport;
        this.commentEditTextField = commentEditTextField;
        this.loadingSpinner = loadingSpinner;
        this.reportType = reportType;
        this.reportTypeCommentTitle = reportTypeCommentTitle;
        this.reportTypeDescription = reportTypeDescription;
        this.toolbarTitle = toolbarTitle;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewReportDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only contributes layout params during inflation; addView does the attaching
        // when attachToParent is true, and then a non-null parent is required.
        View root = inflater.inflate(R.layout.view_report_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewReportDetailsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // All nine lookups share the single error path after this block; id always holds the most
        // recent lookup, which is the failed one after a break.
        missingId: {
            id = R.id.backButton;
            HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.btnSubmitReport;
            HighriseButton btnSubmitReport = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmitReport == null) {
                break missingId;
            }

            id = R.id.commentEditTextField;
            AppCompatEditText commentEditTextField = ViewBindings.findChildViewById(rootView, id);
            if (commentEditTextField == null) {
                break missingId;
            }

            id = R.id.loadingSpinner;
            // R.id.loadingSpinner is also used by the age-confirmation binding; findChildViewById
            // searches only below this rootView, so the two layouts do not find each other's
            // spinner.
            ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (loadingSpinner == null) {
                break missingId;
            }

            id = R.id.reportType;
            AppCompatTextView reportType = ViewBindings.findChildViewById(rootView, id);
            if (reportType == null) {
                break missingId;
            }

            id = R.id.reportTypeCommentTitle;
            AppCompatTextView reportTypeCommentTitle = ViewBindings.findChildViewById(rootView, id);
            if (reportTypeCommentTitle == null) {
                break missingId;
            }

            id = R.id.reportTypeDescription;
            AppCompatTextView reportTypeDescription = ViewBindings.findChildViewById(rootView, id);
            if (reportTypeDescription == null) {
                break missingId;
            }

            id = R.id.toolbarTitle;
            AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.viewDivider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed; the cast then fails with
            // ClassCastException if the root is not a ConstraintLayout.
            return new ViewReportDetailsBinding((ConstraintLayout) rootView, backButton,
                    btnSubmitReport, commentEditTextField, loadingSpinner, reportType,
                    reportTypeCommentTitle, reportTypeDescription, toolbarTitle, viewDivider);
        }
        // Example: if every view except viewDivider is present, eight lookups succeed, id ends as
        // R.id.viewDivider, and the message reports that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
