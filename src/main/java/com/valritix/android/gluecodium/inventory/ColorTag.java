package com.valritix.android.gluecodium.inventory;

public enum ColorTag {
    WHITE,
    BLACK,
    GRAY,
    RED,
    ORANGE,
    YELLOW,
    GREEN,
    BLUE,
    PURPLE,
    PINK,
    BROWN
}
