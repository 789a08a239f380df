/*
 * Builds a new AnimationGroup from the model's current animations on every invoke, so separate
 * calls never return the same group instance.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.groups.AnimationGroup
import io.bidmachine.rendering.model.AnimationSource

private class AnimationGroupSupplier(model: AnimationSource) : () -> AnimationGroup {
    private val model: AnimationSource = model
    override fun invoke(): AnimationGroup = AnimationGroup(model.getAnimations())
}
