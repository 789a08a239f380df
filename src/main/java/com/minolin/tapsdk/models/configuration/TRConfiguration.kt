package com.minolin.tapsdk.models.configuration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How an offer is presented: a full web view (with its navigation bar) or a dialog.
 */
@Serializable
data class TRConfiguration(
    val webview: WebViewConfiguration? = null,
    val view: ViewConfiguration? = null,
    @SerialName("navigation_bar")
    val navigationBar: NavigationBar? = null
) {
    @Serializable
    data class WebViewConfiguration(
        val frame: Frame? = null,
        val layer: Layer? = null,
        val scrolling: Int? = null
    )

    @Serializable
    data class Frame(
        val x: Float? = null,
        val y: Float? = null,
        val width: Float? = null,
        val height: Float? = null
    )

    @Serializable
    data class Layer(
        @SerialName("corner_radius")
        val cornerRadius: Float? = null
    )

    @Serializable
    data class ViewConfiguration(
        val alpha: Float? = null,
        @SerialName("allows_touch_passthrough")
        val allowsTouchPassthrough: Int? = null
    )

    @Serializable
    data class NavigationBar(
        val title: String? = null,
        /** 0 shows the offer in the web view activity, anything else in a dialog. */
        val show: Int? = null,
        @SerialName("background_color")
        val backgroundColor: String? = null,
        @SerialName("abandon_nav_item")
        val abandonNavItem: AbandonNavItem? = null
    )

    @Serializable
    data class AbandonNavItem(
        val title: String? = null,
        @SerialName("abandon_modal")
        val abandonModal: AbandonModal? = null
    )

    @Serializable
    data class AbandonModal(
        val message: String? = null,
        @SerialName("action_title")
        val actionTitle: String? = null,
        @SerialName("dismiss_title")
        val dismissTitle: String? = null
    )
}
