/*
 * Lets a fragment receive each change to the search text.
 */
package com.valritix.android.featurecommon.search;

public interface SearchFragment {
    void searchTextChanged(String searchText);
}
