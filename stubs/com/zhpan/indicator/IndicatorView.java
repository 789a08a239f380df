// Stand-in for zhpan's page IndicatorView (com.zhpan.indicator, not served): one slider per page of
// a ViewPager2, the current page's in the checked color; circles, or rounded bars for other styles.
// With a slide mode other than 0 the checked slider follows the page scroll.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class IndicatorView extends View {
    private static final int STYLE_CIRCLE = 0;
    private static final int MODE_NORMAL = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int style = STYLE_CIRCLE;
    private int slideMode = MODE_NORMAL;
    private int normalColor = Color.LTGRAY;
    private int checkedColor = Color.DKGRAY;
    private float sliderWidth;
    private float sliderHeight;
    private float gap;
    private ViewPager2 pager;
    private int pageCount;
    private int current;
    private float offset;

    private final ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (slideMode == MODE_NORMAL) return;
            current = position;
            offset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            current = position;
            offset = 0f;
            invalidate();
        }
    };

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        sliderWidth = 8 * density;
        sliderHeight = 8 * density;
        gap = 8 * density;
    }

    public void setIndicatorStyle(int style) {
        this.style = style;
        invalidate();
    }

    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        invalidate();
    }

    public void setSliderWidth(float width) {
        sliderWidth = width;
        gap = width;
        requestLayout();
    }

    public void setSliderHeight(float height) {
        sliderHeight = height;
        requestLayout();
    }

    public void setupWithViewPager(ViewPager2 viewPager) {
        if (pager != null) pager.unregisterOnPageChangeCallback(pageCallback);
        pager = viewPager;
        pager.registerOnPageChangeCallback(pageCallback);
        notifyDataChanged();
    }

    /** Reads the page count and current page again from the pager. */
    public void notifyDataChanged() {
        RecyclerView.Adapter<?> adapter = pager == null ? null : pager.getAdapter();
        pageCount = adapter == null ? 0 : adapter.getItemCount();
        current = pager == null ? 0 : pager.getCurrentItem();
        offset = 0f;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(pageCount * sliderWidth + Math.max(0, pageCount - 1) * gap);
        int height = (int) Math.ceil(sliderHeight);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount <= 0) return;
        float content = pageCount * sliderWidth + (pageCount - 1) * gap;
        float left = (getWidth() - content) / 2f;
        float top = (getHeight() - sliderHeight) / 2f;
        paint.setColor(normalColor);
        for (int i = 0; i < pageCount; i++) drawSlider(canvas, left + i * (sliderWidth + gap), top);
        paint.setColor(checkedColor);
        drawSlider(canvas, left + (current + offset) * (sliderWidth + gap), top);
    }

    private void drawSlider(Canvas canvas, float x, float top) {
        rect.set(x, top, x + sliderWidth, top + sliderHeight);
        if (style == STYLE_CIRCLE) {
            canvas.drawOval(rect, paint);
        } else {
            float r = sliderHeight / 2f;
            canvas.drawRoundRect(rect, r, r, paint);
        }
    }
}
