/*
 * Acts as a no-argument function that builds a new AdPhaseHolder on every invoke call.
 */
package io.bidmachine.rendering.internal.controller

internal class PhaseHolderFactory(
    private val controller: AdPhaseControllerImpl,
) : () -> AdPhaseControllerImpl.AdPhaseHolder {

    override fun invoke() = io.bidmachine.rendering.internal.controller.AdPhaseHolder()

}
