package com.valritix.android.inventory.clothing;

/**
 * Receives each edit of the search text; the shown code places no rule on empty or repeated
 * values.
 */
public interface ClothingContract$Presenter {
  void searchTextChanged(String text);
}
