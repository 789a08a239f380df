package com.draratix.android.sdk.jsAlertDialog

/**
 * AlertDialogPresenter handles showing and processing actions from the [AlertDialogView].
 */
class AlertDialogPresenter(private val jsAlertDialogView: AlertDialogView, val webViewPresenter: WebViewPresenter, val adDialogPresenter: AdDialogPresenter) {

    /**
     * Maps a button's text to the message sent to the web view when it is clicked; a missing or
     * empty entry sends nothing.
     */
    internal val buttonMessages = mutableMapOf<String, String?>()

    init {
        // Registers itself with the view so that clicks and dismissals can reach this presenter.
        jsAlertDialogView.setPresenter(this)
    }
}
