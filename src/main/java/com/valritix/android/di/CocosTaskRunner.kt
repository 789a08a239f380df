/*
 * Holds work for a Cocos2dx GL surface until that surface is attached, laid out and current, then
 * runs it on the GL thread through queueEvent. The engine's surface listener records the current
 * GLSurfaceView, and attach, detach and layout listeners on that view switch the surfaceViewReady
 * flag on and off. Every public entry point goes through queueWhenReady, which suspends on that
 * flag. The suspending helpers wrap the engine's callback interfaces in
 * suspendCancellableCoroutine, so callers get a plain return value or an exception.
 */
package com.valritix.android.di

import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.util.Log
import android.view.View
import androidx.core.view.ViewCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.WebSocketCallbackErrorException
import com.valritix.android.jmodel.callback.BitmapCallback
import com.valritix.android.jmodel.callback.CompletionCallback
import com.valritix.android.jmodel.callback.StringCallback
import com.valritix.android.jmodel.callback.WebSocketCallback
import java.nio.ByteBuffer
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.cocos2dx.lib.Cocos2dxEngine
import org.cocos2dx.lib.Cocos2dxGLSurfaceView

class CocosTaskRunner(private val cocos2dxEngine: Cocos2dxEngine): CoroutineScope {

    /**
     * Is replaced on each onSurfaceAvailable and cleared only when the same instance is reported
     * gone; the listeners compare against it by identity.
     */
    private var currentSurfaceView: GLSurfaceView? = null
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default
    /**
     * True only while currentSurfaceView is attached to a window and has finished layout;
     * waitForSurfaceToBeReady suspends until this is true.
     */
    private val surfaceViewReady = MutableStateFlow(false)

    init {
        listenForWhenSurfaceIsAvailable(cocos2dxEngine)
    }

    private fun listenForWhenSurfaceIsAvailable(engine: Cocos2dxEngine) {
        engine.setSurfaceListener(object: Cocos2dxEngine.SurfaceListener {
            override fun onSurfaceAvailable(surfaceView: GLSurfaceView) {
                handleSurfaceIsAvailable(surfaceView)
            }

            override fun onSurfaceGone(surfaceView: GLSurfaceView) {
                handleSurfaceIsGone(surfaceView)
            }
        })
    }

    private fun handleSurfaceIsAvailable(surfaceView: GLSurfaceView) {
        currentSurfaceView = surfaceView
        listenForWhenSurfaceIsAttachedAndDetached(surfaceView)
        // A surface that is not attached yet is marked ready later by the attach listener added on
        // the line above.
        if (surfaceView.isAttachedToWindow) {
            waitForSurfaceToBeLaidAndMarkItReady(surfaceView)
        }
    }

