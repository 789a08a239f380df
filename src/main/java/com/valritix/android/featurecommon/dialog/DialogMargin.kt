/*
 * Lists the two margin sizes a dialog can use, SMALL and MEDIUM.
 */
package com.valritix.android.featurecommon.dialog

enum class DialogMargin {
    SMALL, MEDIUM
}
