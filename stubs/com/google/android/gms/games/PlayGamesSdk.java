// Stand-in for Google Play Games (sign-in service): initialize does nothing, so nobody is signed in.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    private PlayGamesSdk() {}

    public static void initialize(Context context) {}
}
