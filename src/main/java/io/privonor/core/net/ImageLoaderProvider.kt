/*
 * Builds a new image loader on each call, all sharing the executor provider's scope.
 */
package io.privonor.core.net

import io.privonor.internal.imageloader.DefaultImageLoader

/**
 * @hide
 */
internal object ImageLoaderProvider :
    () -> DefaultImageLoader {
    private val scope by ExecutorProvider.executorScope

    override operator fun invoke() = DefaultImageLoader(scope)
}
