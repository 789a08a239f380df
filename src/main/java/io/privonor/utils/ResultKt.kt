/*
 * Replaces a failed Result's exception using transform; a success passes through unchanged.
 */
package io.privonor.utils

internal fun <T> Result<T>.mapThrowable(transform: (Throwable) -> Throwable): Result<T> {
    val exception = exceptionOrNull() ?: return this
    return Result.failure(transform(exception))
}
