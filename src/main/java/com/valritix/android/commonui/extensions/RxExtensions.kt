/*
 * Subscribes Flowable, Completable and Single streams so that every error is printed and recorded
 * to Crashlytics. Overloads that take onError call it first and log afterwards. The overloads
 * without onError either log only (Flowable, Completable) or pass an empty onError (Single).
 */
package com.valritix.android.commonui.extensions

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

fun <T> Flowable<T>.subscribeWithErrorLog(onNext: (t: T) -> Unit): Disposable =
    subscribe(Consumer { onNext(it) },
        Consumer<Throwable> {
            // Without this error consumer, RxJava would send the error to its global error handler
            // instead.
            it.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(it)
        })

fun <T> Flowable<T>.subscribeWithErrorLog(
    onNext: (t: T) -> Unit,
    onError: (t: Throwable) -> Unit
): Disposable = subscribe(Consumer { onNext(it) },
    Consumer<Throwable> {
        // The caller's handler runs before logging, so if it throws, the stack trace and
        // Crashlytics record are skipped.
        onError(it)
        it.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(it)
    })

fun Completable.subscribeWithErrorLog(onComplete: Action): Disposable =
    subscribe(onComplete,
        Consumer<Throwable> {
            it.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(it)
        })

fun Completable.subscribeWithErrorLog(
    onComplete: Action,
    onError: (t: Throwable) -> Unit
): Disposable = subscribe(onComplete,
    Consumer<Throwable> {
        onError(it)
        it.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(it)
    })

/**
 * Wraps the Kotlin lambda in an Action and uses the single-argument Completable overload. The
 * default empty lambda lets callers subscribe just to have errors logged.
 */
fun Completable.subscribeWithErrorLog(onComplete: () -> Unit = {}): Disposable =
    subscribeWithErrorLog(Action { onComplete() })

/**
 * The trailing {} is the onError argument, so errors are logged but otherwise ignored.
 */
fun <T> Single<T>.subscribeWithErrorLog(onNext: (T) -> Unit): Disposable =
    subscribeWithErrorLog(onNext) {}

fun <T> Single<T>.subscribeWithErrorLog(
    onNext: (T) -> Unit,
    onError: (t: Throwable) -> Unit
): Disposable = subscribe(Consumer { onNext(it) },
    Consumer<Throwable> {
        onError(it)
        it.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(it)
    })
