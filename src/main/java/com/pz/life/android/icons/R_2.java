/*
 * Holds resource ID numbers for the app icon and its background colour, grouped by resource type
 * in nested holder classes that cannot be instantiated.
 */
package com.pz.life.android.icons;

public final class R_2 {
    private R_2() {}

    public static final class color {
        private color() {}

        public static int app_icon_background = 0x7f060023;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int app_icon = 0x7f100000;
        public static int app_icon_foreground = 0x7f100007;
        public static int app_icon_round = 0x7f10002c;
    }
}
