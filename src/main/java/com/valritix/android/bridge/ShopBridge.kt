/*
 * Connects the app's shop screens and the ShopService interface to native code and the engine's
 * shop and gacha services. Each call posts its work to cocosTaskRunner and waits for the answer,
 * either through an Rx Single or a suspending coroutine. Server replies arrive as FlatBuffers
 * ServerContent bytes, and the code casts them to the expected response type before mapping them
 * into app models. Gold purchases also work with BillingSharedPreferences: the cached sale and
 * receipts are removed only after the native purchase has answered and its reply has been decoded.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.ModelMapper
import com.valritix.android.bridge.mapper.toGameItem
import com.valritix.android.bridge.mapper.toGameItemModel
import com.valritix.android.bridge.mapper.toIap
import com.valritix.android.bridge.mapper.toShopPage
import com.valritix.android.bridge.mapper.toShopPageLink
import com.valritix.android.bridge.mapper.toSimpleGameItemModel
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel
import com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.sharedpreferences.BillingSharedPreferences
import com.hr.models.DescriptorId
import com.hr.models.FurnitureShoppable
import com.hr.models.GameItem
import com.hr.models.IapSale
import com.hr.models.Identifier
import com.hr.models.ShopPageLink
import com.hr.models.purchase.CachedIapSale
import com.hr.models.purchase.CachedPurchases
import com.hr.models.shop.ShopPage
import com.hr.sales.PurchaseGoldResult
import com.hr.sales.ShopService
import fbs.networking.socket.shop.BuyIAPResponse
import fbs.networking.socket.shop.GetActiveGrabsItemsResponse
import fbs.networking.socket.shop.GetIAPSaleResponse
import fbs.networking.socket.shop.GetShopPageLinksResponse
import fbs.networking.socket.shop.GetShopPageResponse
import fbs.networking.socket.shop.ServerContent
import fbs.networking.socket.shop.StarItemResponse
import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import com.valritix.android.bridge.mapper.toGacha
import com.valritix.android.bridge.mapper.toGachaModel
import com.valritix.android.bridge.mapper.toItemCollectionModel
import com.valritix.android.jmodel.shop.model.ItemCollectionModel
import com.valritix.android.gluecodium.shop.FetchItemCollectionService
import com.valritix.android.gluecodium.shop.PurchaseItemCollectionResult
import com.valritix.android.jmodel.shop.model.GachaModel
import com.valritix.android.gluecodium.gacha.FetchGachaService
import com.valritix.android.gluecodium.gacha.SpinGachaService
import com.valritix.android.gluecodium.gacha.Gacha as NucleusGacha
import com.valritix.android.gluecodium.gacha.GachaSpin as NucleusGachaSpin
import com.valritix.android.gluecodium.gacha.GachaSpinType as NucleusGachaSpinType
import com.valritix.android.gluecodium.gacha.SpinGachaResult as NucleusSpinGachaResult
import com.valritix.android.jmodel.shop.model.ShopPageModel
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Most native and engine calls here are posted to cocosTaskRunner. getFurnitureShoppable is the
 * exception: it calls DescriptorBridge directly.
 */
