/*
 * Carries an exception as a campaign response error value.
 */
package io.privonor.sdk.custom

class PlaytimeCampaignResponseError(@JvmField val exception: Exception)
