/*
 * Shows a horizontally scrolling row of round color swatches inside one LinearLayout, whose child
 * 0 is always a narrow padding view. Swatches are inserted right after that padding by addColor or
 * before the current last child by addColorToEnd. Each swatch click goes through onItemSelected,
 * which moves the selected indicator and reports the child position minus one. Once the scope is
 * ready, colors picked in the custom dialog are appended and selected, and that subscription is
 * cleared on detach.
 */
package com.valritix.android.featurecommon.color

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.requireActivityFragmentManager
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.databinding.ColorPickerItemBinding
import com.hr.ui.color.ColorModule
import com.hr.ui.color.CustomColorPickerDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.rx2.asFlowable
import life.shank.Scope
import life.shank.android.AutoScoped
import org.cocos2dx.lib.R

class ColorPickerLayout
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : HorizontalScrollView(context, attrs, defStyle), AutoScoped {
    internal val linearLayout = LinearLayout(context)
    private val viewColorMap = mutableMapOf<View, Int>()
    private val disposables = CompositeDisposable()
    // The swatch whose indicator is currently visible; it is null until the first selection and
    // again after clear.
    private var currentSelected: View? = null

    // Must be set before any click or picked color reaches onItemSelected, or reading this
    // lateinit field throws UninitializedPropertyAccessException.
    private lateinit var onColorSelectedListener: OnColorSelectedListener

    interface OnColorSelectedListener {
        fun onColorSelected(index: Int, color: Int)
    }

    init {
        addView(linearLayout)
        // After addView the child already has params from HorizontalScrollView; they are edited
        // and reassigned so the new size takes effect.
        with(linearLayout.layoutParams) {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            linearLayout.layoutParams = this
        }
        linearLayout.orientation = LinearLayout.HORIZONTAL
        addPaddingView(0)

        onScopeReady { scope ->
            ColorModule.colorPickedListener(scope)
                .asFlowable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog { backgroundColor ->
                    addColorToEnd(backgroundColor.value)
                    // Posted, so it runs after the insertion. With padding, A and a trailing view,
                    // the new swatch goes in at index 2 and childCount - 2 is 2, which is that
                    // swatch.
                    post {
                        onItemSelected(
                            linearLayout.getChildAt(linearLayout.childCount - 2),
                            backgroundColor.value
                        )
                    }
                }.addTo(disposables)
        }
    }

    internal fun addColorToEnd(color: Int) {
        val index = linearLayout.childCount - 1
        addColor(color, index)
        // Posted so the scroll runs after the insertion has been handled rather than against the
        // old content width.
        post {
            fullScroll(FOCUS_RIGHT)
        }
    }

    // Index 1 puts the newest color first, so it is reported as index 0.
    fun addColor(color: Int) {
        addColor(color, 1)
    }

    override fun onDetachedFromWindow() {
        disposables.clear()
        super.onDetachedFromWindow()
    }

    private fun addColor(color: Int, index: Int) {
        // Only white and 0 (fully transparent) show the overlay. White and all other colors use
        // the gray_5 border, and 0 uses gray_1.
        val isWhite = color == Color.WHITE
        val isClear = color == 0
        val showOverlay = isWhite || isClear

        val binding = ColorPickerItemBinding.inflate(layoutInflater, this, false)
        val view = binding.root
        viewColorMap[view] = color
        with (binding.colorPickerItemView) {
            binding.colorPickerItemOverlay.setBackgroundResource(
                when {
                    isWhite -> R.drawable.circle_border_1dp_gray_5
                    isClear -> R.drawable.circle_border_1dp_gray_1
                    else -> R.drawable.circle_border_1dp_gray_5
                }
            )
            binding.colorPickerItemOverlay.visibility = if (showOverlay) VISIBLE else GONE
            // mutate() gives this swatch its own drawable state, so the tint does not spread to
            // other views that share the background.
            background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }

        view.setOnThrottledClickListener {
            onItemSelected(view, color)
        }

        linearLayout.addView(view, index)
    }

    internal fun onItemSelected(view: View, color: Int) {
        val currentView = currentSelected
        // Clicking the swatch that is already selected does nothing and does not notify the
        // listener.
        if (currentView == null || currentView != view) {
            currentView?.let { deselectItem(it) }
            selectItem(view)

            currentSelected = view
            // Child 0 is the leading padding view, so item indices are shifted by one
            onColorSelectedListener.onColorSelected(linearLayout.indexOfChild(view) - 1, color)
        }
    }

    fun addCustomColorPickerView() {
        // The view is appended after all swatches. Colors chosen in the dialog it opens come back
        // through the subscription set up in init.
        val view =
            LayoutInflater.from(context).inflate(com.pz.life.android.R.layout.custom_color_picket_item, this, false)
        linearLayout.addView(view)

        view.setOnThrottledClickListener {
            onScopeReady { scope ->
                CustomColorPickerDialog.show(requireActivityFragmentManager, scope)
            }
        }
    }

    fun selectItem(index: Int) {
        // An index past the end falls back to the first color after the padding view; if no such
        // child exists nothing is selected.
        val viewToBeSelected = linearLayout.getChildAt(index + 1) ?: linearLayout.getChildAt(1) ?: return
        // Unlike onItemSelected, this path never calls the listener.
        currentSelected?.let { deselectItem(it) }
        currentSelected = viewToBeSelected
        selectItem(viewToBeSelected)
    }

    private fun selectItem(view: View) {
        view.findViewById<View>(com.pz.life.android.R.id.colorPickerItemSelectedIndicator)?.visibility = VISIBLE
    }

    private fun deselectItem(view: View) {
        view.findViewById<View>(com.pz.life.android.R.id.colorPickerItemSelectedIndicator)?.visibility = GONE
    }

    fun clear() {
        // This also removes the custom picker view, so it must be added again if needed.
        linearLayout.removeAllViews()
        addPaddingView(0)
        currentSelected = null
    }

    // True when only the padding view remains. A row that holds just the custom picker view is not
    // empty.
    fun isEmpty(): Boolean = linearLayout.childCount == 1

    fun setOnColorSelectedListener(onColorSelectedListener: OnColorSelectedListener) {
        this.onColorSelectedListener = onColorSelectedListener
    }

    // 10dp wide and as tall as a swatch (color_picker_size).
    private fun addPaddingView(index: Int) {
        val view = View(context)
        linearLayout.addView(view, index)
        view.layoutParams.apply {
            width = DesignUtils.dp2px(10f)
            height = context.resources.getDimension(R.dimen.color_picker_size).toInt()
            view.layoutParams = this
        }
    }
}
