package io.privonor.sdk.custom

import java.net.URI
import java.net.URISyntaxException

/**
 * Describes the way the user engaged with a campaign.
 *
 * Use [appendToUrl] to add this engagement parameter to an URL.
 */
sealed class CampaignEngagementType(val type: String) {
    /**
     * Engagement type `click_to_app`.
     */
    data object Click : CampaignEngagementType("click_to_app")

    /**
     * Engagement type `engaged_click`.
     */
    data object Engage : CampaignEngagementType("engaged_click")

    /**
     * [appendToUrl] adds the campaign engagement type to an URL as a query parameter.
     * An URL that already carries the parameter is returned unchanged.
     *
     * Note: This does not alter the original URL, but creates a new string instead.
     */
    @Throws(URISyntaxException::class)
    fun appendToUrl(url: String): String {
        val campaignEngagementTypeParam = "$PARAM_NAME=$type"

        /**
         * Case-insensitive check on the raw string, so any existing value of the parameter is
         * kept.
         */
        if (url.contains("$PARAM_NAME=", true)) {
            return url
        }

        val uri = URI(url)
        /**
         * Appended after any existing query with '&'; with no query the parameter becomes the
         * whole query.
         */
        val newQuery = uri.rawQuery?.let { "$it&${campaignEngagementTypeParam}" }
            ?: campaignEngagementTypeParam
        /**
         * Rebuilt from the raw parts, so escaped characters such as %26, %3D or %2F stay escaped.
         */
        return buildString {
            uri.scheme?.let { append(it).append(':') }
            uri.rawAuthority?.let { append("//").append(it) }
            uri.rawPath?.let { append(it) }
            append('?').append(newQuery)
            uri.rawFragment?.let { append('#').append(it) }
        }
    }

    companion object {
        /**
         * [PARAM_NAME] is the name of the query parameter to identify the campaign engagement type.
         */
        const val PARAM_NAME = "campaign_engagement_type"
    }
}
