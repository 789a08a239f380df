// Stand-in for the GIPHY UI SDK's GIF picker dialog (see com.giphy.sdk.ui.Giphy). With GIPHY's
// servers out of reach there are no GIFs to pick: the dialog says so, and closing it reports a
// dismissal to the listener.
package com.giphy.sdk.ui.views

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.GPHContentType

class GiphyDialogFragment : DialogFragment() {
    interface GifSelectionListener {
        fun onGifSelected(media: Media, searchTerm: String?, selectedContentType: GPHContentType)

        fun onDismissed(selectedContentType: GPHContentType)

        fun didSearchTerm(term: String)
    }

    private var gifSelectionListener: GifSelectionListener? = null

    fun setGifSelectionListener(listener: GifSelectionListener?) {
        gifSelectionListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("GIPHY")
            .setMessage("No GIFs are available.")
            .setPositiveButton(android.R.string.ok, null)
            .create()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        gifSelectionListener?.onDismissed(GPHContentType.gif)
    }

    companion object {
        @JvmStatic
        fun newInstance(): GiphyDialogFragment = GiphyDialogFragment()
    }
}
