// Stand-in for skydoves' ProgressView (com.skydoves.progressview, not served): a horizontal bar
// whose highlight fills progress / max of its width, moved at once or, by progressAnimate, over a
// short animation.
package com.skydoves.progressview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ProgressView extends FrameLayout {
    private final HighlightView highlightView;
    private float min = 0f;
    private float max = 100f;
    private float progress = 0f;
    /** The filled share of the width that is drawn now, 0 to 1. */
    private float shown = 0f;
    private ValueAnimator animator;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        highlightView = new HighlightView(context);
        addView(highlightView, new LayoutParams(0, LayoutParams.MATCH_PARENT));
    }

    public HighlightView getHighlightView() {
        return highlightView;
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
        setProgress(progress);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(min, Math.min(progress, max));
        if (animator == null || !animator.isRunning()) show(target());
    }

    private float target() {
        return max > min ? (progress - min) / (max - min) : 0f;
    }

    /** Moves the highlight from where it is drawn to the current progress over 1 second. */
    public void progressAnimate() {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(shown, target());
        animator.setDuration(1000L);
        animator.addUpdateListener(a -> show((Float) a.getAnimatedValue()));
        animator.start();
    }

    private void show(float fraction) {
        shown = fraction;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = Math.round((right - left) * shown);
        highlightView.layout(0, 0, width, bottom - top);
    }
}
