/*
 * Decides whether a tap on a WebView creative led to an engaged click and reports it through
 * params.callbacks. The visual path, for playable and interactive profiles, first runs an ambient
 * loop that learns how much the view changes on its own (maxDiff, baselineDiff). onCreativeClick
 * then measures post-click change and reports VISUAL_DIFF only if it beats both a fixed threshold
 * and the ambient level. The semantic path turns onExpand and onCollapse into reports after a
 * fixed interaction window unless onExternalNavigation cancels them first. All coroutines share
 * one scope on the main dispatcher, and release ends the session.
 */
package io.bidmachine.rendering.internal.detector.engagedclick

import android.os.SystemClock
import android.webkit.WebView
import io.bidmachine.iab.mraid.MraidWebViewController
import io.bidmachine.rendering.internal.Logger
import io.bidmachine.rendering.model.engagedclick.CreativeProfile
import io.bidmachine.rendering.model.engagedclick.CreativeProfileInfo
import io.bidmachine.rendering.model.engagedclick.EngagedClickAction
import io.bidmachine.rendering.model.engagedclick.EngagedClickParams
import io.bidmachine.rendering.model.engagedclick.EngagedClickRecord
import io.bidmachine.rendering.model.engagedclick.ProfileThresholds
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Detects engaged click interactions on a WebView-backed creative.
 *
 * Combines two detection paths:
 *  - Screenshot pixel diff (screenshot-based)
 *  - MRAID semantics (collapse / expand)
 */
