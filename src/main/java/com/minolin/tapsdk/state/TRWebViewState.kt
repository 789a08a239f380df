package com.minolin.tapsdk.state

/**
 * What the page asks of the web view that shows it.
 */
sealed class TRWebViewState {
    object CloseWebView : TRWebViewState()
    object ShowAbandonButton : TRWebViewState()
    object ShowCloseButton : TRWebViewState()
    data class UpdateWebViewDimensions(val height: Float?) : TRWebViewState()
}
