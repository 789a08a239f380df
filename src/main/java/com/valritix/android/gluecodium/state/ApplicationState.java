/*
 * Three application states, each with a fixed int code from 0 to 2 in value.
 */
package com.valritix.android.gluecodium.state;

@SuppressWarnings("ALL")
public enum ApplicationState {
    LOGGED_OUT(0),
    LOGGED_IN_DISCONNECTED(1),
    LOGGED_IN_READY(2);

    public final int value;

    private ApplicationState(int value) {
        this.value = value;
    }


}
