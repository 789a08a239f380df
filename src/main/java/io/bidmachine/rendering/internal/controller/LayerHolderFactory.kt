/*
 * Acts as a no-argument function that builds a new AdLayerHolder on every invoke call.
 */
package io.bidmachine.rendering.internal.controller

internal class LayerHolderFactory(
    private val controller: AdPhaseControllerImpl,
) : () -> AdPhaseControllerImpl.AdLayerHolder {

    override fun invoke() = io.bidmachine.rendering.internal.controller.AdLayerHolder()

}
