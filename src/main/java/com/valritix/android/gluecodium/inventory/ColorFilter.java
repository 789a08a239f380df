package com.valritix.android.gluecodium.inventory;

import java.util.List;

public final class ColorFilter {
    /** The result only contains items of these colours */
    public List<ColorTag> colors;

    public ColorFilter(List<ColorTag> colors) {
        this.colors = colors;
    }
}
