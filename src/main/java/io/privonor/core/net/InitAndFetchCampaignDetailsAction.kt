/*
 * Starts an implicit SDK initialization and then fetches campaign details. A
 * CampaignDetailsFetcher and a CampaignFetchErrorHandler are passed to PlaytimeInitializer.init
 * with InitType.IMPLICIT. Both report to the same listener, so the caller receives results and
 * errors through one callback.
 */
package io.privonor.core.net

import io.privonor.internal.InitType
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.internal.PlaytimeStudioImpl

internal class InitAndFetchCampaignDetailsAction(private val options: PlaytimeOptions, private val tokens: List<String>, private val callback: CampaignResponseListener, private val logger: PlaytimeStudioImpl): () -> Unit {
    override fun invoke() {
        val handler = CampaignDetailsFetcher(tokens, options, callback)

        val errorHandler = CampaignFetchErrorHandler(logger, callback)
        // Use the initializer to prepare everything
        PlaytimeInitializer.init(options, InitType.IMPLICIT, handler, errorHandler)

    }
}
