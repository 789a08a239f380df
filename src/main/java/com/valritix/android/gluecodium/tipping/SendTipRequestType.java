/*
 * The two kinds of tip receiver, user or tip jar, coded 0 and 1 in value.
 */
package com.valritix.android.gluecodium.tipping;

@SuppressWarnings("ALL")
public enum SendTipRequestType {
    USER(0),
    TIP_JAR(1);

    public final int value;

    private SendTipRequestType(int value) {
        this.value = value;
    }


}
