/*
 * Turns image requests (avatar face and body, pets, clothing, furniture, crew flags, closet photos
 * and screenshots) into suspending calls that return a Bitmap from native rendering code. Each
 * request is a native call that takes a BitmapCallback. Most requests go through the private
 * bitmapCallback helper, which hands the call to CocosTaskRunner together with a canceller that
 * passes the call's returned task id to nativeCancelTask. Closet photos and screenshots use the
 * runner directly with a fixed id of 0 and no canceller. The constructor sets the native render
 * thread cap before any request can run.
 */
package com.valritix.android.bridge

import android.graphics.Bitmap
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.jmodel.callback.BitmapCallback
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.closet.model.PetEntityModel
import com.valritix.android.jmodel.crew.model.CrewFlagModel
import com.valritix.android.jmodel.room.model.IsoDirection
import com.valritix.android.jmodel.user.model.PoseModel

class ImageBridge(
    private val cocosTaskRunner: CocosTaskRunner
) : Bridge() {

    init {
        // Caps render threads at four, or at the core count if it is lower. For example, 8 cores
        // give 4 threads and 2 cores give 2.
        nativeSetMaxRenderThreads(minOf(4, Runtime.getRuntime().availableProcessors()))
    }

    suspend fun fetchAvatarFaceImage(
        userId: String,
        outfit: List<ClothingModel>,
        isFront: Boolean,
        width: Int,
        height: Int
    ) = bitmapCallback { nativeFetchAvatarFaceImageForUserId(userId, outfit.toTypedArray(), width, height, isFront, it) }


    suspend fun fetchPetImage(
        descriptorId: String, outfit: Array<ClothingModel>, width: Int, height: Int
    ) = bitmapCallback { nativeFetchPetImage(descriptorId, outfit, width, height, it) }

    suspend fun fetchAvatarBodyImage(
        userId: String,
        outfit: List<ClothingModel>,
        isFront: Boolean,
        width: Int,
        height: Int,
        pose: PoseModel?,
        petEntity: PetEntityModel?
    ): Bitmap {
        // A null pose falls back to front-left, the "idle" animation and frame time 0, so a body
        // is always drawn with some stance.
        val direction = pose?.direction ?: IsoDirection.FrontLeft
        val animationId = pose?.animationId ?: "idle"
        val frameTime = pose?.frameTime ?: 0f
        return bitmapCallback {
            // The direction crosses JNI as its ordinal, so reordering the IsoDirection constants
            // changes the int the native side receives.
            nativeFetchAvatarBodyImageForUserId(
                userId,
                outfit.toTypedArray(),
                petEntity,
                width,
                height,
                isFront,
                direction.ordinal,
                animationId,
                frameTime,
                it
            )
        }
    }

    suspend fun fetchClothingImage(
        descriptorId: String, activePalette: Int, isFront: Boolean, width: Int, height: Int
    ) = bitmapCallback { nativeCreateClothingImage(descriptorId, activePalette, isFront, width, height, it) }

    /**
     * The native call takes stateName and isFront before width and height, unlike this method's
     * parameter order, so keep the mapping in step when editing either.
     */
    suspend fun fetchFurnitureImage(
        descriptorId: String,
        width: Int,
        height: Int,
        isFront: Boolean,
        stateName: String
    ) = bitmapCallback { nativeCreateFurnitureImage(descriptorId, stateName, isFront, width, height, it) }

    /**
     * Only a width is given here; no height is passed to the native flag call.
     */
    suspend fun fetchCrewFlagImage(crewFlagModel: CrewFlagModel, width: Int) =
        bitmapCallback {
            nativeFetchCrewFlagImage(
                crewFlagModel.pattern,
                crewFlagModel.patternColors,
                crewFlagModel.emblem,
                crewFlagModel.emblemColor,
                width,
                it
            )
        }

    /**
     * The native call has no return value, so the lambda yields 0 in place of a task id. No
     * canceller is passed, so cancelling the coroutine does not reach nativeCancelTask for this
     * capture.
     */
    suspend fun takeClosetPhoto(
        cropToSquare: Boolean, hasTransparentBg: Boolean
    ) = cocosTaskRunner.bitmapCallback({ nativeTakeClosetPhoto(cropToSquare, hasTransparentBg, it); 0 })

    /**
     * Uses the same 0 id and no canceller as the closet photo.
     */
    suspend fun takeScreenshot() =
        cocosTaskRunner.bitmapCallback({ nativeTakeScreenshot(it); 0 })

    private external fun nativeSetMaxRenderThreads(maxThreads: Int)

    /**
     * The Int returned by this and the other native image calls is the task id that bitmapCallback
     * passes to nativeCancelTask on cancellation.
     */
    private external fun nativeFetchAvatarFaceImageForUserId(
        userId: String,
        outfit: Array<ClothingModel>,
        width: Int,
        height: Int,
        isFront: Boolean,
        bitmapCallback: BitmapCallback
    ): Int

    private external fun nativeFetchAvatarBodyImageForUserId(
        userId: String,
        outfit: Array<ClothingModel>,
        pet: PetEntityModel?,
        width: Int,
        height: Int,
        isFront: Boolean,
        poseDirection: Int,
        poseAnimationId: String,
        poseFrameTime: Float,
        bitmapCallback: BitmapCallback
    ): Int

    private external fun nativeFetchCrewFlagImage(
        pattern: Int,
        patternColors: Array<String>,
        emblem: String,
        emblemColor: String,
        width: Int,
        bitmapCallback: BitmapCallback
    ): Int

    private external fun nativeCreateClothingImage(
        descriptorId: String,
        activePalette: Int,
        isFront: Boolean,
        width: Int,
        height: Int,
        bitmapCallback: BitmapCallback
    ): Int

    private external fun nativeCreateFurnitureImage(
        descriptorId: String,
        stateName: String,
        isFront: Boolean,
        width: Int,
        height: Int,
        bitmapCallback: BitmapCallback
    ): Int

    private external fun nativeFetchPetImage(
        descriptorId: String, outfit: Array<ClothingModel>, width: Int, height: Int, bitmapCallback: BitmapCallback
    ): Int

    private external fun nativeTakeClosetPhoto(
        cropToSquare: Boolean, hasTransparentBg: Boolean, bitmapCallback: BitmapCallback
    )

    private external fun nativeTakeScreenshot(bitmapCallback: BitmapCallback)

    private external fun nativeCancelTask(taskId: Int)

    // The native task id returned by the call is cancelled if the coroutine is cancelled.
    private suspend fun bitmapCallback(call: (BitmapCallback) -> Int) =
        cocosTaskRunner.bitmapCallback(call, { nativeCancelTask(it) })
}
