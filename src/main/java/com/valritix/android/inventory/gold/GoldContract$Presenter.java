package com.valritix.android.inventory.gold;

/**
 * Gold presenter contract; it declares no methods.
 */
public interface GoldContract$Presenter {

}
