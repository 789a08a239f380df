package io.bidmachine.rendering.utils

import io.bidmachine.rendering.model.engagedclick.CreativeProfile
import io.bidmachine.rendering.model.engagedclick.CreativeProfileInfo
import io.bidmachine.rendering.model.engagedclick.EngagedClickSource

/**
 * Heuristic classifier for AdM payloads.
 *
 * **Ordering (first match wins)**:
 * 1. Playable signals.
 * 2. Canvas / WebGL / common HTML5 game heuristics.
 * 3. Event listeners on touch / pointer events.
 * 4. External script tags — only when the payload does not exceed [SHORT_MARKUP_LENGTH].
 *
 * Otherwise returns the default profile.
 */
object AdMarkupClassifier {

    /**
     * Past this length an external script tag is not enough on its own to mark a payload
     * interactive.
     */
    private const val SHORT_MARKUP_LENGTH = 1_500

    private val playableMarkers = listOf(
        "appdata.playable",
        "\"type\":\"p\"",
        "playable_click",
        "engaged_click_tracker",
        "tmlPlay",
        "window.dapi",
        "playable.js",
        "asset_provider=luna",
        "af_ad_type=playable",
        "af_ad_format=playable",
        "game.js",
        "playableInteraction",
        "playablefactory"
    ).map(String::lowercase)

    private val interactiveMarkers = listOf(
        "<canvas",
        "webgl",
        "requestAnimationFrame",
        "ontouchstart",
        "phaser",
        "pixi",
        "cocos",
        "createjs",
        "playcanvas",
        "three.js",
        "bamAdConfig"
    ).map(String::lowercase)

    /**
     * Matches addEventListener with touch or pointer event names, quoted or not, such as
     * addEventListener('touchstart'.
     */
    private val clickListenerPatterns = listOf(
        Regex(
            "addEventListener\\s*\\(\\s*[\"'`]?(touch|pointer)",
            RegexOption.IGNORE_CASE
        )
    )

    /**
     * Detects `<script ... src="http`.
     */
    private val scriptExternalSrcPattern = Regex(
        "<script[^>]*src\\s*=\\s*[\"']?http",
        RegexOption.IGNORE_CASE
    )

    fun classify(adm: String): CreativeProfileInfo {
        // Lowercasing once lets every marker list match case-insensitively, which is why each list
        // is lowercased when built.
        val content = adm.lowercase()

        // Playable markers are checked first, so a payload with both a playable marker and a
        // canvas is LIKELY_PLAYABLE.
        if (playableMarkers.any(content::contains)) {
            return CreativeProfileInfo(
                creativeProfile = CreativeProfile.LIKELY_PLAYABLE,
                profileSource = EngagedClickSource.ADM_HINT
            )
        }

        // Interactive markers and listener patterns give the same profile, so their order here
        // doesn't change the result.
        if (interactiveMarkers.any(content::contains) ||
            clickListenerPatterns.any { it.containsMatchIn(content) }
        ) {
            return CreativeProfileInfo(
                creativeProfile = CreativeProfile.INTERACTIVE_HTML,
                profileSource = EngagedClickSource.ADM_HINT
            )
        }

        // External script tags only count as a hint on short payloads.
        if (content.length <= SHORT_MARKUP_LENGTH && scriptExternalSrcPattern.containsMatchIn(content)) {
            return CreativeProfileInfo(
                creativeProfile = CreativeProfile.INTERACTIVE_HTML,
                profileSource = EngagedClickSource.ADM_HINT
            )
        }

        // Reached for an empty payload and for any payload with no signal.
        return CreativeProfileInfo.getDefault()
    }
}
