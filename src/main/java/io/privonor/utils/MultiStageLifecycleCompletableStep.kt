/*
 * Tracks one completion step per constant of an enum, plus a final step that completes once all
 * stage steps have completed. Stages are completed by enum value; wait with a stage listens on
 * that stage, and wait without one listens on the final step.
 */
package io.privonor.utils

import kotlin.reflect.KClass

internal class MultiStageLifecycleCompletableStep<T : Enum<T>>(clazz: KClass<T>) {
    /**
     * Holds an entry for each enum constant, so lookups by stage never return null.
     */
    val stepsByStage: Map<T, LifecycleCompletableStep> =
        requireNotNull(clazz.java.enumConstants) { "Enum has no constants: ${clazz.qualifiedName}" }
            .associateWith { LifecycleCompletableStep() }
    val finalStep: LifecycleCompletableStep = LifecycleCompletableStep()

    fun resetStage(stage: T, resetListeners: Boolean = true) {
        stepsByStage[stage]?.reset(resetListeners)
    }

    fun reset(resetSteps: Boolean = true, resetFinal: Boolean = true) {
        stepsByStage.values.forEach { it.reset(resetSteps) }
        finalStep.reset(resetFinal)
    }

    fun wait(stage: T? = null, listener: (TaskCompletionResult) -> Unit) {
        if (stage != null) {
            stepsByStage[stage]?.wait(listener)
            return
        }
        finalStep.wait(listener)
    }

    fun complete(stage: T, result: TaskCompletionResult) {
        stepsByStage[stage]?.complete(result)
        // The isCompleted check stops later stage completions from completing the final step
        // again.
        if (isAllCompleted() && !finalStep.isCompleted) {
            // The final step reports the first stage failure, or success if every stage succeeded
            val failure = stepsByStage.values.firstNotNullOfOrNull { it.result as? TaskCompletionResult.Failure }
            finalStep.complete(failure ?: TaskCompletionResult.Success)
        }
    }

    fun isAllCompleted(): Boolean {
        return stepsByStage.values.all { it.isCompleted }
    }
}
