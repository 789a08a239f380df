// Stand-in for the Helpshift support SDK's older entry point (see Helpshift): logout is accepted.
package com.helpshift;

public final class Core {
    public static volatile int logouts;

    private Core() {}

    public static void logout() {
        logouts++;
    }
}
