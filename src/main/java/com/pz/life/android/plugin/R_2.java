/*
 * Maps plugin resource names to int IDs, grouped by resource type in nested holder classes,
 * following the layout of an Android R class. Nothing here computes or runs; callers only read the
 * static fields. Every field is a non-final static int, so the values are not compile-time
 * constants: they cannot serve as switch case labels, are not inlined into callers, and any code
 * can reassign them. The numbers mesh with the icons R_2 class, which holds the mipmap IDs this
 * class skips.
 */
package com.pz.life.android.plugin;

/**
 * Final with a private constructor, so it is never instantiated and is used only through its
 * nested classes' static fields.
 */
public final class R_2 {
    private R_2() {}

    public static final class array {
        private array() {}

        /**
         * Within each type group of this class, the IDs ascend in the same order as the names sort
         * alphabetically; this entry is the only array.
         */
        public static int snap_connect_scopes = 0x7f030001;
    }

    public static final class color {
        private color() {}

        /**
         * Holds the same number as app_icon_background in the icons R_2 class, so reading either
         * class gives the same value for this colour.
         */
        public static int app_icon_background = 0x7f060023;
        public static int background = 0x7f060039;
    }

    public static final class drawable {
        private drawable() {}

        /**
         * The three splash drawables take consecutive IDs, 0x7f0802da to 0x7f0802dc, in name
         * order.
         */
        public static int splash_content = 0x7f0802da;
        public static int splash_icon = 0x7f0802db;
        public static int splash_icon_container = 0x7f0802dc;
    }

    public static final class id {
        private id() {}

        public static int main_layout = 0x7f0a022f;
        public static int splashImage = 0x7f0a0401;
        public static int splashView = 0x7f0a0402;
        public static int unityPlayerContainer = 0x7f0a045a;
    }

    public static final class layout {
        private layout() {}

        public static int unity_player_activity = 0x7f0d0116;
    }

    /**
     * Each icon variant takes three consecutive IDs in base, _foreground, _round order. The gaps
     * in the run are filled by the icons R_2 class: 0x7f100000 (app_icon) sits before banana at
     * 0x7f100001, 0x7f100007 (app_icon_foreground) sits between dragonfruit_round 0x7f100006 and
     * inverted_banana 0x7f100008, and 0x7f10002c (app_icon_round) sits between old_round
     * 0x7f10002b and strawberry 0x7f10002d. Together, the two classes cover 0x7f100000 to
     * 0x7f10004a with no gaps.
     */
    public static final class mipmap {
        private mipmap() {}

