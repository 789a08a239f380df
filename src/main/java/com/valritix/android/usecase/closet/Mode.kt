/*
 * Lists the two modes, STYLE_EVENT_OUTFIT_PICKER and CLOSET, for the closet use case.
 */
package com.valritix.android.usecase.closet

enum class Mode {
    STYLE_EVENT_OUTFIT_PICKER, CLOSET
}
