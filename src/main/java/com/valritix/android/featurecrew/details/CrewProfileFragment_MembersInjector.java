/*
 * Writes the given presenter directly into the fragment's presenter field, with no checks made.
 */
package com.valritix.android.featurecrew.details;

public final class CrewProfileFragment_MembersInjector {

    public static void injectPresenter(CrewProfileFragment instance, CrewProfileContract.Presenter presenter) {
        instance.presenter = presenter;
    }
}
