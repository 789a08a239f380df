// Stand-in for otaliastudios' Autocomplete presenter (not served; see Autocomplete): supplies the
// popup's view and hears its queries; an item picked in it goes back through dispatchClick.
package com.otaliastudios.autocomplete;

import android.content.Context;
import android.view.ViewGroup;

public abstract class AutocompletePresenter<T> {
    interface ClickProvider<T> {
        void click(T item);
    }

    private final Context context;
    private ClickProvider<T> clickProvider;

    public AutocompletePresenter(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    void setClickProvider(ClickProvider<T> provider) {
        clickProvider = provider;
    }

    protected void dispatchClick(T item) {
        if (clickProvider != null) clickProvider.click(item);
    }

    protected abstract ViewGroup getView();

    protected void onViewShown() {}

    protected abstract void onQuery(CharSequence query);

    protected void onViewHidden() {}
}
