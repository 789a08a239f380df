/*
 * Serializable wrapper that nests a list of ExceptionInfo under a "values" field.
 */
package com.moloco.sdk.internal.error.crash.model

import kotlinx.serialization.Serializable

@Serializable
internal class ExceptionValues(
    val values: List<ExceptionInfo>
)
