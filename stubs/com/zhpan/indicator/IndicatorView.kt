// Stand-in for the page indicator view of a view-pager indicator library that no registry here
// serves: the members the app calls, drawing one dot per page of a ViewPager2 with the current
// page in the checked colour.
package com.zhpan.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2

class IndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var normalColor = 0xFFBDBDBD.toInt()
    private var checkedColor = 0xFF4F6BED.toInt()
    private var sliderWidth = 8 * resources.displayMetrics.density
    private var sliderHeight = 8 * resources.displayMetrics.density
    private var pageCount = 0
    private var currentPage = 0
    private var viewPager: ViewPager2? = null
    private var indicatorStyle = 0
    private var slideMode = 0

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            currentPage = position
            invalidate()
        }
    }

    fun setIndicatorStyle(style: Int) { indicatorStyle = style }

    fun setSlideMode(mode: Int) { slideMode = mode }

    fun setSliderColor(normal: Int, checked: Int) {
        normalColor = normal
        checkedColor = checked
        invalidate()
    }

    fun setSliderWidth(width: Float) { sliderWidth = width; requestLayout() }

    fun setSliderHeight(height: Float) { sliderHeight = height; requestLayout() }

    fun setupWithViewPager(pager: ViewPager2) {
        viewPager?.unregisterOnPageChangeCallback(pageCallback)
        viewPager = pager
        pager.registerOnPageChangeCallback(pageCallback)
        notifyDataChanged()
    }

    /** Re-reads the page count and current page from the pager's adapter. */
    fun notifyDataChanged() {
        pageCount = viewPager?.adapter?.itemCount ?: 0
        currentPage = viewPager?.currentItem ?: 0
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (pageCount > 0) (sliderWidth * (2 * pageCount - 1)).toInt() else 0
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(sliderHeight.toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = minOf(sliderWidth, sliderHeight) / 2
        for (i in 0 until pageCount) {
            paint.color = if (i == currentPage) checkedColor else normalColor
            canvas.drawCircle(sliderWidth * 2 * i + sliderWidth / 2, sliderHeight / 2, radius, paint)
        }
    }
}
