/*
 * Lambda that clears MinoLin.trDialogNonActivity by setting it to null.
 */
package com.minolin.tapsdk

internal val ClearTrDialogNonActivity: () -> Unit = {
    MinoLin.trDialogNonActivity = null
}
