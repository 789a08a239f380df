/*
 * Serves Glide with an InputStream for a BridgeImage. loadData starts a coroutine on the fetcher's
 * own scope, and loadBitmapByteBuffer dispatches on the image subtype. Most subtypes are rendered
 * to a Bitmap through BridgeModule bridges and re-encoded as WEBP bytes. Collectible and custom
 * currency images are streamed over HTTP through OkHttp, and their response body is kept in
 * responseBody so cleanup can close it after Glide has read the stream. Success goes to
 * onDataReady; any failure except cancellation is recorded and passed to onLoadFailed.
 */
package com.valritix.android.featurecommon

import android.graphics.Bitmap
import android.graphics.Matrix
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.closet.model.ClothingType
import com.valritix.android.jmodel.closet.model.toBridge
import com.valritix.android.jmodel.crew.model.toBridge
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel
import com.valritix.android.jmodel.user.model.toBridge
import com.hr.models.AvatarBridgeImage
import com.hr.models.AvatarFullBodyBridgeImage
import com.hr.models.BridgeImage
import com.hr.models.ClothingBridgeImage
import com.hr.models.CollectibleBridgeImage
import com.hr.models.CrewBridgeImage
import com.hr.models.CustomCurrencyImage
import com.hr.models.Direction
import com.hr.models.FurnitureBridgeImage
import com.hr.models.GameItemClothingBridgeImage
import com.hr.models.HeadOnly
import com.hr.models.ImageMode
import com.hr.models.IsFront
import com.hr.models.LazyAvatarBridgeImage
import com.hr.models.Outfit
import com.hr.models.PetBridgeImage
import com.hr.models.UserId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import ru.gildor.coroutines.okhttp.await
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/**
 * The width and height are passed to the bridge renderers as the target size, except crew flags,
 * which use only width.
 */
