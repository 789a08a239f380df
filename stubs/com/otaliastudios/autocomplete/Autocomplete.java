// Stand-in for otaliastudios' Autocomplete (com.otaliastudios.autocomplete, not served): watches an
// EditText, and while the policy finds a query at the cursor shows the presenter's view in a popup
// under it, passing each query on; a picked item goes to the callback, which edits the text.
package com.otaliastudios.autocomplete;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

public final class Autocomplete<T> {
    public static <T> Builder<T> on(EditText source) {
        return new Builder<>(source);
    }

    public static final class Builder<T> {
        private final EditText source;
        private AutocompletePolicy policy;
        private AutocompleteCallback<T> callback;
        private AutocompletePresenter<T> presenter;
        private float elevation;
        private Drawable background;

        private Builder(EditText source) {
            this.source = source;
        }

        public Builder<T> with(AutocompletePolicy policy) {
            this.policy = policy;
            return this;
        }

        public Builder<T> with(AutocompleteCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        public Builder<T> with(AutocompletePresenter<T> presenter) {
            this.presenter = presenter;
            return this;
        }

        public Builder<T> with(float elevation) {
            this.elevation = elevation;
            return this;
        }

        public Builder<T> with(Drawable background) {
            this.background = background;
            return this;
        }

        public Autocomplete<T> build() {
            if (policy == null || presenter == null) throw new IllegalStateException("Autocomplete needs a policy and a presenter");
            return new Autocomplete<>(this);
        }
    }

    private final EditText source;
    private final AutocompletePolicy policy;
    private final AutocompleteCallback<T> callback;
    private final AutocompletePresenter<T> presenter;
    private final PopupWindow popup;
    /** Set while the callback edits the text, so that edit does not reopen the popup. */
    private boolean editing;

    private Autocomplete(Builder<T> builder) {
        source = builder.source;
        policy = builder.policy;
        callback = builder.callback;
        presenter = builder.presenter;
        popup = new PopupWindow(source.getContext());
        popup.setElevation(builder.elevation);
        popup.setBackgroundDrawable(builder.background);
        popup.setOnDismissListener(this::onPopupDismissed);
        presenter.setClickProvider(this::onItemClicked);
        source.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override public void afterTextChanged(Editable s) {
                if (!editing) onSourceChanged(s);
            }
        });
    }

    private void onSourceChanged(Editable text) {
        int cursor = source.getSelectionEnd();
        if (popup.isShowing()) {
            if (policy.shouldDismissPopup(text, cursor)) dismissPopup();
            else presenter.onQuery(policy.getQuery(text));
        } else if (policy.shouldShowPopup(text, cursor) && source.isAttachedToWindow()) {
            showPopup(policy.getQuery(text));
        }
    }

    private void showPopup(CharSequence query) {
        popup.setContentView(presenter.getView());
        popup.setWidth(source.getWidth());
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAsDropDown(source);
        presenter.onViewShown();
        presenter.onQuery(query);
        if (callback != null) callback.onPopupVisibilityChanged(true);
    }

    public boolean isPopupShowing() {
        return popup.isShowing();
    }

    public void dismissPopup() {
        if (popup.isShowing()) popup.dismiss();
    }

    private void onPopupDismissed() {
        presenter.onViewHidden();
        policy.onDismiss(source.getText());
        if (callback != null) callback.onPopupVisibilityChanged(false);
    }

    private void onItemClicked(T item) {
        if (callback == null) return;
        editing = true;
        boolean handled;
        try {
            handled = callback.onPopupItemClicked(source.getText(), item);
        } finally {
            editing = false;
        }
        if (handled) dismissPopup();
    }
}
