/*
 * Runs native design-mode operations on the thread behind CocosTaskRunner and hands the results
 * back as RxJava Completable or Single values, or as a suspend result. Each instance method posts
 * a task that calls a private external function and then signals its emitter from inside that same
 * task, so completion means the native call has returned. Screen points are multiplied by the
 * shared pixelScaleAdjustment before they reach native code. The companion object receives static
 * calls from native code and republishes them through subjects that callers read as Flowables.
 */
package com.valritix.android.bridge

import android.graphics.PointF
import androidx.annotation.Keep
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.jmodel.callback.CompletionCallback
import com.valritix.android.jmodel.closet.model.FurnitureModel
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class DesignModeBridge(
    private val cocosTaskRunner: CocosTaskRunner
) {

    /**
     * Created lazily, so nothing is posted until a caller subscribes, and each subscription posts
     * a new task. The same holds for every Completable and Single below. The Float returned by the
     * native call is discarded.
     */
    fun enterDesignMode(): Completable =
        Completable.create { emitter: CompletableEmitter ->
            cocosTaskRunner.postTask {
                nativeEnterDesignMode()
                emitter.onComplete()
            }
        }

    /**
     * Emits the Boolean returned by native code, with forced passed through unchanged as
     * forceExit.
     */
    fun exitDesignMode(forced: Boolean): Single<Boolean> {
        return Single.create { emitter: SingleEmitter<Boolean> ->
            cocosTaskRunner.postTask {
                emitter.onSuccess(nativeExitDesignMode(forced))
            }
        }
    }

    /**
     * Suspends until the block has run through cocosTaskRunner.get and returns its value. For
     * example, a point of (200, 100) with a factor of 0.5 is checked as (100, 50).
     */
    suspend fun isDeployable(point: PointF, descriptorId: String): Boolean = cocosTaskRunner.get {
        val x = point.x * pixelScaleAdjustment
        val y = point.y * pixelScaleAdjustment
        nativeIsDeployable(x, y, descriptorId)
    }

    /**
     * The model object itself goes to native code, with its isNew flag also passed as a separate
     * argument. The point is scaled inside the task, so it uses the factor current when the task
     * runs.
     */
    fun deployFurniture(furnitureModel: FurnitureModel, initialPoint: PointF): Completable =
        Completable.create { emitter: CompletableEmitter ->
            cocosTaskRunner.postTask {
                val x = initialPoint.x * pixelScaleAdjustment
                val y = initialPoint.y * pixelScaleAdjustment
                nativeDeployFurniture(furnitureModel, x, y, furnitureModel.isNew)
                emitter.onComplete()
            }
        }

    /**
     * Fire-and-forget: the caller gets no completion signal and no way to observe failure.
     */
    fun panItemWithPoint(point: PointF) {
        cocosTaskRunner.postTask {
            val x = point.x * pixelScaleAdjustment
            val y = point.y * pixelScaleAdjustment
            nativePanItemWithPoint(x, y)
        }
    }

    fun removeFurniture(): Completable =
        Completable.create { emitter: CompletableEmitter ->
            cocosTaskRunner.postTask {
                nativeRemoveFurniture()
                emitter.onComplete()
            }
        }

    fun rotateFurniture(): Completable =
        Completable.create { emitter: CompletableEmitter ->
            cocosTaskRunner.postTask {
                nativeRotateFurniture()
                emitter.onComplete()
            }
        }

    fun getMoveMode(): Single<Int> =
        Single.create { emitter: SingleEmitter<Int> ->
            cocosTaskRunner.postTask {
                emitter.onSuccess(nativeGetMoveMode())
            }
        }

    fun changeMoveMode(moveMode: Int): Completable =
        Completable.create { emitter: CompletableEmitter ->
            cocosTaskRunner.postTask {
                nativeChangeMoveMode(moveMode)
                emitter.onComplete()
            }
        }

    fun undo(): Completable =
        Completable.create { emitter: CompletableEmitter ->
            cocosTaskRunner.postTask {
                nativeUndo()
                emitter.onComplete()
            }
        }

    /**
     * The Single succeeds only when native code invokes the callback, not when the posted task
     * returns, and its value is the result passed to onComplete.
     */
    fun save(): Single<Boolean> =
        Single.create { emitter: SingleEmitter<Boolean> ->
            cocosTaskRunner.postTask {
                nativeSave(object : CompletionCallback {
                    override fun onComplete(result: Boolean) {
                        emitter.onSuccess(result)
                    }
                })
            }
        }

    fun setTeleport(teleportRoomId: String, teleportDestinationId: String): Completable =
        Completable.create { emitter: CompletableEmitter ->
            cocosTaskRunner.postTask {
                nativeSetTeleport(teleportRoomId, teleportDestinationId)
                emitter.onComplete()
            }
        }

    fun changeSelectedFurnitureState(): Completable =
        Completable.create { emitter: CompletableEmitter ->
            cocosTaskRunner.postTask {
                nativeChangeState()
                emitter.onComplete()
            }
        }

    /**
     * Emits whatever Int the native call returns. changeCadence and changeRebootDelay follow the
     * same pattern.
     */
    fun changeSpeed(): Single<Int> =
        Single.create { emitter: SingleEmitter<Int> ->
            cocosTaskRunner.postTask {
                emitter.onSuccess(nativeChangeSpeed())
            }
        }

    fun changeCadence(): Single<Int> =
        Single.create { emitter: SingleEmitter<Int> ->
            cocosTaskRunner.postTask {
                emitter.onSuccess(nativeChangeCadence())
            }
        }

    fun changeRebootDelay(): Single<Int> =
        Single.create { emitter: SingleEmitter<Int> ->
            cocosTaskRunner.postTask {
                emitter.onSuccess(nativeChangeRebootDelay())
            }
        }

    private external fun nativeEnterDesignMode(): Float
    private external fun nativeExitDesignMode(forceExit: Boolean): Boolean
    private external fun nativeIsDeployable(x: Float, y: Float, descriptorId: String): Boolean
    private external fun nativeDeployFurniture(request: FurnitureModel, x: Float, y: Float, isNew: Boolean)
    private external fun nativePanItemWithPoint(x: Float, y: Float)
    private external fun nativeRemoveFurniture()
    private external fun nativeRotateFurniture()
    private external fun nativeGetMoveMode(): Int
    private external fun nativeChangeMoveMode(moveMode: Int)
    private external fun nativeUndo()
    private external fun nativeSetTeleport(teleportRoomId: String, teleportDestinationId: String)
    private external fun nativeSave(completionCallback: CompletionCallback)
    private external fun nativeChangeState()
    private external fun nativeChangeSpeed(): Int
    private external fun nativeChangeCadence(): Int
    private external fun nativeChangeRebootDelay(): Int

    companion object {
        /**
         * A PublishSubject, so subscribers see only move events emitted after they subscribe.
         */
        private val furnitureMoveSubject = PublishSubject.create<Boolean>()
        /**
         * BehaviorSubjects replay the latest state to each new subscriber. They start empty, so
         * nothing is emitted until native code sends its first update.
         */
        private val saveButtonHiddenSubject = BehaviorSubject.create<Boolean>()
        private val undoButtonHiddenSubject = BehaviorSubject.create<Boolean>()

        // Factor applied to screen points before they are passed to the native side
        var pixelScaleAdjustment = 0.5f

        @JvmStatic
        @Keep
        fun moveBegan() {
            furnitureMoveSubject.onNext(true)
        }

        @JvmStatic
        @Keep
        fun moveEnded() {
            furnitureMoveSubject.onNext(false)
        }

        /**
         * With DROP, any event that arrives while the subscriber has no outstanding request is
         * discarded rather than buffered.
         */
        fun getFurnitureMoveObservable(): Flowable<Boolean> =
            furnitureMoveSubject.toFlowable(BackpressureStrategy.DROP)

        /**
         * Stores the latest hidden state so current and later subscribers of
         * getUndoButtonHiddenObservable receive it.
         */
        @JvmStatic
        @Keep
        fun undoButtonHiddenUpdated(state: Boolean) {
            undoButtonHiddenSubject.onNext(state)
        }

        fun getUndoButtonHiddenObservable(): Flowable<Boolean> =
            undoButtonHiddenSubject.toFlowable(BackpressureStrategy.DROP)

        @JvmStatic
        @Keep
        fun saveButtonHiddenUpdated(state: Boolean) {
            saveButtonHiddenSubject.onNext(state)
        }

        /**
         * Because the subject is a BehaviorSubject, a new subscriber first receives the most
         * recent saved state, if there is one.
         */
        fun getSaveButtonHiddenObservable(): Flowable<Boolean> =
            saveButtonHiddenSubject.toFlowable(BackpressureStrategy.DROP)
    }
}
