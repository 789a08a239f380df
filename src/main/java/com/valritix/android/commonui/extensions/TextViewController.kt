package com.valritix.android.commonui.extensions

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

/**
 * Joins a text field to a state: what the user types goes to onTextChanged, and text set from the
 * state (text, setText) is shown without calling it back, and left alone when already shown, so
 * the cursor stays. The fragment form finds its field in each new view of the fragment.
 */
class TextViewController private constructor(
    private val find: () -> TextView,
    private val onTextChanged: (String) -> Unit
) {
    constructor(textView: TextView, onTextChanged: (String) -> Unit) : this({ textView }, onTextChanged) {
        view()
    }

    constructor(fragment: Fragment, @IdRes id: Int, onTextChanged: (String) -> Unit) :
        this({ fragment.requireView().findViewById<TextView>(id)!! }, onTextChanged) {
        fragment.viewLifecycleOwnerLiveData.observe(fragment) { if (it != null) view() }
    }

    private var attached: TextView? = null
    private var updating = false

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            if (!updating) onTextChanged(s?.toString().orEmpty())
        }
    }

    private fun view(): TextView {
        val view = find()
        if (attached !== view) {
            attached?.removeTextChangedListener(watcher)
            view.addTextChangedListener(watcher)
            attached = view
        }
        return view
    }

    var text: String
        get() = view().text.toString()
        @JvmName("assignText")
        set(value) = setText(value)

    fun setText(value: String) {
        val view = view()
        if (view.text.toString() == value) return
        updating = true
        view.text = value
        updating = false
    }
}
