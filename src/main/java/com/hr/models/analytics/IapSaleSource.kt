/*
 * Sale entry points, each with a string; HudHead maps to "HUDHead", so use source, not name.
 */
package com.hr.models.analytics

enum class IapSaleSource(val source: String) {
    Other("Other"),
    AutoPopup("AutoPopup"),
    HudHead("HUDHead"),
    SalesTab("SalesTab"),
    DeepLink("DeepLink"),
    Push("Push")
}
