/*
 * Runs native work on the Cocos GL thread only once the engine's GLSurfaceView is attached and
 * laid out, and hands the results back to coroutines. The engine's surface listener records the
 * current view. Attach, detach and layout listeners then flip a shared readiness flag, and only
 * while that view is still the current one. Each public entry point launches in this scope, waits
 * on the flag, and posts its block with queueEvent. The callback variants resume the caller from
 * the native callback rather than from a return value, and their failures are recorded in
 * Crashlytics before being rethrown.
 */
package com.valritix.android.bridge

import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.view.View
import androidx.core.view.ViewCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.jmodel.callback.BitmapCallback
import com.valritix.android.jmodel.callback.CompletionCallback
import com.valritix.android.jmodel.callback.WebSocketCallback
import java.nio.ByteBuffer
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.cocos2dx.lib.Cocos2dxEngine

class CocosTaskRunner(cocos2dxEngine: Cocos2dxEngine) : CoroutineScope {
    /**
     * A SupervisorJob keeps one failing launched task from cancelling the others; the Default
     * dispatcher only does the waiting, because the work itself runs on the GL thread.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    /**
     * Every listener compares views with this by identity, so events from a replaced or removed
     * view are ignored.
     */
    private var currentSurfaceView: GLSurfaceView? = null

    /**
     * True only while the current view is attached and laid out; any waiting tasks resume as soon
     * as it turns true.
     */
    private val surfaceViewReady = MutableStateFlow(false)

    init {
        listenForWhenSurfaceIsAvailable(cocos2dxEngine)
    }

    private fun handleSurfaceIsAvailable(surfaceView: GLSurfaceView) {
        currentSurfaceView = surfaceView

        listenForWhenSurfaceIsAttachedAndDetached(surfaceView)

        // A view that is already attached will not fire onViewAttachedToWindow for this
        // attachment, so readiness must be checked here directly.
        if (surfaceView.isAttachedToWindow) {
            waitForSurfaceToBeLaidAndMarkItReady(surfaceView)
        }
    }

    private fun handleSurfaceIsGone(view: GLSurfaceView) {
        // Identity check so that a late "gone" notice for an older view cannot clear the state of
        // a newer one.
        if (view === currentSurfaceView) {
            surfaceViewReady.value = false

            currentSurfaceView = null
        }
    }