class ShopBridge(
    private val cocosTaskRunner: CocosTaskRunner,
    private val modelMapper: ModelMapper,
    private val billingSharedPreferences: BillingSharedPreferences,
) : ShopService {

    fun getBuyableAvatarDescriptors(): Single<List<ClothingDescriptorModel>> =
        Single.create { emitter ->
            cocosTaskRunner.postTask {
                // The native array is copied into a List inside the posted task, so the Single
                // emits only once that task has run.
                emitter.onSuccess(nativeGetBuyableClothingDescriptors().toList())
            }
        }

    fun getBuyableFurnitureDescriptors(): Single<List<FurnitureDescriptorModel>> =
        Single.create { emitter ->
            cocosTaskRunner.postTask {
                emitter.onSuccess(nativeGetBuyableFurnitureDescriptors().toList())
            }
        }

    /**
     * The Single never errors from the socket. Success emits true and failure emits false, and the
     * reply bytes and the error text are both discarded.
     */
    fun purchaseItem(item: GameItemModel): Single<Boolean> = Single.create { emitter ->
        cocosTaskRunner.postTask {
            nativePurchaseItem(item, object : WebSocketCallback {
                override fun onSuccess(bytes: ByteArray) {
                    emitter.onSuccess(true)
                }

                override fun onFailure(error: String) {
                    emitter.onSuccess(false)
                }
            })
        }
    }

    /**
     * Any failure from cocosTaskRunner.callback propagates to the caller unchanged.
     */
    suspend fun getShopPage(pageId: String): ShopPage {
        val bytes = cocosTaskRunner.callback {
            nativeFetchShopPage(pageId, it)
        }

        // If the reply's union holds another response type, or holds nothing, the cast throws
        // instead of returning a partial page.
        val content =
            ServerContent.getRootAsServerContent(bytes).content(GetShopPageResponse()) as GetShopPageResponse
        val page = content.page()
        return page.toShopPage()
    }

    /** A spin's outcome for the machine screen: the updated gacha, the won reward's index in it and the extra items. */
    data class RewardModel(val gachaModel: GachaModel, val rewardIndex: Int, val additionalRewards: List<GameItemModel>)

    /**
     * Waits until FetchGachaService answers on the task runner. A null gacha makes the non-null
     * assertion throw, so callers never receive a missing gacha.
     */
    private suspend fun engineGacha(gachaId: String) = suspendCancellableCoroutine<NucleusGacha?> { c ->
        cocosTaskRunner.postTask { FetchGachaService().fetchGacha(gachaId) { c.resume(it) } }
    }!!.toGacha()

    /**
     * rxSingle turns the exception from a missing gacha into the Single's error.
     */
    fun fetchGacha(gachaId: String): Single<GachaModel> = rxSingle { engineGacha(gachaId).toGachaModel() }

    /** The server claims the kompu; the gacha is then read back with the claim on it. */
    suspend fun claimKompu(gachaId: String): com.hr.models.shop.Gacha {
        // The reply bytes are discarded. Awaiting them is what ensures the claim has finished
        // before the gacha is fetched.
        cocosTaskRunner.callback { nativeClaimKompuGacha(gachaId, it) }
        return engineGacha(gachaId)
    }

    fun claimKompuGacha(gachaId: String): Single<GachaModel> = rxSingle { claimKompu(gachaId).toGachaModel() }

    /**
     * isFree picks the FREE or PAID spin type, and spinCount is widened to Long for the engine
     * call.
     */
    fun spinGacha(gachaId: String, isFree: Boolean, spinCount: Int): Single<RewardModel> = rxSingle {
        val type = if (isFree) NucleusGachaSpinType.FREE else NucleusGachaSpinType.PAID
        // A null spin result throws here, which makes the returned Single fail.
        val result = suspendCancellableCoroutine<NucleusSpinGachaResult?> { c ->
            cocosTaskRunner.postTask { SpinGachaService().spinGacha(NucleusGachaSpin(gachaId, type, spinCount.toLong())) { c.resume(it) } }
        }!!.toSpinGachaResult()
        val gacha = result.updatedGacha
        // rewardIndex is the position, in the updated gacha's rewards, of the first item won. For
        // example, with rewards [a, b, c] and itemsWon [b, x, y], the index is 1 and x and y
        // become additionalRewards. The index is -1 when no reward matches.
        RewardModel(gacha.toGachaModel(), gacha.rewards.indexOfFirst { it.id == result.itemsWon.firstOrNull()?.id },
            result.itemsWon.drop(1).map { it.toGameItemModel() })
    }

    fun fetchItemCollection(collectionId: String): Single<ItemCollectionModel> = rxSingle {
        // A null collection from the engine throws, so the Single errors rather than emitting.
        suspendCancellableCoroutine<com.valritix.android.gluecodium.shop.ItemCollection?> { c ->
            cocosTaskRunner.postTask { FetchItemCollectionService().fetchItemCollection(collectionId) { c.resume(it) } }
        }!!.toItemCollectionModel()
    }

    /** Buys amount times an offer of an item collection; answers whether the engine bought it. */
    fun purchaseCollectionOffer(collectionId: String, sectionIndex: Int, offerIndex: Int, amount: Int): Single<Boolean> = rxSingle {
        // A null result or any value other than SUCCESS yields false. The section index, offer
        // index and amount are all widened to Long.
        suspendCancellableCoroutine<PurchaseItemCollectionResult?> { c ->
            cocosTaskRunner.postTask {
                com.valritix.android.gluecodium.shop.PurchaseItemService().purchaseCollectionItem(
                    collectionId, sectionIndex.toLong(), offerIndex.toLong(), amount.toLong()) { c.resume(it) }
            }
        } == PurchaseItemCollectionResult.SUCCESS
    }

    /**
     * Sends the same request as getShopPage, but maps the page through modelMapper into a
     * ShopPageModel for Rx callers.
     */
    fun fetchShopPage(pageId: String): Single<ShopPageModel> = rxSingle {
        val bytes = cocosTaskRunner.callback { nativeFetchShopPage(pageId, it) }
        val content = ServerContent.getRootAsServerContent(bytes).content(GetShopPageResponse()) as GetShopPageResponse
        modelMapper.mapShopPage(content.page())
    }

    /**
     * Both ID arrays are empty when there is no sale. With a sale, each array holds exactly one
     * entry: the sale's iapId value and saleId value.
     */
    override suspend fun purchaseGold(purchaseJson: String, extendedReceiptJson: String, sale: CachedIapSale?): PurchaseGoldResult {
        val result = try {
            cocosTaskRunner.callback {
                val validIapIds = arrayListOf<String>()
                val validSaleIds = arrayListOf<String>()
                if (sale != null) {
                    validIapIds.add(sale.iapId.value)
                    validSaleIds.add(sale.saleId.value)
                }
                nativePurchaseGold(purchaseJson, validIapIds.toTypedArray(), validSaleIds.toTypedArray(), it)
            }
        } catch (e: Throwable) {
            // Any Throwable from the native purchase becomes a failed result with no items and a
            // value of 0. In this case the cached sale and receipts are left in place.
            return PurchaseGoldResult(false, emptyList(), 0, e)
        }
        // If this cast fails, the method throws before any cache entry is removed.
        val content =
            ServerContent.getRootAsServerContent(result).content(BuyIAPResponse()) as BuyIAPResponse
        // The cached sale is removed under its iapId value, which is the key passed to
        // removeIapSaleFromCache.
        if (sale != null) removeIapSaleFromCache(sale.iapId.value)
        removeCachedReceipt(purchaseJson)
        removeExtendedCachedReceipt(extendedReceiptJson)
        return PurchaseGoldResult(
            true,
            (0 until content.additionalItemsLength()).mapNotNull { content.additionalItems(it).toGameItem() },
            content.usdPurchasedValue()
        )
    }

    /**
     * Behaves like purchaseItem: socket success emits true, failure emits false, and the reply is
     * ignored.
     */
    fun sellItems(items: Array<GameItemModel>): Single<Boolean> = Single.create { emitter ->
        cocosTaskRunner.postTask {
            nativeSellItems(items, object : WebSocketCallback {
                override fun onSuccess(bytes: ByteArray) {
                    emitter.onSuccess(true)
                }

                override fun onFailure(error: String) {
                    emitter.onSuccess(false)
                }
            })
        }
    }

    fun getIapSaleFromCache(saleSku: String): CachedIapSale? =
        billingSharedPreferences.getIapSaleFromCache(saleSku)

    fun removeIapSaleFromCache(saleSku: String) {
        billingSharedPreferences.removeIapSaleFromCache(saleSku)
    }

    override fun cacheIapSale(sale: CachedIapSale) {
        billingSharedPreferences.cacheIapSale(sale)
    }

    /**
     * A missing cache is read as an empty list, never as null.
     */
    fun getCachedPurchases(): List<String> =
        billingSharedPreferences.getCachedPurchases().orEmpty()

    /**
     * Falls back to a freshly constructed CachedPurchases when nothing is stored.
     */
    fun getExtendedCachedPurchases(): CachedPurchases =
        billingSharedPreferences.getExtendedCachedPurchases() ?: CachedPurchases()

    fun removeCachedReceipt(receiptJson: String) {
        billingSharedPreferences.removePurchaseFromCache(receiptJson)
    }

    private fun removeExtendedCachedReceipt(receipt: String) {
        billingSharedPreferences.removeExtendedCachedReceipt(receipt)
    }

    /**
     * Resumes as soon as the native call returns on the task runner. No server reply is awaited.
     */
    suspend fun setSeenItems(seenItems: Set<String>) = suspendCancellableCoroutine<Unit> {
        cocosTaskRunner.postTask {
            nativeSetSeenItems(seenItems.toTypedArray())
            it.resume(Unit)
        }
    }

    /**
     * Item IDs keep the order of the reply, and each one is wrapped in an Identifier.
     */
    suspend fun fetchActiveGrabItemIds(): List<Identifier> {
        val bytes = cocosTaskRunner.callback { nativeFetchActiveGrabItemIds(it) }
        val content =
            ServerContent.getRootAsServerContent(bytes).content(GetActiveGrabsItemsResponse()) as GetActiveGrabsItemsResponse
        return (0 until content.itemIdsLength()).map {
            Identifier(content.itemIds(it))
        }
    }

    /**
     * Descriptors missing from the reply are absent from the map. If an itemId appears twice,
     * associate keeps the later entry: for example, pairs (d1, [p]) then (d1, [q]) give d1 to [q].
     */
    override suspend fun fetchShopPageLinks(descriptorIds: List<DescriptorId>): Map<DescriptorId, List<ShopPageLink>> {
        val bytes = cocosTaskRunner.callback {
            nativeFetchShopPageLinks(descriptorIds.map { it.value }.toTypedArray(), it)
        }
        val content =
            ServerContent.getRootAsServerContent(bytes).content(GetShopPageLinksResponse()) as GetShopPageLinksResponse
        return (0 until content.itemLinksLength())
            .map { content.itemLinks(it) }
            .associate { pair ->
                DescriptorId(pair.itemId()) to (0 until pair.linksLength())
                    .map { pair.links(it).toShopPageLink() }
            }
    }

    /**
     * Reads the ID through cocosTaskRunner.get instead of waiting on a socket callback.
     */
    override suspend fun getRoomBoostTokenItemCollectionId(): String =
        cocosTaskRunner.get {
            nativeGetRoomBoostTokenItemCollectionId()
        }

    override suspend fun getRoomVoiceTokenItemCollectionId(): String =
        cocosTaskRunner.get {
            nativeGetRoomVoiceTokenItemCollectionId()
        }

    /**
     * Returns null when the native lookup finds no descriptor for furnitureId.
     */
    override suspend fun getFurnitureShoppable(furnitureId: String): FurnitureShoppable? {
        return DescriptorBridge.nativeFurnitureDescriptorWithId(furnitureId)?.toFurnitureShoppable()
    }

    /**
     * Converts the item with toSimpleGameItemModel and awaits the Rx purchase, so a socket failure
     * gives false rather than an exception.
     */
    suspend fun purchaseItem(item: GameItem): Boolean =
        purchaseItem(item.toSimpleGameItemModel()).await()

    override suspend fun getIAPSale(saleId: String): IapSale? {
        // A missing sale in the reply yields null. A reply of another type fails the cast and
        // throws.
        val bytes = cocosTaskRunner.callback { nativeGetIapSale(saleId, it) }
        val content = ServerContent.getRootAsServerContent(bytes).content(GetIAPSaleResponse()) as GetIAPSaleResponse
        return content.sale()?.toIap()
    }

    suspend fun starItem(gameItem: GameItem, star: Boolean) {
        val bytes =
            cocosTaskRunner.callback { nativeStarItem(gameItem.toGameItemModel(), star, it) }

        // The decoded response is unused. The cast only makes the call throw when the reply is not
        // a StarItemResponse.
        ServerContent.getRootAsServerContent(bytes).content(StarItemResponse()) as StarItemResponse
    }

    /**
     * The external functions are implemented in native code. Those that take a WebSocketCallback
     * report their result through it, while the rest return directly.
     */
    external fun nativeGetBuyableFurnitureDescriptors(): Array<FurnitureDescriptorModel>
    external fun nativeGetBuyableClothingDescriptors(): Array<ClothingDescriptorModel>
    external fun nativePurchaseItem(item: GameItemModel, callback: WebSocketCallback)
    external fun nativePurchaseGold(
        receipt: String,
        iapIds: Array<String>,
        saleIds: Array<String>,
        callback: WebSocketCallback
    )

    external fun nativeSellItems(items: Array<GameItemModel>, callback: WebSocketCallback)
    private external fun nativeClaimKompuGacha(gachaId: String, callback: WebSocketCallback)
    private external fun nativeFetchShopPage(id: String, callback: WebSocketCallback)
    private external fun nativeSetSeenItems(seenItems: Array<String>)
    private external fun nativeFetchActiveGrabItemIds(callback: WebSocketCallback)
    private external fun nativeFetchShopPageLinks(ids: Array<String>, callback: WebSocketCallback)
    private external fun nativeGetRoomBoostTokenItemCollectionId(): String
    private external fun nativeGetRoomVoiceTokenItemCollectionId(): String
    private external fun nativeGetIapSale(saleId: String, callback: WebSocketCallback)
    private external fun nativeStarItem(item: GameItemModel, star: Boolean, callback: WebSocketCallback)
}
