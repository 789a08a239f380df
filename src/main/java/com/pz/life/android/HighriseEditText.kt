/*
 * An EditText that lets the keyboard's Enter key perform its action.
 */
package com.pz.life.android

import android.content.Context
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText

class HighriseEditText(context: Context) : EditText(context) {

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val connection = super.onCreateInputConnection(outAttrs)
        // Only the no-enter-action bit is cleared after super fills outAttrs; for example,
        // 0x40000006 becomes 0x6 (IME_ACTION_DONE).
        outAttrs.imeOptions = outAttrs.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION.inv()
        return connection
    }
}
