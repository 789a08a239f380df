package com.valritix.android.featurecrew.details.activity;

/**
 * Declares no methods; it serves only as the injected presenter type.
 */
public interface CrewProfileActivityListContract$Presenter {}