    private fun listenForWhenSurfaceIsAttachedAndDetached(view: GLSurfaceView) {
        // We need an OnAttach listener because if we receive the SurfaceView sufficiently early,
        // it won't be attached to the window yet and can't be marked ready. The OnDetached
        // listener marks the surface as not ready again.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                if (view === currentSurfaceView) {
                    waitForSurfaceToBeLaidAndMarkItReady(view)
                }
            }

            override fun onViewDetachedFromWindow(view: View) {
                if (view === currentSurfaceView) {
                    surfaceViewReady.value = false
                }
            }
        })
    }

    private fun listenForWhenSurfaceIsAvailable(cocos2dxEngine: Cocos2dxEngine) {
        cocos2dxEngine.setSurfaceListener(object : Cocos2dxEngine.SurfaceListener {
            override fun onSurfaceAvailable(surfaceView: GLSurfaceView) {
                handleSurfaceIsAvailable(surfaceView)
            }

            override fun onSurfaceGone(surfaceView: GLSurfaceView) {
                handleSurfaceIsGone(surfaceView)
            }
        })
    }

    private fun queueWhenReady(block: () -> Unit) {
        // Launched in the runner's own scope, so the wait and the queueing are not tied to the
        // lifetime of the caller's coroutine.
        launch {
            val view = waitForSurfaceToBeReady()
            view.queueEvent(block)
        }
    }

    private fun waitForSurfaceToBeLaidAndMarkItReady(view: View) {
        // A view counts as ready only if it has been laid out at least once and has no pending
        // layout request that could still change its size.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            if (view === currentSurfaceView) {
                surfaceViewReady.value = true
            }
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // One-shot listener: it removes itself at the first layout. Otherwise a later
                    // layout, for example after a detach, would set the flag back to true.
                    view.removeOnLayoutChangeListener(this)
                    if (view === currentSurfaceView) {
                        surfaceViewReady.value = true
                    }
                }
            })
        }
    }

    /**
     * Same as get, but the result is discarded; the caller still suspends until the block has run
     * on the GL thread.
     */
    suspend fun call(block: () -> Unit) {
        get(block)
    }

    /**
     * Wait for the SurfaceView to be laid out, then queue the event on the GL thread
     */
    suspend fun <T> get(nativeCall: () -> T): T {
        return suspendCancellableCoroutine { cont ->
            queueWhenReady {
                // The block runs on the GL thread, and its return value resumes the suspended
                // caller.
                cont.resume(nativeCall())
            }
        }
    }

    /**
     * Wait for the SurfaceView to be laid out, then queue the event on the GL thread
     */
    suspend fun completion(nativeCall: (CompletionCallback) -> Unit): Boolean {
        return suspendCancellableCoroutine { cont ->
            val callback = object : CompletionCallback {
                override fun onComplete(complete: Boolean) {
                    // The caller resumes with the flag passed by the native side, on whatever
                    // thread invokes the callback.
                    cont.resume(complete)
                }
            }

            queueWhenReady {
                nativeCall(callback)
            }
        }
    }

    suspend fun callback(nativeCall: (WebSocketCallback) -> Unit): ByteBuffer {
        return suspendCancellableCoroutine { cont ->
            val callback = object : WebSocketCallback {
                override fun onSuccess(buffer: ByteArray) {
                    if (buffer == null) {
                        onFailure("Response was empty")
                        return
                    }

                    // The buffer is backed by the received array itself, with position 0 and limit
                    // equal to its length.
                    val byteBuffer = ByteBuffer.wrap(buffer)
                    cont.resume(byteBuffer)
                }

                override fun onFailure(message: String) {
                    val ex = WebSocketCallbackErrorException(message)
                    // The failure is recorded before the caller resumes, so it is reported even if
                    // the caller catches the exception.
                    FirebaseCrashlytics.getInstance().recordException(ex)
                    cont.resumeWithException(ex)
                }
            }

            queueWhenReady {
                nativeCall(callback)
            }
        }
    }

    suspend fun bitmapCallback(
        nativeCall: (BitmapCallback) -> Int,
        cancelTask: (Int) -> Unit = {}
    ): Bitmap {
        return suspendCancellableCoroutine { cont ->
            val callback = object : BitmapCallback {
                override fun onBitmapReady(bitmap: Bitmap?) {
                    if (bitmap == null) {
                        onBitmapError()
                        return
                    }

                    cont.resume(bitmap)
                }

                override fun onBitmapError() {
                    val error = RuntimeException("Failed to load bridge image")
                    CoreBridge.clLog(error.message!!)
                    FirebaseCrashlytics.getInstance().recordException(error)
                    cont.resumeWithException(error)
                }
            }

            queueWhenReady {
                // The native call returns a task id, which is used only to cancel that task.
                val bitmapTaskId = nativeCall(callback)

                // If the waiting coroutine is cancelled, the id is passed to cancelTask; the
                // default cancelTask does nothing.
                cont.invokeOnCancellation {
                    cancelTask(bitmapTaskId)
                }
            }
        }
    }

    /**
     * Fire-and-forget: this neither waits for the surface nor waits for the block to run.
     */
    fun postTask(nativeCall: () -> Unit) {
        queueWhenReady(nativeCall)
    }

    /***
     *  Waits until the surface view is marked ready and returns it. If the surface view is gone
     *  by then, waits 100ms and tries again once the surface view is ready again.
     */
    private suspend fun waitForSurfaceToBeReady(): GLSurfaceView {
        // Reading the flag and reading the view are separate steps, so the view can be cleared in
        // between. For example, the flag is seen as true, the surface goes away before the next
        // line, and null is read; the loop then logs, waits 100 ms, and waits again for the flag
        // to become true.
        while (true) {
            surfaceViewReady.first { it }
            val surfaceView = currentSurfaceView
            if (surfaceView != null) {
                return surfaceView
            }

            FirebaseCrashlytics.getInstance().log("CocosTaskRunner: SurfaceView was ready but now it's null. Waiting 100ms and tryng again")
            delay(100)
        }
    }
}