internal class BridgeImageDataFetcher(
    private val bridgeImage: BridgeImage,
    private val width: Int,
    private val height: Int
) : DataFetcher<InputStream>, CoroutineScope {

    /**
     * Dispatchers.Unconfined runs the launched block on the thread that calls loadData until its
     * first suspension. Cancelling this context cancels the SupervisorJob and, with it, any load
     * still running.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Unconfined

    private val httpClient = OkHttpClient()

    /**
     * Marked volatile because the coroutine may set it on whatever thread resumes after an await,
     * while cleanup reads it on Glide's thread. Bitmap-based loads never set it.
     */
    @Volatile
    private var responseBody: ResponseBody? = null

    override fun getDataSource(): DataSource = DataSource.REMOTE

    /**
     * The scope is cancelled before the body is closed, which stops a pending load and then
     * releases the HTTP stream that was handed to Glide.
     */
    override fun cleanup() {
        cancel()
        responseBody?.close()
    }

    override fun cancel() {
        coroutineContext.cancel()
    }

    /**
     * runCatching also catches cancellation. The type check below then makes sure a cancelled load
     * reports neither success nor failure to the callback.
     */
    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        launch {
            val result = runCatching { loadBitmapByteBuffer() }
            if (result.isSuccess) {
                // On success, getOrNull returns the non-null stream.
                callback.onDataReady(result.getOrNull())
            }
            result.exceptionOrNull()?.let {
                if (it !is CancellationException) {
                    FirebaseCrashlytics.getInstance().recordException(it)
                    it.printStackTrace()
                    // Wrapping the cause in a RuntimeException matches the Exception parameter
                    // that Glide's callback expects.
                    callback.onLoadFailed(RuntimeException(it))
                }
            }
        }
    }

    /**
     * There is no else branch, so this compiles only while the branches cover every BridgeImage
     * subtype. A new subtype needs a branch here.
     */
    private suspend fun loadBitmapByteBuffer(): InputStream =
        when (val image = bridgeImage) {
            is CrewBridgeImage -> loadCrewBitmap(image).toInputStream()
            is ClothingBridgeImage -> loadClothingBitmap(image).toInputStream()
            is FurnitureBridgeImage -> loadFurnitureBitmap(image).toInputStream()
            is AvatarBridgeImage -> loadAvatarBitmap(image).toInputStream()
            is AvatarFullBodyBridgeImage -> loadFullBodyAvatarImage(image).toInputStream()
            is LazyAvatarBridgeImage -> loadLazyAvatarFaceBitmap(image).toInputStream()
            is GameItemClothingBridgeImage -> loadGameItemClothingBitmap(image).toInputStream()
            is PetBridgeImage -> loadPetBitmap(image).toInputStream()
            is CollectibleBridgeImage -> loadCollectibleInputStream(image)
            is CustomCurrencyImage -> loadCustomCurrencyImage(image)
        }

    /**
     * When no descriptor exists, the method returns an empty stream instead of failing, so Glide
     * receives zero bytes.
     */
    private suspend fun loadCustomCurrencyImage(image: CustomCurrencyImage): InputStream {
        val descriptor = BridgeModule.customCurrencyService()
            .getCustomCurrencyDescriptor(image.descriptorId) ?: return ByteArrayInputStream(ByteArray(0))
        // Single maps to the thumbnail URL, Dual to the regular URL and Pack to the pack URL.
        val url = when (image.imageSize) {
            ImageMode.Single -> descriptor.thumbnailUrl
            ImageMode.Dual -> descriptor.regularUrl
            ImageMode.Pack -> descriptor.packUrl
        }
        // A null body throws at the !! operator, and loadData reports that as a load failure. The
        // body is stored so cleanup can close it.
        return httpClient.newCall(Request.Builder().url(url).build()).await().body!!.also { responseBody = it }.byteStream()
    }

    private suspend fun loadPetBitmap(image: PetBridgeImage): Bitmap =
        BridgeModule.imageBridge().fetchPetImage(image.descriptorId.value, image.outfit.map { it.toBridge() }.toTypedArray(), width, height)

    private suspend fun loadCrewBitmap(image: CrewBridgeImage): Bitmap =
        BridgeModule.imageBridge().fetchCrewFlagImage(image.crewFlag.toBridge(), width)

    private suspend fun loadClothingBitmap(image: ClothingBridgeImage): Bitmap =
        BridgeModule.imageBridge().fetchClothingImage(image.descriptorId.value, image.activePalette.value, image.isFront.value, width, height)

    private suspend fun loadFurnitureBitmap(image: FurnitureBridgeImage): Bitmap {
        // FrontLeft fetches the front image and mirrors it. BackLeft fetches the back image and
        // mirrors it. FrontRight and BackRight use the fetched image as is.
        val isFront = image.direction == Direction.FrontRight || image.direction == Direction.FrontLeft
        val bitmap = BridgeModule.imageBridge().fetchFurnitureImage(image.gameItemId.value, width, height, isFront, image.stateName.value)

        // Left-facing directions are produced by mirroring the fetched image horizontally
        return if (image.direction == Direction.FrontLeft || image.direction == Direction.BackLeft) {
            Matrix().apply {
                // Scaling x by -1 about the bitmap's centre flips it horizontally without shifting
                // it. The true flag enables filtering in createBitmap.
                postScale(
                    -1f,
                    1f,
                    bitmap.width / 2f,
                    bitmap.height / 2f
                )
            }.let { matrix -> Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true) }
        } else {
            bitmap
        }
    }

    private suspend fun loadAvatarBitmap(image: AvatarBridgeImage): Bitmap =
        BridgeModule.imageBridge().fetchAvatarFaceImage(
            image.userId.value,
            image.outfit.map {
                it.toBridge()
            },
            image.isFront.value,
            width,
            height
        )

    private suspend fun loadFullBodyAvatarImage(image: AvatarFullBodyBridgeImage): Bitmap =
        BridgeModule.imageBridge()
            .fetchAvatarBodyImage(
                image.userId.value,
                image.outfit.map { it.toBridge() },
                image.isFront.value,
                width,
                height,
                image.pose?.toBridge(),
                image.petEntity?.toBridge()
            )

    /**
     * This takes two steps: the username is resolved to a profile by awaiting an Rx source, and
     * then the face is rendered from that profile's userId and outfit.
     */
    private suspend fun loadLazyAvatarFaceBitmap(image: LazyAvatarBridgeImage): Bitmap {
        val userProfile = BridgeModule.userBridge().fetchUserProfileWithUsername(image.username.value).await()
        return BridgeModule.imageBridge().fetchAvatarFaceImage(
            userProfile.userStatus.user.userId,
            userProfile.userStatus.user.outfit.toList(),
            image.isFront.value,
            width,
            height
        )
    }

    private suspend fun loadCollectibleInputStream(image: CollectibleBridgeImage): InputStream {
        // A URL carried on the image takes precedence. Only when it is null is the collectible
        // looked up by gameItemId.
        val imageUrl = image.collectibleImageUrl?.value ?: BridgeModule.eventBridge().collectibleWithId(image.gameItemId.value).await().imageUrl
        return httpClient.newCall(Request.Builder().url(imageUrl).build()).await()
            .body!!.also { responseBody = it }
            .byteStream()
    }

    /**
     * Renders either a full avatar wearing the item or the single clothing item, depending on
     * showFullAvatar.
     */
    private suspend fun loadGameItemClothingBitmap(image: GameItemClothingBridgeImage) =
        if (image.showFullAvatar.value) {
            // The equipped clothing is fetched by blocking on the Rx result, not by suspending.
            var currentAvatar = BridgeModule.localUserBridge().getEquippedClothing().blockingGet()

            // With an empty gameItemId, the current outfit is rendered unchanged.
            if (image.gameItemId.value.isNotEmpty()) {
                // The model is built from only the item id and the account-bound flag. Its other
                // fields are zero, EMPTY or NULL.
                val fullClothingItem = ClothingModel(
                    image.gameItemId.value, 0, 0, 0, ClothingDescriptorModel.EMPTY, false,
                    ItemMetadataModel.NULL, image.isAccountBound.value, false
                )
                currentAvatar = BridgeModule.localUserBridge().equipItem(fullClothingItem, currentAvatar).blockingGet()
            }

            // The outfit is rendered through the ordinary face path, facing front.
            loadAvatarBitmap(
                AvatarBridgeImage(
                    UserId("TEMP"),
                    HeadOnly(false),
                    Outfit(currentAvatar.map { it.toClothing() }),
                    IsFront(true),
                    Direction.FrontRight,
                )
            )
        } else {
            // Hair-back pieces are rendered from the back. A null descriptor makes the comparison
            // true, so the item is shown from the front.
            val descriptor = BridgeModule.descriptorBridge().getClothingDescriptor(image.gameItemId.value)
            loadClothingBitmap(
                ClothingBridgeImage(
                    image.gameItemId,
                    isFront = IsFront(descriptor?.type != ClothingType.ClothingType_HairBack)
                )
            )
        }

    /**
     * The whole bitmap is compressed at quality 100 into memory before Glide reads it, so the
     * stream's size equals the encoded byte count.
     */
    private fun Bitmap.toInputStream(): InputStream {
        val stream = ByteArrayOutputStream()
        compress(Bitmap.CompressFormat.WEBP, 100, stream)
        val byte = stream.toByteArray()

        return ByteArrayInputStream(byte)
    }

    override fun getDataClass(): Class<InputStream> = InputStream::class.java
}