        public static int app_icon_banana = 0x7f100001;
        public static int app_icon_banana_foreground = 0x7f100002;
        public static int app_icon_banana_round = 0x7f100003;
        public static int app_icon_dragonfruit = 0x7f100004;
        public static int app_icon_dragonfruit_foreground = 0x7f100005;
        public static int app_icon_dragonfruit_round = 0x7f100006;
        /**
         * Six inverted variants occupy 0x7f100008 through 0x7f100019, which is eighteen IDs at
         * three per variant.
         */
        public static int app_icon_inverted_banana = 0x7f100008;
        public static int app_icon_inverted_banana_foreground = 0x7f100009;
        public static int app_icon_inverted_banana_round = 0x7f10000a;
        public static int app_icon_inverted_dragonfruit = 0x7f10000b;
        public static int app_icon_inverted_dragonfruit_foreground = 0x7f10000c;
        public static int app_icon_inverted_dragonfruit_round = 0x7f10000d;
        public static int app_icon_inverted_mint = 0x7f10000e;
        public static int app_icon_inverted_mint_foreground = 0x7f10000f;
        public static int app_icon_inverted_mint_round = 0x7f100010;
        public static int app_icon_inverted_strawberry = 0x7f100011;
        public static int app_icon_inverted_strawberry_foreground = 0x7f100012;
        public static int app_icon_inverted_strawberry_round = 0x7f100013;
        public static int app_icon_inverted_tangerine = 0x7f100014;
        public static int app_icon_inverted_tangerine_foreground = 0x7f100015;
        public static int app_icon_inverted_tangerine_round = 0x7f100016;
        public static int app_icon_inverted_ube = 0x7f100017;
        public static int app_icon_inverted_ube_foreground = 0x7f100018;
        public static int app_icon_inverted_ube_round = 0x7f100019;
        /**
         * Four material variants run from 0x7f10001a to 0x7f100025.
         */
        public static int app_icon_material_blacklight = 0x7f10001a;
        public static int app_icon_material_blacklight_foreground = 0x7f10001b;
        public static int app_icon_material_blacklight_round = 0x7f10001c;
        public static int app_icon_material_gold = 0x7f10001d;
        public static int app_icon_material_gold_foreground = 0x7f10001e;
        public static int app_icon_material_gold_round = 0x7f10001f;
        public static int app_icon_material_rosegold = 0x7f100020;
        public static int app_icon_material_rosegold_foreground = 0x7f100021;
        public static int app_icon_material_rosegold_round = 0x7f100022;
        public static int app_icon_material_silver = 0x7f100023;
        public static int app_icon_material_silver_foreground = 0x7f100024;
        public static int app_icon_material_silver_round = 0x7f100025;
        public static int app_icon_mint = 0x7f100026;
        public static int app_icon_mint_foreground = 0x7f100027;
        public static int app_icon_mint_round = 0x7f100028;
        public static int app_icon_old = 0x7f100029;
        public static int app_icon_old_foreground = 0x7f10002a;
        public static int app_icon_old_round = 0x7f10002b;
        public static int app_icon_strawberry = 0x7f10002d;
        public static int app_icon_strawberry_foreground = 0x7f10002e;
        public static int app_icon_strawberry_round = 0x7f10002f;
        /**
         * The stylized variants are numbered 1 to 7 and span 0x7f100030 to 0x7f100044, which is 21
         * IDs.
         */
        public static int app_icon_stylized_1 = 0x7f100030;
        public static int app_icon_stylized_1_foreground = 0x7f100031;
        public static int app_icon_stylized_1_round = 0x7f100032;
        public static int app_icon_stylized_2 = 0x7f100033;
        public static int app_icon_stylized_2_foreground = 0x7f100034;
        public static int app_icon_stylized_2_round = 0x7f100035;
        public static int app_icon_stylized_3 = 0x7f100036;
        public static int app_icon_stylized_3_foreground = 0x7f100037;
        public static int app_icon_stylized_3_round = 0x7f100038;
        public static int app_icon_stylized_4 = 0x7f100039;
        public static int app_icon_stylized_4_foreground = 0x7f10003a;
        public static int app_icon_stylized_4_round = 0x7f10003b;
        public static int app_icon_stylized_5 = 0x7f10003c;
        public static int app_icon_stylized_5_foreground = 0x7f10003d;
        public static int app_icon_stylized_5_round = 0x7f10003e;
        public static int app_icon_stylized_6 = 0x7f10003f;
        public static int app_icon_stylized_6_foreground = 0x7f100040;
        public static int app_icon_stylized_6_round = 0x7f100041;
        public static int app_icon_stylized_7 = 0x7f100042;
        public static int app_icon_stylized_7_foreground = 0x7f100043;
        public static int app_icon_stylized_7_round = 0x7f100044;
        public static int app_icon_tangerine = 0x7f100045;
        public static int app_icon_tangerine_foreground = 0x7f100046;
        public static int app_icon_tangerine_round = 0x7f100047;
        public static int app_icon_ube = 0x7f100048;
        public static int app_icon_ube_foreground = 0x7f100049;
        public static int app_icon_ube_round = 0x7f10004a;
    }

    public static final class string {
        private string() {}

        /**
         * Three string IDs, ascending in name order like the other groups.
         */
        public static int chrome_not_installed = 0x7f1300c6;
        public static int no_internet_error = 0x7f130252;
        public static int reply = 0x7f13027c;
    }

    public static final class style {
        private style() {}

        /**
         * The only style entry; like every field here, it is a plain static int, so code comparing
         * against it must read it at run time rather than use it as a constant.
         */
        public static int HighriseTheme = 0x7f140151;
    }
}
