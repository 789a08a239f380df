/*
 * Shows banners at the top of an Activity and removes them on timeout, swipe or close tap. show
 * reuses a single host kept in the companion object, builds a view, adds it and, after layout,
 * slides it in and starts the timer. The view's expired and panning flags coordinate the timer,
 * the swipe callbacks and dismiss, so a timeout during a drag is deferred until the drag ends.
 */
package io.privonor.utils.widget.notification

import android.animation.ValueAnimator
import android.app.Activity
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import io.privonor.executor.JoExecutorScope
import io.privonor.internal.imageloader.PrivonorImageLoader
import io.privonor.utils.widget.enableSwipeUpToDismiss

class PrivonorNotification(
    private val exec: JoExecutorScope,
    private val imageLoader: PrivonorImageLoader
) {

    fun show(activity: Activity, param: PrivonorNotificationParam) {
        if (activity.isFinishing) return

        exec.ui {
            // Identity comparison: a host built for a different Activity is replaced by a new one
            // added to this Activity's content frame.
            if (host == null || host?.context !== activity) {
                host = PrivonorNotificationHost(activity)
                activity.findViewById<ViewGroup>(android.R.id.content).addView(host)
            }

            val duration = param.duration ?: 3000L

            val notificationView = createNotificationView(activity, param)
            host?.addNotification(notificationView)

            // Deferred with post so that top and height are measured. For example, top 0 and
            // height 120 give translationY -120, just above the host, and from there the view
            // slides to 0 and fades in over 300 ms.
            notificationView.post {
                notificationView.translationY = (-1 * (notificationView.top + notificationView.height)).toFloat()
                notificationView.animate().translationY(0f).alpha(1f)
                    .setDuration(300)
                    .setInterpolator(DecelerateInterpolator())
                    .start()

                startAutoDismissTimer(notificationView, duration)
            }
        }
    }

    private fun createNotificationView(
        activity: Activity,
        param: PrivonorNotificationParam
    ): PrivonorNotificationView {
        return PrivonorNotificationView(activity).apply {
            // Reads the counter before addNotification increments it, so the first banner gets z 1
            // and the next gets 2, keeping newer banners above older ones.
            host?.let { z = it.zIndexCounter }
            translationY = -1000f
            alpha = 0f

            setTitle(param.title)
            setMessage(activity, param.description, param.primaryColor, imageLoader, exec)

            if (!param.imageURL.isNullOrEmpty()) {
                imageLoader.loadImage(
                    param.imageURL,
                    null,
                    null,
                    { bitmap ->
                        exec.ui {
                            setImage(bitmap)
                        }
                    },
                    {
                        setImage(param.imageResource)
                    }
                )
            } else {
                setImage(param.imageResource)
            }

            enableSwipeUpToDismiss(onDismiss = { _ ->
                dismiss(this, immediately = false)
            }, onDragStart = { _ ->
                setIsPanning(true)
            }, onDragEnd = { _ ->
                val didPan = getIsPanning().compareAndSet(true, false)
                if (didPan && getIsExpired()) {
                    dismiss(this, immediately = false)
                }
            })

            setCloseOnClickListener {
                dismiss(this, immediately = true)
            }

            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun startAutoDismissTimer(view: PrivonorNotificationView, duration: Long) {
        // Drives the progress value from 0 to 100 over the whole duration, so 1500 ms into a 3000
        // ms banner it reports 50.
        val progressAnimator = ValueAnimator.ofInt(0, 100).apply {
            this.duration = duration
            addUpdateListener { progress ->
                view.setProgress(progress.animatedValue as Int)
            }
        }
        progressAnimator.start()
        view.tag = progressAnimator
        // Fires once after the duration; a banner already expired by a close tap or swipe is
        // skipped, and any other banner slides out.
        view.postDelayed({
            if (!view.getIsExpired()) dismiss(view, immediately = true)
        }, duration)
    }

    // immediately = true slides the view up before removing it; false removes it right away
    private fun dismiss(view: PrivonorNotificationView, immediately: Boolean) {
        // Set before the panning check so that onDragEnd can see the expiry and finish the
        // dismissal later.
        view.setIsExpired(true)
        if (view.getIsPanning().get()) return

        // The safe cast means a second dismiss of an already removed view leaves the host and its
        // count untouched.
        val remove = {
            view.removeCallbacks(null)
            (view.parent as? PrivonorNotificationHost)?.removeNotification(view)
        }

        if (immediately) {
            view.animate()
                .translationY((-1 * (view.top + view.height)).toFloat())
                .setDuration(300)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    remove()
                }
                .start()
        } else {
            remove()
        }
    }

    companion object {
        private var host: PrivonorNotificationHost? = null
    }
}