    private fun listenForWhenSurfaceIsAttachedAndDetached(view: GLSurfaceView) {
        view.addOnAttachStateChangeListener(object: View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                // Listeners stay on an old view after it is replaced, so this identity check stops
                // a stale view from touching the ready flag.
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

    private fun waitForSurfaceToBeLaidAndMarkItReady(view: View) {
        // A view that is laid out and has no pending layout request is ready now; otherwise
        // readiness waits for the next layout pass.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            if (view === currentSurfaceView) {
                surfaceViewReady.value = true
            }
        } else {
            view.addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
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
                    // Removes itself so that only the first layout pass after this call marks the
                    // view ready.
                    view.removeOnLayoutChangeListener(this)
                    if (view === currentSurfaceView) {
                        surfaceViewReady.value = true
                    }
                }
            })
        }
    }

    private fun handleSurfaceIsGone(view: GLSurfaceView) {
        // A late report for a view that has already been replaced leaves the newer surface and its
        // ready state alone.
        if (view === currentSurfaceView) {
            surfaceViewReady.value = false
            currentSurfaceView = null
        }
    }

    suspend fun call(function: () -> Unit) {
        get(function)
    }

    /**
     * Resumes with whatever the block returns on the GL thread; call uses this and discards the
     * Unit result.
     */
    suspend fun <T> get(function: () -> T): T {
        return suspendCancellableCoroutine { cont ->
            queueWhenReady {
                cont.resume(function.invoke())
            }
        }
    }

    suspend fun callback(function: (WebSocketCallback) -> Unit): ByteBuffer {
        return suspendCancellableCoroutine { cont ->
            val caller = runCatching { Thread.currentThread().stackTrace[3].methodName }.getOrNull().orEmpty()
            val webCallback = object : WebSocketCallback {
                override fun onSuccess(bytes: ByteArray) {
                    bytes?.also {
                        cont.resume(ByteBuffer.wrap(bytes))
                    } ?: onFailure("Response was empty")
                }
                // Each failure is logged, recorded as a non-fatal in Crashlytics and thrown to the
                // suspended caller as WebSocketCallbackErrorException.
                override fun onFailure(message: String) {
                    Log.e("CocosTaskRunner", "$message ($caller)")
                    val error = WebSocketCallbackErrorException("$message ($caller)")
                    FirebaseCrashlytics.getInstance().recordException(error)
                    cont.resumeWithException(error)
                }
            }
            queueWhenReady {
                function(webCallback)
            }
        }
    }

    suspend fun completion(function: (CompletionCallback) -> Unit): Boolean {
        return suspendCancellableCoroutine { cont ->
            val completionCallback = object :
                CompletionCallback {
                override fun onComplete(completed: Boolean) {
                    // The engine's completed flag becomes the return value as it is, so false is
                    // returned, not thrown.
                    cont.resume(completed)
                }
            }
            queueWhenReady {
                function(completionCallback)
            }
        }
    }

    suspend fun bitmapCallback(function: (BitmapCallback) -> Int, cancelTask: (Int) -> Unit = {}): Bitmap {
        return suspendCancellableCoroutine { cont ->
            val bitmapCallback = object: BitmapCallback {
                override fun onBitmapReady(bitmap: Bitmap?) {
                    // A null bitmap is handled the same way as an engine error, so the caller gets
                    // a RuntimeException.
                    if(bitmap == null) {
                        onBitmapError()
                    } else {
                        cont.resume(bitmap)
                    }
                }

                override fun onBitmapError() {
                    val exception = RuntimeException("Failed to load bridge image")
                    FirebaseCrashlytics.getInstance().recordException(exception)
                    cont.resumeWithException(exception)
                }
            }
            queueWhenReady {
                val bitmapTaskId = function(bitmapCallback)
                // Registered only after the engine returns a task id. If the caller was already
                // cancelled by then, kotlinx runs this handler right away, so the id still reaches
                // cancelTask.
                cont.invokeOnCancellation {
                    cancelTask(bitmapTaskId)
                }
            }
        }
    }

    suspend fun stringCallback(function: (StringCallback) -> Unit): String {
        return suspendCancellableCoroutine { cont ->
            val stringCallback = object : StringCallback {
                override fun onComplete(value: String) {
                    // The value is passed on unchanged; this helper never resumes with an
                    // exception.
                    cont.resume(value)
                }
            }
            queueWhenReady {
                function(stringCallback)
            }
        }
    }

    fun postTask(nativeCall: () -> Unit) {
        queueWhenReady(nativeCall)
    }

    fun postTask(runnable: Runnable) {
        // Calls the lambda overload, so Runnables queue in the same order as the other tasks.
        postTask(nativeCall = runnable::run)
    }

    private fun queueWhenReady(block: () -> Unit) {
        // Started on the caller's thread: with the surface ready, tasks reach the GL thread in
        // the order they were asked for. The block runs on the GL thread, not on the coroutine,
        // so the suspending callers resume from that thread.
        launch(start = CoroutineStart.UNDISPATCHED) {
            waitForSurfaceToBeReady().queueEvent {
                block()
            }
        }
    }

    private suspend fun waitForSurfaceToBeReady(): GLSurfaceView {
        // Suspends until the flag becomes true, or returns at once if it is already true.
        surfaceViewReady.first { it }
        var surfaceView: GLSurfaceView? = null
        // The flag can be true while the view field is already null, for example when they are
        // changed from different threads; the loop rechecks until it reads a non-null view.
        while (surfaceView == null) {
            surfaceView = currentSurfaceView
            if (surfaceView == null) {
                FirebaseCrashlytics.getInstance().log("CocosTaskRunner: SurfaceView was ready but now it's null. Waiting 100ms and tryng again")
                delay(100L) // Avoid spinning endlessly
                surfaceViewReady.first { it } // check again that the view is ready
            }
        }
        return surfaceView
    }

    /**
     * Passes the view to the engine. Readiness then follows only from the engine's surface
     * listener and the view's own attach and layout events.
     */
    fun attach(mGLSurfaceView: Cocos2dxGLSurfaceView) {
        cocos2dxEngine.attachGlSurfaceView(mGLSurfaceView)
    }

    fun detach(mGLSurfaceView: Cocos2dxGLSurfaceView) {
        cocos2dxEngine.detachGlSurfaceView(mGLSurfaceView)
    }
}
