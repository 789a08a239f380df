// Stand-in for skydoves' ProgressView highlight (see ProgressView): the filled part, in one color.
package com.skydoves.progressview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class HighlightView extends View {
    private int color = Color.WHITE;

    public HighlightView(Context context) {
        super(context);
        setBackgroundColor(color);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        setBackgroundColor(color);
    }
}
