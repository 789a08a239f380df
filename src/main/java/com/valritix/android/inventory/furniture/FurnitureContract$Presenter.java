package com.valritix.android.inventory.furniture;

/**
 * Presenter side of the furniture inventory screen.
 */
public interface FurnitureContract$Presenter {

	/**
	 * Called on each change of the search text.
	 */
	void searchTextChanged(String text);

}
