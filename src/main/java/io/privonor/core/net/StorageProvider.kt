/*
 * Lazily builds a ViewedCampaignsCache backed by ServiceLocator storage on first access.
 */
package io.privonor.core.net

internal var viewedCampaignsCache = lazy { ViewedCampaignsCache(
    ServiceLocator.storage()) }
