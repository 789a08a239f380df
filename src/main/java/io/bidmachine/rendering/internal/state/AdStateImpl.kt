/*
 * Tracks an ad's lifecycle as separate atomic flags and reports changes to registered observers.
 * Most mark methods flip their flag with compareAndSet and notify only when the flip succeeds, so
 * an event fires once until the flag is reset; markShowInitiated notifies on every call and
 * markCompleted never notifies. Observers live in an insertion-ordered set, and every notification
 * runs under that set's monitor. destroy clears every flag except destroyed, sends Destroyed, then
 * drops all observers.
 */
package io.bidmachine.rendering.internal.state

import io.bidmachine.rendering.internal.log
import io.bidmachine.util.Tag
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean

open class AdStateImpl(parent: String) : AdState {

    private val logger = Tag("AdStateImpl ($parent)")

    private val loaded = AtomicBoolean(false)
    private val loading = AtomicBoolean(false)
    private val showInitiated = AtomicBoolean(false)
    private val commitVisible = AtomicBoolean(false)

    private val destroyed = AtomicBoolean(false)
    private val loadAttempted = AtomicBoolean(false)
    private val viewabilityShown = AtomicBoolean(false)
    private val shown = AtomicBoolean(false)
    private val failedToShow = AtomicBoolean(false)
    private val clicked = AtomicBoolean(false)
    private val finished = AtomicBoolean(false)

    private val appeared = AtomicBoolean(false)
    private val expired = AtomicBoolean(false)
    private val completed = AtomicBoolean(false)
    private val expanded = AtomicBoolean(false)

    /**
     * LinkedHashSet keeps registration order for callbacks and ignores an observer added twice.
     */
    private val queue = LinkedHashSet<AdState.AdStateObserver>()

    /**
     * Registered first, so each event is logged before later observers see it.
     */
    init {
        addObserver(object : AdState.AdStateObserver {
            override fun onStateChanged(source: AdState, event: AdState.AdStateEvent) {
                logger.log("Event: $event")
            }
        })
    }

    /**
     * Stays false after destroy even if a late markLoadFinished(true) sets loaded again.
     */
    override fun isReady(): Boolean {
        return loaded.get() && !isDestroyed
    }

    override fun isCommitVisible(): Boolean {
        return commitVisible.get()
    }

    override fun isShowInitiated(): Boolean {
        return showInitiated.get()
    }

    override val isDestroyed: Boolean
        get() = destroyed.get()

    override val isShown: Boolean
        get() = shown.get()

    override val isViewabilityShown: Boolean
        get() = viewabilityShown.get()

    override val isFinished: Boolean
        get() = finished.get()

    override val isCompleted: Boolean
        get() = completed.get()

    override val isAppeared: Boolean
        get() = appeared.get()

    final override fun addObserver(observer: AdState.AdStateObserver) {
        // After destroy the set is cleared for good, so later registrations are ignored.
        if (isDestroyed) {
            return
        }
        synchronized(queue) {
            queue.add(observer)
        }
    }

    final override fun removeObserver(observer: AdState.AdStateObserver) {
        synchronized(queue) {
            queue.remove(observer)
        }
    }

    override fun markFinished(): Boolean {
        // compareAndSet lets only the first caller succeed; later calls return false without
        // notifying.
        return finished.compareAndSet(false, true).also {
            if (it) {
                notifyObservers(AdState.AdStateEvent.Finished)
            }
        }
    }

    override fun markExpired(): Boolean {
        return expired.compareAndSet(false, true).also {
            if (it) {
                notifyObservers(AdState.AdStateEvent.Expired)
            }
        }
    }

    override fun markLoadingStarted(): Boolean {
        return loading.compareAndSet(false, true).also {
            if (it) {
                notifyObservers(AdState.AdStateEvent.LoadingStarted)
            }
        }
    }

