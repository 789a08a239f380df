/*
 * Groups a single-threaded cpu executor, a pooled io executor and a main-thread ui executor behind
 * shortcuts for immediate and delayed tasks. ioWithTimeout submits io work and lets a
 * cpu-scheduled check handle a late task. ioWithTimeoutBlocking waits on the calling thread and
 * returns a Result.
 */
package io.privonor.executor

import io.privonor.utils.Time
import io.privonor.utils.isMainThread
import java.io.InterruptedIOException
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.math.max

internal class JoExecutorScope private constructor(
    val cpu: JoExecutor,
    val io: JoExecutor,
    val ui: JoExecutor,
) {
    companion object {
        fun create(
            name: String,
            poolSize: Int = max(2, Runtime.getRuntime().availableProcessors()),
            onError: (JoExecutor.Type, String, Throwable) -> Unit
        ): JoExecutorScope {
            val cpuThreadFactory = NamedThreadFactory.threadFactory("$name-cpu")
            val ioThreadFactory = NamedThreadFactory.threadFactory("$name-io")
            val uiLabel = "$name-ui"
            val cpu = JoExecutor(CpuType, 1, onError).apply {
                threadFactory = cpuThreadFactory
            }
            val io = JoExecutor(IoType, poolSize, onError).apply {
                threadFactory = ioThreadFactory
            }
            val ui = MainThreadExecutor(NamedErrorHandler(onError, uiLabel))

            return JoExecutorScope(cpu, io, ui)
        }
    }

    fun cpu(task: () -> Unit) {
        cpu.execute(task)
    }

    fun io(task: () -> Unit) {
        io.execute(task)
    }

    fun ui(task: () -> Unit) {
        ui.execute(task)
    }

    fun cpu(delay: Time, task: () -> Unit) {
        cpu.schedule(delay, task)
    }

    fun io(delay: Time, task: () -> Unit) {
        io.schedule(delay, task)
    }

    fun ui(delay: Time, task: () -> Unit) {
        ui.schedule(delay, task)
    }

    fun ioWithTimeout(
        timeout: Time,
        mayInterruptIfRunning: Boolean = false,
        onTimeout: (() -> Unit)? = null,
        task: () -> Unit
    ) {
        val interruptSafeTask = InterruptSafeTask(task)
        // The InterruptSafeTask wrapper is built either way but used only when the task may be
        // interrupted.
        val effectiveTask: () -> Unit =
            if (mayInterruptIfRunning) {
                interruptSafeTask
            } else {
                task
            }
        val future = io.submit(Runnable(effectiveTask))

        // The time limit is enforced from the cpu executor, not on the io thread, so this method
        // returns right after submitting.
        cpu.schedule(timeout, CancelIfPending(future, mayInterruptIfRunning, onTimeout))
    }

    fun <R> ioWithTimeoutBlocking(
        timeout: Time,
        mayInterruptIfRunning: Boolean = true,
        task: () -> R,
    ): Result<R> {
        // The call blocks for up to the timeout, so it is refused on the UI thread with an
        // IllegalStateException.
        check(!isMainThread()) {
            "ioWithTimeoutBlocking must not be called from the UI thread"
        }

        // Converts both interrupt exceptions into a CancellationException that carries the
        // original as its cause. future.get then reports it as an ExecutionException, which the
        // last catch below unwraps into Result.failure(CancellationException).
        fun runInterruptibleTask(): R =
            try {
                task()
            } catch (interrupt: InterruptedException) {
                // Restore the interrupt flag and report the interruption as a cancellation.
                Thread.currentThread().interrupt()
                throw CancellationException("Interrupted").apply {
                    initCause(interrupt)
                }
            } catch (interrupt: InterruptedIOException) {
                // Restore the interrupt flag and report the interruption as a cancellation.
                Thread.currentThread().interrupt()
                throw CancellationException("Interrupted I/O").apply {
                    initCause(interrupt)
                }
            }

        fun runDirectTask(): R = task()

        val wrappedTask = Callable {
            if (mayInterruptIfRunning) {
                runInterruptibleTask()
            } else {
                runDirectTask()
            }
        }

        val future = try {
            io.submit(wrappedTask)
        } catch (throwable: RejectedExecutionException) {
            return Result.failure(throwable)
        }

        return try {
            Result.success(future.get(timeout.toMillis(), TimeUnit.MILLISECONDS))
        } catch (timeoutException: TimeoutException) {
            // Only in interrupting mode is the late task cancelled; otherwise it keeps running on
            // io after the caller gets the failure.
            if (mayInterruptIfRunning) {
                future.cancel(true)
            }
            Result.failure(timeoutException)
        } catch (cancelled: CancellationException) {
            Result.failure(cancelled)
        } catch (interrupt: InterruptedException) {
            // Here the waiting thread itself was interrupted; its flag is restored so code higher
            // up still sees it.
            Thread.currentThread().interrupt()
            Result.failure<R>(interrupt)
        } catch (executionException: ExecutionException) {
            // Unwraps the task's own exception, so a task throwing IOException yields
            // Result.failure(IOException).
            Result.failure(executionException.cause ?: executionException)
        }
    }

    fun shutdown() {
        cpu.shutdown()
        io.shutdown()
        ui.shutdown()
    }
}
