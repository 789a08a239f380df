/*
 * Matches a view during view-tree searches only when that view is an AdView.
 */
package io.bidmachine.rendering.utils

import android.view.View
import io.bidmachine.rendering.ad.view.AdView

internal object RendererViewPredicate : (View) -> Boolean {

    private fun isRendererView(view: View): Boolean {
        return view is AdView
    }

    override fun invoke(view: View): Boolean = isRendererView(view)

}
