/*
 * Two dialog placements on screen: CENTER or BOTTOM.
 */
package com.valritix.android.featurecommon.dialog

enum class DialogPosition {
    CENTER,
    BOTTOM
}
