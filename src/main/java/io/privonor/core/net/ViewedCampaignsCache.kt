/*
 * Reads the String-to-Time map stored under viewedCampaigns once, when the cache is constructed.
 */
package io.privonor.core.net

import io.privonor.storage.Storage
import io.privonor.utils.Time

internal class ViewedCampaignsCache(val storage: Storage) {
    var viewedCampaigns: Map<String, Time> =
        storage.getObjectMap("viewedCampaigns", Time::class.java)
}