    override fun markLoadFinished(isSuccess: Boolean): Boolean {
        // Loading ends on either outcome, and loaded follows the latest result even when that
        // result is not reported.
        loading.set(false)
        loaded.set(isSuccess)
        // Only the first load result is reported, and none after destroy
        val ready = loadAttempted.compareAndSet(false, true) && !isDestroyed
        if (ready) {
            notifyObservers(if (isSuccess) AdState.AdStateEvent.Loaded else AdState.AdStateEvent.FailedToLoad)
        }
        // Example: a failed load followed by a successful retry returns true, then false; Loaded
        // is never sent, yet isReady turns true.
        return ready
    }

    override fun markShown(): Boolean {
        return shown.compareAndSet(false, true).also {
            if (it) {
                notifyObservers(AdState.AdStateEvent.Shown)
            }
        }
    }

    override fun markClicked(): Boolean {
        return clicked.compareAndSet(false, true).also {
            if (it) {
                notifyObservers(AdState.AdStateEvent.Clicked)
            }
        }
    }

    override fun markFailedToShow(): Boolean {
        return failedToShow.compareAndSet(false, true).also {
            if (it) {
                notifyObservers(AdState.AdStateEvent.FailedToShow)
            }
        }
    }

    override fun markShowInitiated() {
        // Not guarded by compareAndSet, so ShowInitiated is sent on every call.
        showInitiated.set(true)
        notifyObservers(AdState.AdStateEvent.ShowInitiated)
    }

    override fun setAppeared(isAppeared: Boolean): Boolean {
        // Compares against the opposite value: setAppeared(true) on false flips and sends
        // Appeared, while a second setAppeared(true) finds true, returns false and stays silent.
        return appeared.compareAndSet(!isAppeared, isAppeared).also {
            if (it) {
                notifyObservers(
                    if (isAppeared) AdState.AdStateEvent.Appeared else AdState.AdStateEvent.Disappeared
                )
            }
        }
    }

    override fun destroy() {
        // destroyed is set first and never cleared, so isReady and markLoadFinished treat the ad
        // as destroyed from here on.
        destroyed.set(true)
        loaded.set(false)
        loading.set(false)

        showInitiated.set(false)
        commitVisible.set(false)

        // Resetting the once-only flags lets most later mark calls succeed again, though after the
        // clear below no observer remains to hear them.
        loadAttempted.set(false)
        viewabilityShown.set(false)
        shown.set(false)
        failedToShow.set(false)
        clicked.set(false)
        finished.set(false)

        appeared.set(false)
        expired.set(false)
        completed.set(false)
        expanded.set(false)

        // Sent before the clear so observers such as AdStateScope still receive Destroyed.
        notifyObservers(AdState.AdStateEvent.Destroyed)
        synchronized(queue) { queue.clear() }
    }

    private fun notifyObservers(event: AdState.AdStateEvent) {
        synchronized(queue) {
            // Iterating a copy lets an observer remove itself during its callback; the monitor is
            // reentrant, so that removal does not block.
            queue.toList().forEach {
                it.onStateChanged(this@AdStateImpl, event)
            }
        }
    }

    override fun markViewabilityShown(): Boolean {
        return viewabilityShown.compareAndSet(false, true).also {
            if (it) {
                notifyObservers(AdState.AdStateEvent.ViewabilityShow)
            }
        }
    }

    override fun markCommitVisible(): Boolean {
        return commitVisible.compareAndSet(false, true).also {
            if (it) {
                notifyObservers(AdState.AdStateEvent.CommitVisible)
            }
        }
    }

    override fun markCompleted() {
        completed.set(true)
    }

    override fun markExpanded(): Boolean {
        return expanded.compareAndSet(false, true).also {
            if (it) {
                notifyObservers(AdState.AdStateEvent.Expanded)
            }
        }
    }

    override fun markCollapsed(): Boolean {
        // Succeeds only from the expanded state, so Collapsed never arrives without an Expanded
        // since the last reset.
        return expanded.compareAndSet(true, false).also {
            if (it) {
                notifyObservers(AdState.AdStateEvent.Collapsed)
            }
        }
    }
}