class EngagedClickDetector(
    private val params: EngagedClickParams,
    private val visualDiffEngine: VisualDiffEngine
) {

    /**
     * Builds the default engine from the same params; create goes through this constructor.
     */
    constructor(params: EngagedClickParams) : this(params, DefaultVisualDiffEngine(params))

    companion object {
        // Only these profiles use the visual path; start and onCreativeClick both check
        // membership.
        private val visualProfiles = listOf(
            CreativeProfile.PLAYABLE,
            CreativeProfile.LIKELY_PLAYABLE,
            CreativeProfile.INTERACTIVE_HTML
        )

        fun create(
            params: EngagedClickParams,
            mraidWebViewController: MraidWebViewController
        ): EngagedClickDetector {
            // Without create, webViewRef stays null and startVisualDetect and onCreativeClick
            // return early.
            return EngagedClickDetector(params).apply {
                webViewRef = WeakReference(mraidWebViewController.getWebView())
            }
        }
    }

    // ── Creative state ────────────────────────────────────────────────────────

    // Kept as a WeakReference so the WebView can be released.
    private var webViewRef: WeakReference<WebView>? = null

    /**
     * Null once released or collected, which makes every visual entry point return without work.
     */
    private val webView: WebView? get() = webViewRef?.get()

    /**
     * Public and mutable; start and onCreativeClick read it when called, and each report copies
     * its profile and source when it fires.
     */
    var profile: CreativeProfileInfo = params.creativeProfileInfo

    // ── Visual detection state ────────────────────────────────────────────────────

    private var maxDiff = 0.0
    /**
     * baselineDiff is the diff between the first ambient shot and one taken 50 ms later; maxDiff
     * is the largest frame-to-frame ambient diff. measureClickDiff reads both.
     */
    private var baselineDiff = 0.0

    // Ambient sampling loop and post-click measurement
    private var visualJob: Job? = null
    /**
     * semanticJob holds the running measureClickDiff coroutine; onCreativeClick skips clicks while
     * it is active, and onExpand, onCollapse and onExternalNavigation cancel it.
     */
    private var semanticJob: Job? = null

    // Set once the visual path has reported; further clicks are ignored
    private var clickReported = false

    /**
     * A timeoutMs of zero or below falls back to 2500 ms, so 0 or -1 gives a 2.5 s window.
     */
    private val interactionWindowMs: Long = params.timeoutMs.takeIf { it > 0 } ?: 2500L

    /**
     * Delayed semantic report jobs; finished ones are pruned on each schedule.
     */
    private val pendingJobs = mutableListOf<Job>()

    // ── Coroutine session ─────────────────────────────────────────────────────

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    // ── Public API ────────────────────────────────────────────────────────────

    /**
     * Starts the ambient visual sampling if the creative profile is eligible.
     */
    fun start() {
        if (visualProfiles.contains(profile.creativeProfile)) {
            Logger.log("EngagedClick", "visualDetect start() PROFILE IS: ${profile.creativeProfile}")
            startVisualDetect()
        }
    }

    fun startVisualDetect() {
        // Needs thresholds and a live WebView. visualRunning is never reset, so the ambient loop
        // starts through here at most once per detector.
        if (params.thresholds == null) return
        val webView = webView ?: return
        if (visualRunning.compareAndSet(false, true)) {
            Logger.log("EngagedClick", "startVisualDetect profile: ${profile.creativeProfile}")
            maxDiff = 0.0
            baselineDiff = 0.0
            // A 300 ms delay comes before the base shot.
            visualJob = launchVisualLoop(webView, initialDelayMs = 300)
        }
    }

    /**
     * Takes a base shot, then a child coroutine stores a 50 ms diff in baselineDiff while six
     * shots 250 ms apart (about 1.8 s after start) keep the largest consecutive diff in maxDiff. A
     * failed base capture ends the loop; a failed later frame is skipped and lastShot is kept, so
     * the next diff spans a longer gap.
     */
    private fun launchVisualLoop(
        webView: WebView,
        initialDelayMs: Long
    ): Job = scope.launch {
        delay(initialDelayMs.milliseconds)
        val baseShot = visualDiffEngine.detect(webView) ?: return@launch
        Logger.log("EngagedClick", "ambient phase base Shot")

        // A child of the loop job, so cancelling visualJob on restart cancels it too.
        launch {
            delay(50.milliseconds)
            val shot = visualDiffEngine.detect(webView) ?: return@launch
            baselineDiff = visualDiffEngine.compare(baseShot, shot)
        }

        var lastShot = baseShot
        repeat(6) {
            delay(250.milliseconds)
            val current = visualDiffEngine.detect(webView) ?: return@repeat
            val diff = visualDiffEngine.compare(lastShot, current)
            Logger.log("EngagedClick", "ambient phase computed diff=$diff")
            // A diff of 0.9 or more (at least 58 of 64 cells) restarts the loop with a 50 ms
            // delay. ambientRestarted is never reset, so this happens only once per detector.
            if (diff >= 0.9 && ambientRestarted.compareAndSet(false, true)) {
                Logger.log("EngagedClick", "ambient phase RESTARTED")
                restartVisualLoop()
                // restartVisualLoop has already cancelled this job and reset both ambient values,
                // so nothing from this run survives.
                return@launch
            }
            if (diff > maxDiff) {
                maxDiff = diff
            }
            lastShot = current
        }
    }

    /**
     * Cancels a running click measurement and schedules an [EngagedClickAction.EXPAND] report.
     */
    fun onExpand() {
        // Cancelling first stops a click measurement in flight from reporting after an expand.
        cancelSemanticJob()
        scheduleSemanticReport(EngagedClickAction.EXPAND)
    }

    /**
     * Cancels a running click measurement and schedules an [EngagedClickAction.COLLAPSE] report.
     */
    fun onCollapse() {
        cancelSemanticJob()
        scheduleSemanticReport(EngagedClickAction.COLLAPSE)
    }

    fun onExternalNavigation(url: String) {
        Logger.log("EngagedClick", "External navigation detected: $url")
        cancelSemanticJob()
        // Drops a running click measurement and every semantic report still waiting out its
        // window.
        cancelPendingJobs()
    }

    /**
     * Cancels all running coroutines and releases the WebView reference.
     */
    fun release() {
        // Scope cancellation is permanent: coroutines launched later are cancelled at once, so a
        // released detector cannot be restarted.
        scope.cancel()
        visualJob = null
        semanticJob = null
        pendingJobs.clear()
        webViewRef?.clear()
        webViewRef = null
    }

    /**
     * Evaluates a screenshot pixel-diff sequence to determine if a click occurred.
     *
     * Two strategies depending on the ambient peak diff:
     *  - **Pair** (`ambientThreshold * maxDiff > 1.0`): a second shot is captured 50ms
     *    after the base shot and compared directly against the ambient baseline.
     *  - **Burst-compare**: three frames are captured at 250ms intervals, the peak
     *    diff is compared against the ambient peak diff.
     *
     * @param thresholds Click detection thresholds.
     * @param startTime SystemClock timestamp of the click.
     */
    private suspend fun measureClickDiff(
        webView: WebView,
        thresholds: ProfileThresholds,
        startTime: Long,
    ) {
        // Snapshots the ambient values at click time so loop updates during the measurement do not
        // change this decision.
        val originalMaxDiff = maxDiff
        val originalAmbient = baselineDiff

        // With ambientThreshold 2.0 and maxDiff 0.6, 2.0*0.6=1.2>1 and the pair path runs. The
        // burst test would demand a diff above 1.0, which the default engine's ratio cannot reach.
        val singleShot = thresholds.ambientThreshold * originalMaxDiff > 1.0
        val success: Boolean
        val ambientDiff: Double

        // Waits 100 ms after the click before the base image.
        delay(100.milliseconds)
        val baseImage = visualDiffEngine.detect(webView) ?: return

        val maxPostDiff = if (singleShot) {
            delay(50.milliseconds)
            val image = visualDiffEngine.detect(webView) ?: return
            val maxPostDiff = visualDiffEngine.compare(baseImage, image)
            ambientDiff = originalAmbient
            // With diffThreshold 0.1, ambientThreshold 2.0 and baselineDiff 0.05, a post diff of
            // 0.12 passes (0.12≥0.1 and 0.12≥0.1).
            success = maxPostDiff >= thresholds.diffThreshold &&
                    maxPostDiff >= thresholds.ambientThreshold * ambientDiff

            maxPostDiff
        } else {
            var lastImage = baseImage
            var maxPostDiff = 0.0
            // Three shots 250 ms apart; a failed capture skips its frame, and if all fail
            // maxPostDiff stays 0.0.
            repeat(3) {
                delay(250.milliseconds)
                val image = visualDiffEngine.detect(webView) ?: return@repeat
                val diff = visualDiffEngine.compare(lastImage, image)
                Logger.log("EngagedClick", "postClick phase computed diff=$diff")
                if (diff > maxPostDiff) {
                    maxPostDiff = diff
                }
                lastImage = image
            }

            // The burst path is weighed against the ambient peak diff
            ambientDiff = originalMaxDiff
            success = maxPostDiff >= thresholds.diffThreshold &&
                    maxPostDiff >= thresholds.ambientThreshold * ambientDiff
            maxPostDiff
        }

        Logger.log("EngagedClick", "postClick Phase finished. diff=$maxPostDiff")

        if (success) {
            Logger.log("EngagedClick", "EngagedClick reported")
            // clickReported is never cleared, so the visual path reports at most once per
            // detector.
            clickReported = true
            reportEngagedClick(
                EngagedClickRecord(
                    action = EngagedClickAction.VISUAL_DIFF,
                    creativeProfile = profile.creativeProfile,
                    profileSource = profile.profileSource,
                    maxDiff = maxPostDiff,
                    ambientDiff = ambientDiff,
                    elapsedTime = SystemClock.elapsedRealtime() - startTime
                )
            )
        }
    }

    // ── Analysis ──────────────────────────────────────────────────────────────

    private val ambientRestarted = AtomicBoolean(false)
    private val visualRunning = AtomicBoolean(false)

    fun onCreativeClick() {
        val thresholds = params.thresholds ?: return
        Logger.log("EngagedClick", "Creative clicked")
        if (visualProfiles.contains(profile.creativeProfile)) {
            if (clickReported) {
                Logger.log("EngagedClick", "Visual path already reported in this phase, input ignored")
                return
            }
            // A click during an active measurement is dropped rather than restarting it, so
            // startTime stays tied to the first click.
            if (semanticJob?.isActive == true) {
                return
            }
            val webView = webView ?: return
            val startTime = SystemClock.elapsedRealtime()
            // The launched measurement holds the WebView strongly until it finishes or is
            // cancelled.
            semanticJob = scope.launch {
                measureClickDiff(webView, thresholds, startTime)
            }
        }
    }

    private fun restartVisualLoop() {
        val webView = webView ?: return
        // Cancelling the old loop also cancels its baselineDiff child before the ambient values
        // are reset.
        visualJob?.cancel()
        visualJob = null
        maxDiff = 0.0
        baselineDiff = 0.0
        visualJob = launchVisualLoop(webView, initialDelayMs = 50)
    }

    // ── Cleanup ───────────────────────────────────────────────────────────────

    private fun cancelSemanticJob() {
        semanticJob?.cancel()
        semanticJob = null
    }

    private fun cancelPendingJobs() {
        pendingJobs.forEach { it.cancel() }
        pendingJobs.clear()
    }

    private fun reportEngagedClick(record: EngagedClickRecord) {
        Logger.log("EngagedClick", "reportEngagedClick: $record")
        // Without callbacks the record is only logged.
        params.callbacks?.reportEngagedClick(record)
    }

    // ── Semantic path ─────────────────────────────────────────────────────────

    /**
     * Opens a fixed-length interaction window for a semantic (collapse/expand) event.
     *
     * After the interaction window expires, the event is reported.
     */
    fun scheduleSemanticReport(action: EngagedClickAction) {
        Logger.log("EngagedClick", "scheduleSemanticReport: ${action.label}")
        val startTime = SystemClock.elapsedRealtime()
        // Each action gets its own job, so an expand and then a collapse produce two reports
        // unless onExternalNavigation or release cancels them.
        pendingJobs.removeAll { it.isCompleted }
        pendingJobs.add(
            scope.launch {
                // elapsedTime therefore comes out near interactionWindowMs, about 2500 ms with the
                // default window.
                delay(interactionWindowMs.milliseconds)
                reportEngagedClick(
                    EngagedClickRecord(
                        action = action,
                        creativeProfile = profile.creativeProfile,
                        profileSource = profile.profileSource,
                        maxDiff = null,
                        ambientDiff = null,
                        elapsedTime = SystemClock.elapsedRealtime() - startTime
                    )
                )
                Logger.log("EngagedClick", "endInteractionWindow: ${action.label}")
            }
        )
    }
}
