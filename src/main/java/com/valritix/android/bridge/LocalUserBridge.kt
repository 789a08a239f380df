/*
 * Connects the app's Kotlin layers to the native game engine for the local user: identity, audio
 * settings, outfit and owned inventory, wallet, login registrations, storefront listings and
 * username changes. LocalUserBridge declares the JNI functions and wraps most of them as Rx
 * Single/Completable or suspend functions that run the native call through cocosTaskRunner. It
 * then converts the bridge models (ClothingModel, FurnitureModel, EmoteModel and the like) into
 * domain models such as Clothing, Outfit and Furniture. Wallet and outfit work partly skips JNI
 * and goes through SessionContext's repositories, WalletService and the generated OutfitService.
 * Server replies that come back as buffers are read as ServerContent flatbuffers and mapped to
 * result types.
 */
package com.valritix.android.bridge

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.mapper.ModelMapper
import com.valritix.android.bridge.mapper.toBridge
import com.valritix.android.bridge.mapper.toChangeUsernameInfo
import com.valritix.android.bridge.mapper.toClothingItem
import com.valritix.android.bridge.mapper.toChangeUsernameResult
import com.valritix.android.bridge.mapper.toCheckUsernameResult
import com.valritix.android.bridge.mapper.toWallet
import com.valritix.android.bridge.mapper.toWalletModel
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.gluecodium.inventory.CurrencyCost
import com.valritix.android.gluecodium.inventory.CurrencyKey
import com.valritix.android.gluecodium.inventory.CurrencyType
import com.valritix.android.gluecodium.inventory.WalletService
import com.valritix.android.gluecodium.inventory.AvatarOutfitContents
import com.valritix.android.gluecodium.session.SessionContext
import com.valritix.android.jmodel.callback.CompletionCallback
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.closet.model.ClothingGroupType
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.closet.model.FurnitureModel
import com.valritix.android.jmodel.closet.model.PetInfoModel
import com.valritix.android.jmodel.closet.model.toBridge
import com.valritix.android.jmodel.crew.model.CrewModel
import com.valritix.android.jmodel.crew.model.CrewRankModel
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.inbox.model.GameItemType
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel
import com.valritix.android.jmodel.inbox.model.toBridge
import com.valritix.android.jmodel.login.model.CurrentRegistrations
import com.valritix.android.jmodel.login.model.FacebookToken
import com.valritix.android.jmodel.login.model.GoogleToken
import com.valritix.android.jmodel.login.model.RegistrationStatus
import com.valritix.android.jmodel.login.model.RegistrationStatusJni
import com.valritix.android.jmodel.login.model.RegistrationType
import com.valritix.android.jmodel.login.model.SnapchatToken
import com.valritix.android.jmodel.profile.model.ProfileModel
import com.valritix.android.jmodel.room.model.EmoteModel
import com.valritix.android.jmodel.settings.model.NotificationSettingsModel
import com.valritix.android.jmodel.user.model.ContentLanguage
import com.valritix.android.jmodel.user.model.PrivilegeType
import com.valritix.android.jmodel.user.model.WalletModel
import com.valritix.android.platformutils.PlatformUtils
import com.hr.extensions.asSecondsTimeIntervalSinceNowInSeconds
import com.hr.localUser.LocalUserService
import com.hr.models.Amount
import com.hr.models.Badge
import com.hr.models.Clothing
import com.hr.models.Currency
import com.valritix.android.jmodel.login.model.Email
import com.hr.models.Emote
import com.hr.models.Furniture
import com.hr.models.GameItem
import com.hr.models.Gender
import com.hr.models.Outfit
import com.valritix.android.jmodel.login.model.Password
import com.hr.models.Pose
import com.hr.models.Price
import com.hr.models.Privilege
import com.hr.models.SecondsTimestamp
import com.hr.models.ShoppableGameItem
import com.hr.models.Timestamp
import com.hr.models.User
import com.hr.models.UserId
import com.hr.models.Username
import com.hr.models.Wallet
import com.hr.models.changeusername.ChangeUsernameInfo
import com.hr.models.changeusername.ChangeUsernameResult
import com.hr.models.changeusername.CheckUsernameResult
import com.hr.models.inventory.ClothingGroup
import com.hr.models.inventory.InventoryFilter
import com.hr.models.inventory.InventorySort

import fbs.networking.socket.user.ChangeUsernameResponse
import fbs.networking.socket.user.CheckChangeUsernameResponse
import fbs.networking.socket.user.GetChangeUsernameInfoResponse
import fbs.networking.socket.user.ServerContent

import io.reactivex.Completable
import io.reactivex.Single

import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.abs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.suspendCancellableCoroutine

import org.bson.types.ObjectId

/**
 * Implements LocalUserService on top of the native layer with two styles of API. Rx methods build
 * a Single or Completable and signal it from inside a block given to cocosTaskRunner.postTask.
 * Suspend methods go through cocosTaskRunner.get, call, callback or completion. Several
 * domain-model overrides reuse an Rx method and await it, so both paths must stay in step when a
 * native signature changes.
 */
class LocalUserBridge(
    private val cocosTaskRunner: CocosTaskRunner,
    internal val modelMapper: ModelMapper,
    private val socketConnectionState: SocketConnectionState,
    private val walletService: WalletService
) : Bridge(), LocalUserService {

    companion object

    /**
     * JNI entry points. Enum values cross as Int, mostly ordinals: InventoryFilter, InventorySort
     * and GameItemType on the way in, and Gender on the way back. Reordering those enums changes
     * what the native side receives or returns.
     */
    private external fun nativeIsAdult(): Boolean
    private external fun nativeGetUsername(): String
    private external fun nativeIsMuted(): Boolean
    private external fun nativeGetUserId(): String
    private external fun nativeGetIsLoggedIn(): Boolean
    private external fun nativeSetBirthday(birthday: String, callback: WebSocketCallback)
    private external fun nativeGetBirthDate(): String?
    internal external fun nativeGetEmail(): String
    private external fun nativeSetMusicMuted(muted: Boolean)
    private external fun nativeIsMusicMuted(): Boolean
    private external fun nativeSetSfxMuted(muted: Boolean)
    private external fun nativeIsSfxMuted(): Boolean
    private external fun nativeChangePassword(currentPassword: String, newPassword: String, callback: CompletionCallback)
    internal external fun nativeGetSessionToken(): String
    internal external fun nativeSetGender(gender: Int)
    internal external fun nativeGetGender(): Byte
    /**
     * The current-outfit array is nullable here, though equipItem always passes one; the returned
     * array is what equip wraps as the complete new Outfit.
     */
    internal external fun nativeEquipItem(itemToEquip: ClothingModel, currentEquipped: Array<ClothingModel>?): Array<ClothingModel>
    internal external fun nativeUnequipItem(itemToUnequip: ClothingModel, currentEquipped: Array<ClothingModel>): Array<ClothingModel>
    internal external fun nativeEquipSavedOutfit(savedOutfit: Array<ClothingModel>, currentOutfit: Array<ClothingModel>): Array<ClothingModel>
    private external fun nativeClosetOutfitSaved(items: Array<String>, changeCount: Int)
    internal external fun nativeSetActivePalette(activePaletteIndex: Int, group: ClothingGroupType, inOutfit: Array<ClothingModel>): Array<ClothingModel>
    private external fun nativeConfigureForOnboarding()
    internal external fun nativeSetAppLocale(locale: String)
    internal external fun nativeGetAvailableContentLanguages(): Array<String>
    private external fun nativeSetSelectedContentLanguages(languages: Array<String>)
    /**
     * One slot per login kind; commonAddRegistration fills only the slots for the overload used
     * and always passes null for the apple token.
     */
    private external fun nativeAddRegistration(
        email: String?,
        password: String?,
        facebookToken: String?,
        snapchatToken: String?,
        appleToken: String?,
        googleToken: String?,
        callback: WebSocketCallback
    )
    private external fun nativeRemoveRegistration(registrationType: Int, callback: WebSocketCallback)
    private external fun nativeGetRegistrationStatus(): RegistrationStatusJni
    /**
     * consume sends the GameItemType ordinal as itemTypeValue, its isMember argument as flag and
     * isGift as flag1.
     */
    internal external fun nativeConsume(
        itemTypeValue: Int,
        flag: Boolean,
        itemId: String,
        quantity: Int,
        flag1: Boolean,
        itemMetadata: ItemMetadataModel?,
        petInfo: PetInfoModel?
    )
    /**
     * The last three values before the callback describe the profile pose; updateProfile sends an
     * empty id, 0f and 0 when no pose is given.
     */
    internal external fun nativeUpdateProfile(
        bio: String,
        hideNewsFeed: Boolean,
        hideOnlineStatus: Boolean,
        hideCurrentRoom: Boolean,
        hideCountry: Boolean,
        poseAnimationId: String,
        poseFrameTime: Float,
        poseDirection: Int,
        callback: WebSocketCallback
    )
    internal external fun nativeGetNotificationSettings(): Array<NotificationSettingsModel>
    internal external fun nativeSaveNotificationSettings(settings: Array<NotificationSettingsModel>)
    internal external fun nativeGetSessionCount(): Int
    internal external fun nativeGetCumSpend(): Int
    internal external fun nativeGetActiveCrew(): CrewModel
    private external fun nativeGetCrewRank(): CrewRankModel
    /**
     * filterValue and sortValue are the ordinals of InventoryFilter and InventorySort.
     */
    internal external fun nativeGetOwnedClothingItems(filterValue: Int, sortValue: Int): Array<ClothingModel>
    internal external fun nativeGetOwnedClothingItemsMap(flag: Boolean, filterValue: Int): Map<ClothingGroupType, Array<ClothingModel>>
    private external fun nativeGetOwnedEmoteItems(filterValue: Int, sortValue: Int): Array<EmoteModel>?
    internal external fun nativeGetOwnedFurnitureItems(filterValue: Int, sortValue: Int): Array<FurnitureModel>
    internal external fun nativeGetOwnedFurnitureItemsMap(filterValue: Int): Map<Int, Array<FurnitureModel>>
    private external  fun nativeGetOwnedMiscellaneousItems(): Array<GameItemModel>
    private external fun nativeIsNewSpender(): Boolean
    internal external fun nativeGetPrivilege(): PrivilegeType
    internal external fun nativeChangeUsername(username: String, currencyValue: Int, amount: Int, callback: WebSocketCallback)
    private external fun nativeGetChangeUsernameInfo(callback: WebSocketCallback)
    private external fun nativeCheckChangeUsername(username: String, callback: WebSocketCallback)
    /**
     * fbsValue is the item type's flatbuffers value and amount is the listing price, sent as 0
     * when the item has no price.
     */
    private external fun nativeAddStorefrontListing(id: String, fbsValue: Int, amount: Int, model: ItemMetadataModel, petInfo: PetInfoModel?, callback: WebSocketCallback)
    private external fun nativeRemoveStorefrontListing(id: String, fbsValue: Int, amount: Int, model: ItemMetadataModel, petInfo: PetInfoModel?, callback: WebSocketCallback)
    private external fun nativeAdvertiseStorefront(id: String, fbsValue: Int, amount: Int, isFree: Boolean, model: ItemMetadataModel, petInfo: PetInfoModel?, callback: WebSocketCallback)
    private external fun nativeFreeStorefrontAdAt(): Int
    private external fun nativeStorefrontAdCost(): Int
    internal external fun nativeBuyStorefrontSlot(callback: WebSocketCallback)
    private external fun nativeGetOwnedEventItems(): Array<GameItemModel>
    private external fun nativeAckWarningMessage()

    /**
     * Round-trips through the bridge models. It converts the item and outfit to ClothingModel,
     * lets the engine compute the new outfit through equipItem, awaits that Single, then converts
     * each returned model back to Clothing.
     */
    suspend fun equip(clothing: Clothing, outfit: List<Clothing>): Outfit {
        val equipped = equipItem(clothing.toBridge(), outfit.map { it.toBridge() }.toTypedArray()).await()
        return Outfit(equipped.map { it.toClothing() })
    }

    suspend fun getLocalUsername(): String = cocosTaskRunner.get { nativeGetUsername() }

    override suspend fun getLocalUserId(): String = cocosTaskRunner.get { nativeGetUserId() }

    suspend fun getIsLoggedIn() = cocosTaskRunner.get { nativeGetIsLoggedIn() }

    /**
     * Reads the outfit from the outfit service rather than JNI and converts it to bridge models;
     * rxSingle runs the suspend call when the Single is subscribed.
     */
    fun getEquippedClothing(): Single<Array<ClothingModel>> = rxSingle {
        BridgeModule.outfitService().getOutfit().map { it.toBridge() }.toTypedArray()
    }

    /**
     * Dresses the local user in the given clothes, keeping the equipped pet; true when the engine
     * took the outfit.
     */
    suspend fun setEquippedClothing(clothing: Array<ClothingModel>): Boolean {
        // The pet repository is read before suspending, and its equippedPet is sent along with the
        // new clothes so the outfit change keeps the current pet.
        val pets = SessionContext.getCurrent().inventoryRepository.pet()
        // The coroutine resumes with the Boolean that the generated OutfitService passes to its
        // callback; a new OutfitService is built inside the posted task on each call.
        return suspendCancellableCoroutine { continuation ->
            cocosTaskRunner.postTask {
                com.valritix.android.gluecodium.inventory.OutfitService().changeOutfit(
                    AvatarOutfitContents(clothing.map { it.toClothing().toClothingItem() }, pets.equippedPet)
                ) { continuation.resume(it) }
            }
        }
    }

    /**
     * How many times over the wallet holds the given amount of a currency, as in how many spins at
     * that price the local user can pay for.
     */
    suspend fun maxAffordableAmount(
        currencyType: com.valritix.android.jmodel.inbox.model.CurrencyType,
        amount: Int,
        customCurrencyId: String? = null
    ): Int = cocosTaskRunner.get {
        // The jmodel CurrencyType is mapped to the generated CurrencyType by ordinal, so both
        // enums must keep the same order. The division is integer: owning 250 at a price of 100
        // gives 2. A price of 0 or less is raised to 1, so the result is then the whole balance.
        val owned = WalletService().getCurrencyAmount(CurrencyKey(CurrencyType.values()[currencyType.ordinal], customCurrencyId))
        (owned / amount.coerceAtLeast(1)).toInt()
    }

    /**
     * The Single is signalled only from inside the posted task, so subscribers get the map after
     * the native call has run; the filter crosses as its ordinal.
     */
    fun getOwnedClothingItemsMap(includeSearchItemsOnly: Boolean, inventoryFilter: InventoryFilter): Single<Map<ClothingGroupType, Array<ClothingModel>>> = Single.create { emitter ->
        cocosTaskRunner.postTask {
            emitter.onSuccess(nativeGetOwnedClothingItemsMap(includeSearchItemsOnly, inventoryFilter.ordinal))
        }
    }

    fun getOwnedClothingItems(
        filter: InventoryFilter,
        sort: InventorySort
    ): Single<Array<ClothingModel>> = Single.create { emitter ->
        cocosTaskRunner.postTask {
            emitter.onSuccess(nativeGetOwnedClothingItems(filter.ordinal, sort.ordinal))
        }
    }

    /** The outfit less the items that the local user no longer owns (the style event picker's saved entry). */
    fun removeInvalidItems(outfit: Array<ClothingModel>): Array<ClothingModel> {
        // Calls the native getter directly on the caller's thread, not through cocosTaskRunner,
        // with no filtering and no sorting. Items are matched by descriptorId, so every outfit
        // entry sharing an owned descriptorId is kept. An empty inventory yields an empty outfit.
        val owned = nativeGetOwnedClothingItems(InventoryFilter.IncludeAll.ordinal, InventorySort.None.ordinal).map { it.descriptorId }
        return outfit.filter { it.descriptorId in owned }.toTypedArray()
    }

    /**
     * Same source as getEquippedClothing, but returns domain Clothing without the bridge-model
     * conversion.
     */
    suspend fun fetchEquippedClothingItems(): List<Clothing> {
        val service = BridgeModule.outfitService()
        return service.getOutfit()
    }

    /**
     * The native read happens inside cocosTaskRunner.get; the conversion to Clothing runs
     * afterwards in the calling coroutine.
     */
    override suspend fun fetchOwnedClothingItems(filter: InventoryFilter, sort: InventorySort): List<Clothing> {
        return cocosTaskRunner.get {
            nativeGetOwnedClothingItems(filter.ordinal, sort.ordinal)
        }.map {
            it.toClothing()
        }
    }

    fun getOwnedFurnitureItems(
        filter: InventoryFilter = InventoryFilter.IncludeAll,
        sort: InventorySort = InventorySort.None
    ): Single<Array<FurnitureModel>> = Single.create { emitter ->
        cocosTaskRunner.postTask {
            emitter.onSuccess(nativeGetOwnedFurnitureItems(filter.ordinal, sort.ordinal))
        }
    }

    suspend fun fetchOwnedFurnitureItems(
        filter: InventoryFilter = InventoryFilter.IncludeAll,
        sort: InventorySort = InventorySort.None
    ): List<Furniture> {
        // Entries whose availableAmount is zero or less are dropped, and a null entry counts as 0
        // and is dropped too, so the list holds only entries with at least one available unit.
        return cocosTaskRunner.get {
            nativeGetOwnedFurnitureItems(filter.ordinal, sort.ordinal)
        }.filter { (it?.availableAmount() ?: 0) > 0 }.map { it.toFurniture() }
    }

    suspend fun getOwnedEmoteItems(
        filter: InventoryFilter,
        sort: InventorySort
    ): List<EmoteModel> {
        // A null array from native becomes an empty list, so callers never receive null.
        return cocosTaskRunner.get {
            nativeGetOwnedEmoteItems(filter.ordinal, sort.ordinal)?.toList() ?: emptyList()
        }
    }

    /**
     * Same null handling as getOwnedEmoteItems; the conversion to Emote happens after the task
     * runner block returns.
     */
    suspend fun fetchOwnedEmoteItems(
        filter: InventoryFilter = InventoryFilter.IncludeAll,
        sort: InventorySort = InventorySort.None
    ): List<Emote> {
        return cocosTaskRunner.get {
            nativeGetOwnedEmoteItems(filter.ordinal, sort.ordinal)?.toList() ?: emptyList()
        }.map { it.toEmote() }
    }

    fun getOwnedFurnitureItemsMap(
        filter: InventoryFilter
    ): Single<Map<Int, Array<FurnitureModel>>> = Single.create { emitter ->
        cocosTaskRunner.postTask {
            emitter.onSuccess(nativeGetOwnedFurnitureItemsMap(filter.ordinal))
        }
    }

    /**
     * Wraps nativeEquipItem in a Single that is signalled from inside the posted task; equip
     * awaits this from suspend code.
     */
    fun equipItem(itemToEquip: ClothingModel, currentEquipped: Array<ClothingModel>): Single<Array<ClothingModel>> = Single.create { emitter ->
        cocosTaskRunner.postTask {
            emitter.onSuccess(nativeEquipItem(itemToEquip, currentEquipped))
        }
    }

    fun unequipItem(itemToUnequip: ClothingModel, currentEquipped: Array<ClothingModel>): Single<Array<ClothingModel>> = Single.create { emitter ->
        cocosTaskRunner.postTask {
            emitter.onSuccess(nativeUnequipItem(itemToUnequip, currentEquipped))
        }
    }

    fun equipSavedOutfit(
        savedOutfit: Array<ClothingModel>,
        currentOutfit: Array<ClothingModel>
    ): Single<Array<ClothingModel>> = Single.create { emitter ->
        cocosTaskRunner.postTask {
            emitter.onSuccess(nativeEquipSavedOutfit(savedOutfit, currentOutfit))
        }
    }

    /**
     * get is used only to run the native call through cocosTaskRunner; its Unit result is
     * discarded.
     */
    override suspend fun closetOutfitSaved(items: Array<String>, changeCount: Int) {
        cocosTaskRunner.get { nativeClosetOutfitSaved(items, changeCount) }
    }

    /**
     * Converts the ClothingGroup to the bridge ClothingGroupType and emits the outfit returned
     * after the palette index is applied to that group.
     */
    fun setActivePalette(activePaletteIndex: Int, onGroup: ClothingGroup, inOutfit: Array<ClothingModel>): Single<Array<ClothingModel>> = Single.create { emitter ->
        cocosTaskRunner.postTask {
            emitter.onSuccess(nativeSetActivePalette(activePaletteIndex, onGroup.toBridge(), inOutfit))
        }
    }

    /**
     * Suspend counterpart of setActivePalette for domain Clothing. It converts the outfit to
     * bridge models, runs the native call through cocosTaskRunner.get and wraps the returned
     * models in an Outfit.
     */
    override suspend fun applyColorPaletteToOutfitGroup(
        activePaletteIndex: Int,
        group: ClothingGroup,
        outfit: List<Clothing>
    ): Outfit {
        return Outfit(cocosTaskRunner.get {
            nativeSetActivePalette(
                activePaletteIndex,
                group.toBridge(),
                outfit.map { it.toBridge() }.toTypedArray()
            )
        }.map { it.toClothing() })
    }

    /**
     * fromAction completes once postTask returns and does not wait on anything the posted block
     * does; the byte is widened to Int unchanged.
     */
    fun setGender(gender: Byte): Completable = Completable.fromAction {
        cocosTaskRunner.postTask { nativeSetGender(gender.toInt()) }
    }

    fun getGender(): Single<Gender> = Single.create { emitter ->
        cocosTaskRunner.postTask {
            // The native byte is used as an index into Gender.values(), so the native encoding
            // must follow Gender's declaration order.
            val gender = Gender.values()[nativeGetGender().toInt()]
            emitter.onSuccess(gender)
        }
    }

    suspend fun configureForOnboarding() {
        cocosTaskRunner.get { nativeConfigureForOnboarding() }
    }

    fun consume(
        itemType: GameItemType,
        isMember: Boolean,
        itemId: String,
        quantity: Int,
        isGift: Boolean,
        itemMetadataModel: ItemMetadataModel,
        petInfo: PetInfoModel?
    ): Completable = Completable.fromAction {
        // As with setGender, the Completable finishes once the task is posted. isMember and isGift
        // travel as the two unnamed Boolean flags.
        cocosTaskRunner.postTask {
            nativeConsume(itemType.ordinal, isMember, itemId, quantity, isGift, itemMetadataModel, petInfo)
        }
    }

    fun updateProfile(
        bio: String,
        hideNewsFeed: Boolean,
        hideOnlineStatus: Boolean,
        hideCurrentRoom: Boolean,
        hideCountry: Boolean,
        lastUsedPose: Pose?
    ): Single<ProfileModel> = Single.create { emitter ->
        cocosTaskRunner.postTask {
            // A missing pose is sent as an empty animation id, frame time 0f and direction 0. This
            // block does not signal the Single itself; the emitter goes to
            // UpdateProfileWebSocketCallback, which receives the native reply.
            nativeUpdateProfile(
                bio,
                hideNewsFeed,
                hideOnlineStatus,
                hideCurrentRoom,
                hideCountry,
                lastUsedPose?.animationId ?: "",
                lastUsedPose?.frameTime ?: 0f,
                lastUsedPose?.direction?.ordinal ?: 0,
                UpdateProfileWebSocketCallback(this, emitter))
        }
    }

    suspend fun setSelectedContentLanguages(contentLanguages: Set<ContentLanguage>) {
        suspendCancellableCoroutine<Unit> { cont ->
            cocosTaskRunner.postTask {
                // runCatching turns a native failure into a Result, so it can be handed to the
                // suspended caller instead of escaping the posted task.
                runCatching {
                    nativeSetSelectedContentLanguages(contentLanguages.map { it.value }.toTypedArray())
                }.onSuccess {
                    cont.resume(it)
                }.onFailure { e ->
                    if (e !is CancellationException) {
                        // Failures other than CancellationException are recorded in Crashlytics,
                        // printed and then rethrown to the awaiting coroutine through
                        // resumeWithException.
                        FirebaseCrashlytics.getInstance().recordException(e)
                        e.printStackTrace()
                        cont.resumeWithException(e)
                    }
                }
            }
        }
    }

    /**
     * completion supplies the CompletionCallback to the native call, and the Boolean it yields is
     * returned unchanged.
     */
    suspend fun changePassword(currentPassword: Password, newPassword: Password): Boolean =
        cocosTaskRunner.completion { nativeChangePassword(currentPassword.value, newPassword.value, it) }

    fun getSessionToken(): Single<String> = Single.create { emitter ->
        cocosTaskRunner.postTask {
            val sessionToken = nativeGetSessionToken()
            emitter.onSuccess(sessionToken)
        }
    }

    fun getEmail(): Single<String> = Single.create { emitter ->
        cocosTaskRunner.postTask {
            val email = nativeGetEmail()
            emitter.onSuccess(email)
        }
    }

    fun getNotificationsSettings(): Single<Array<NotificationSettingsModel>> = Single.create { emitter ->
        cocosTaskRunner.postTask {
            val settings = nativeGetNotificationSettings()
            emitter.onSuccess(settings)
        }
    }

    /**
     * Unlike setGender, this Completable completes inside the posted task, after
     * nativeSaveNotificationSettings has returned.
     */
    fun saveNotificationSettings(notificationSettings: List<NotificationSettingsModel>): Completable = Completable.create { emitter ->
        cocosTaskRunner.postTask {
            nativeSaveNotificationSettings(notificationSettings.toTypedArray())
            emitter.onComplete()
        }
    }

    fun getSessionCount(): Single<Int> = Single.create { emitter ->
        cocosTaskRunner.postTask { emitter.onSuccess(nativeGetSessionCount()) }
    }

    fun getCumSpend(): Single<Int> = Single.create { emitter ->
        cocosTaskRunner.postTask { emitter.onSuccess(nativeGetCumSpend()) }
    }

    /**
     * nativeGetWallet runs inside the posted task, so the wallet read and conversion happen there,
     * not on the subscriber's thread.
     */
    fun getWallet(): Single<WalletModel> = Single.create { emitter ->
        cocosTaskRunner.postTask { emitter.onSuccess(nativeGetWallet()) }
    }

    /**
     * A plain Kotlin function despite its prefix. It converts the wallet held by the current
     * SessionContext's walletRepository into a WalletModel.
     */
    internal fun nativeGetWallet(): WalletModel {
        return SessionContext.getCurrent().walletRepository.wallet.toWalletModel()
    }

    fun getActiveCrew(): Single<CrewModel> = Single.create { emitter ->
        cocosTaskRunner.postTask { emitter.onSuccess(nativeGetActiveCrew()) }
    }

    suspend fun getCrewRank() = cocosTaskRunner.get { nativeGetCrewRank() }

    fun getPrivilege(): Single<PrivilegeType> = Single.create { emitter ->
        cocosTaskRunner.postTask { emitter.onSuccess(nativeGetPrivilege()) }
    }

    /**
     * Goes through the Rx getPrivilege, awaits it, then converts the PrivilegeType to Privilege.
     */
    override suspend fun getUserPrivilege(): Privilege = getPrivilege().await().toPrivilege()

    /**
     * cocosTaskRunner.callback supplies the WebSocketCallback and its result is discarded. A
     * missing price is sent as amount 0 and a missing pet info as null.
     */
    suspend fun addStorefrontListing(item: ShoppableGameItem) {
        cocosTaskRunner.callback {
            nativeAddStorefrontListing(
                item.id.value,
                item.type.fbsValue,
                item.price?.amount ?: 0,
                item.itemMetadata.toBridge(),
                item.petInfo?.toBridge(),
                it
            )
        }
    }

    suspend fun advertiseStorefront(item: ShoppableGameItem, isFree: Boolean) {
        cocosTaskRunner.callback {
            nativeAdvertiseStorefront(
                item.id.value,
                item.type.fbsValue,
                item.price?.amount ?: 0,
                isFree,
                item.itemMetadata.toBridge(),
                item.petInfo?.toBridge(),
                it
            )
        }
    }

    suspend fun getFreeStorefrontAdTimestamp(): Timestamp {
        return cocosTaskRunner.get {
            // The native value is in seconds and Timestamp takes milliseconds. toLong comes before
            // the multiply so the product is computed in Long: 3_000_000 seconds becomes
            // 3_000_000_000 ms, which is above Int.MAX_VALUE.
            Timestamp(nativeFreeStorefrontAdAt().toLong()*1000)
        }
    }

    /**
     * The ad price is always in Gold; only the amount comes from native.
     */
    suspend fun getStorefrontAdPrice(): Price {
        return cocosTaskRunner.get {
            Price(
                nativeStorefrontAdCost(),
                Currency.Gold
            )
        }
    }

    /**
     * Sends the same fields as addStorefrontListing, with the same 0 and null fallbacks.
     */
    suspend fun removeStorefrontListing(gameItem: ShoppableGameItem) {
        cocosTaskRunner.callback {
            nativeRemoveStorefrontListing(
                gameItem.id.value,
                gameItem.type.fbsValue,
                gameItem.price?.amount ?: 0,
                gameItem.itemMetadata.toBridge(),
                gameItem.petInfo?.toBridge(),
                it
            )
        }
    }

    /**
     * The emitter is passed to LocalUserBridgeBuyStorefrontSlotCallback, which receives the native
     * reply; nothing in this block signals the Single.
     */
    fun buyStorefrontSlot(): Single<BuyStorefrontSlotResult> = Single.create { emitter ->
        cocosTaskRunner.postTask {
            nativeBuyStorefrontSlot(LocalUserBridgeBuyStorefrontSlotCallback(this, emitter))
        }
    }

    /**
     * Completes inside the posted task, after nativeSetAppLocale has returned.
     */
    fun setAppLocale(locale: String): Completable = Completable.create { emitter ->
        cocosTaskRunner.postTask {
            nativeSetAppLocale(locale)
            emitter.onComplete()
        }
    }

    suspend fun getAvailableContentLanguages(): List<ContentLanguage> {
        // Suspends on socketConnectionState.waitForConnected before reading, and only then wraps
        // each returned code in ContentLanguage.
        socketConnectionState.waitForConnected()
        return cocosTaskRunner.get { nativeGetAvailableContentLanguages() }.map { ContentLanguage(it) }
    }

    suspend fun getCurrentRegistrations(): CurrentRegistrations {
        // Each status string that is null or empty becomes null, and any other value is wrapped in
        // RegistrationStatus. For example, an empty googleStatus yields google = null. hasPassword
        // is copied as it is.
        return cocosTaskRunner.get { nativeGetRegistrationStatus() }.run {
            CurrentRegistrations(
                hasPassword = this.hasPassword,
                email = this.email?.takeIf { it.isNotEmpty()}?.run { RegistrationStatus(this) },
                google = this.googleStatus?.takeIf { it.isNotEmpty()}?.run { RegistrationStatus(this) },
                facebook = this.facebookStatus?.takeIf { it.isNotEmpty()}?.run { RegistrationStatus(this) },
                snapchat = this.snapchatStatus?.takeIf { it.isNotEmpty()}?.run { RegistrationStatus(this) },
                apple = this.appleStatus?.takeIf { it.isNotEmpty()}?.run { RegistrationStatus(this) }
            )
        }
    }

    suspend fun addRegistration(email: Email): CurrentRegistrations {
        return commonAddRegistration(email = email)
    }

    suspend fun addRegistration(password: Password): CurrentRegistrations {
        return commonAddRegistration(password = password)
    }

    suspend fun addRegistration(email: Email, password: Password): CurrentRegistrations {
        return commonAddRegistration(email = email, password = password)
    }

    suspend fun addRegistration(token: FacebookToken): CurrentRegistrations {
        return commonAddRegistration(facebookToken = token)
    }

    suspend fun addRegistration(token: SnapchatToken): CurrentRegistrations {
        return commonAddRegistration(snapchatToken = token)
    }

    suspend fun addRegistration(token: GoogleToken): CurrentRegistrations {
        return commonAddRegistration(googleToken = token)
    }

    private suspend fun commonAddRegistration(
        email: Email? = null,
        password: Password? = null,
        facebookToken: FacebookToken? = null,
        snapchatToken: SnapchatToken? = null,
        googleToken: GoogleToken? = null
    ): CurrentRegistrations {
        cocosTaskRunner.callback {
            // The fifth argument, the apple token slot, is always null, so no overload here adds
            // an Apple login.
            nativeAddRegistration(email?.value, password?.value, facebookToken?.value, snapchatToken?.value, null, googleToken?.value, it)
        }
        // The registrations are read again after callback has returned, so the result reflects the
        // state after the add was handled.
        return getCurrentRegistrations()
    }

    /**
     * Converts the type with toFbs rather than its ordinal, then reads the registrations again the
     * same way commonAddRegistration does.
     */
    suspend fun removeRegistration(registrationType: RegistrationType): CurrentRegistrations {
        cocosTaskRunner.callback {
            nativeRemoveRegistration(registrationType.toFbs(), it)
        }
        return getCurrentRegistrations()
    }

    // Flatbuffers values of the registration types expected by the native layer
    private fun RegistrationType.toFbs()
        = when (this) {
            // The numbers do not follow the enum's declaration order (GOOGLE is 4, FACEBOOK 1),
            // which is why ordinal cannot be used here.
            RegistrationType.EMAIL -> 0
            RegistrationType.GOOGLE -> 4
            RegistrationType.FACEBOOK -> 1
            RegistrationType.SNAPCHAT -> 2
            RegistrationType.APPLE -> 3
        }

    /**
     * Delegates to the Kotlin nativeCanAfford inside cocosTaskRunner.get, passing the currency's
     * fbsValue as the CurrencyType index.
     */
    override suspend fun canAfford(price: Price): Boolean =
        cocosTaskRunner.get { nativeCanAfford(price.currency.fbsValue, price.amount, price.customCurrencyId) }

    override suspend fun getCurrencyAmount(currency: Currency, customCurrencyId: String?): Amount {
        return cocosTaskRunner.get {
            // currency.fbsValue is used as an index into the generated CurrencyType values, so
            // each fbsValue must equal that enum's position. The balance is narrowed with toInt
            // before wrapping it in Amount.
            Amount(WalletService().getCurrencyAmount(CurrencyKey(CurrencyType.values()[currency.fbsValue], customCurrencyId)).toInt())
        }
    }

    suspend fun isMusicMuted(): Boolean = cocosTaskRunner.get { nativeIsMusicMuted() }

    /**
     * call is used for the Unit native setters, while the matching getters read back through get.
     */
    suspend fun setMusicMuted(muted: Boolean) {
        cocosTaskRunner.call { nativeSetMusicMuted(muted) }
    }

    suspend fun isSfxMuted(): Boolean = cocosTaskRunner.get { nativeIsSfxMuted() }

    suspend fun setSfxMuted(muted: Boolean) {
        cocosTaskRunner.call { nativeSetSfxMuted(muted) }
    }

    /**
     * Not a JNI function. It builds a CurrencyCost from the index into CurrencyType.values() and
     * asks a new WalletService whether the balance covers it.
     */
    private fun nativeCanAfford(currencyType: Int, amount: Int, customCurrencyId: String?): Boolean {
        return WalletService().canAfford(
            CurrencyCost(
                CurrencyType.values()[currencyType],
                amount,
                customCurrencyId
            )
        )
    }

    /**
     * An empty crewId maps to null.
     */
    override suspend fun getLocalCrewId(): String? = getActiveCrew().await().crewId.takeIf { it.isNotEmpty() }

    /**
     * Shares the purchasedBefore user default with purchaseBefore, which reads the flag that this
     * sets.
     */
    override fun purchasedFirstIAP() {
        PlatformUtils.setUserDefault("purchasedBefore", true)
    }

    override fun purchaseBefore(): Boolean {
        return PlatformUtils.getUserDefaultBool("purchasedBefore")
    }

    /**
     * Unlike fetchOwnedFurnitureItems, this keeps entries whose available amount is zero.
     */
    override suspend fun fetchOwnedFurniture(filter: InventoryFilter, sort: InventorySort): List<Furniture> {
        return getOwnedFurnitureItems(filter, sort).await().map { it.toFurniture() }
    }

    /**
     * Entries for which toGameItem returns null are skipped; the conversion runs inside the task
     * runner block.
     */
    suspend fun getOwnedMiscellaneousItems(): List<GameItem> {
        return cocosTaskRunner.get {
            nativeGetOwnedMiscellaneousItems().mapNotNull { it.toGameItem() }
        }
    }

    /**
     * Posts an InventoryUpdated notification with an empty payload; getInventoryUpdates exposes
     * NotificationBridge's inventory-updated observable as a Flow.
     */
    override fun inventoryUpdated() {
        NotificationBridge.postNotificationEvent("InventoryUpdated", hashMapOf())
    }

    override fun getInventoryUpdates(): Flow<Any> {
        return NotificationBridge.getInventoryUpdatedObservable().asFlow()
    }

    suspend fun getChangeUsernameInfo(): ChangeUsernameInfo {
        val response = cocosTaskRunner.callback { nativeGetChangeUsernameInfo(it) }
        // The reply buffer is read as a ServerContent flatbuffer, and its content union is filled
        // into a new GetChangeUsernameInfoResponse; the cast expects that union to be present.
        val serverContent = ServerContent.getRootAsServerContent(response)
        return (serverContent.content(GetChangeUsernameInfoResponse()) as GetChangeUsernameInfoResponse).toChangeUsernameInfo()
    }

    suspend fun checkChangeUsername(username: String): CheckUsernameResult {
        val response =
            cocosTaskRunner.callback { nativeCheckChangeUsername(username, it) }
        // Same parsing as getChangeUsernameInfo, with CheckChangeUsernameResponse as the union
        // table.
        val serverContent = ServerContent.getRootAsServerContent(response)
        return (serverContent.content(CheckChangeUsernameResponse()) as CheckChangeUsernameResponse).toCheckUsernameResult()
    }

    /**
     * The price goes to native as its currency's fbsValue plus the amount; the reply is parsed
     * like the other username calls.
     */
    suspend fun changeUsername(username: Username, price: Price): ChangeUsernameResult {
        val response = cocosTaskRunner.callback {
            nativeChangeUsername(username.value, price.currency.fbsValue, price.amount, it)
        }
        val serverContent = ServerContent.getRootAsServerContent(response)
        return (serverContent.content(ChangeUsernameResponse()) as ChangeUsernameResponse).toChangeUsernameResult()
    }

    /**
     * Reuses getEquippedClothing, so each item goes from Clothing to ClothingModel and back to
     * Clothing.
     */
    override suspend fun getOutfit(): Outfit {
        return Outfit(getEquippedClothing().await().map { it.toClothing() })
    }

    suspend fun getOwnedEventItems(): List<GameItem> {
        return cocosTaskRunner.get {
            nativeGetOwnedEventItems().mapNotNull { it.toGameItem() }
        }
    }

    /**
     * The birthday string is passed through without parsing here, and the callback result is
     * discarded.
     */
    override suspend fun setUserBirthday(birthday: String) {
        cocosTaskRunner.callback { nativeSetBirthday(birthday, it) }
    }

    /**
     * Returns once postTask returns, without waiting on a result from nativeAckWarningMessage.
     */
    suspend fun ackWarningMessage() {
        cocosTaskRunner.postTask {
            nativeAckWarningMessage()
        }
    }

    /**
     * A null birth date from native is returned as an empty string.
     */
    suspend fun getUserBirthDate(): String = cocosTaskRunner.get { nativeGetBirthDate() ?: "" }

    override suspend fun isAdult(): Boolean = cocosTaskRunner.get { nativeIsAdult() }

    suspend fun isNewSpender(): Boolean = cocosTaskRunner.get { nativeIsNewSpender() }

    override suspend fun isMuted(): Boolean = cocosTaskRunner.get { nativeIsMuted() }

    /**
     * Result of buyStorefrontSlot: how many slots are unlocked and what the next one costs.
     */
    data class BuyStorefrontSlotResult(
        val numUnlocked: Int,
        val nextSlotPrice: CurrencyModel
    )

    suspend fun isRecentSpender(): Boolean {
        val userId = getLocalUserId()

        /**
         * ObjectId's timestamp is the creation time in seconds held in the local user id, so this
         * checks whether that id was made within 10 days (864000 seconds) of now. abs makes the
         * test hold whichever sign the interval has. An id that is not a valid ObjectId string
         * makes the constructor throw.
         */
        val isSessionLessThanTenDays = abs(ObjectId(userId).timestamp.asSecondsTimeIntervalSinceNowInSeconds) < TimeUnit.DAYS.toSeconds(10)
        /**
         * Both conditions must hold: an id 3 days old with a spend of 0 gives false.
         */
        val cumSpend = getCumSpend().await()

        return isSessionLessThanTenDays && cumSpend > 0
    }

    override suspend fun fetchWallet(): Wallet {
        return  getWallet().await().toWallet()
    }

    /**
     * Four sequential reads build the user. The remaining fields are fixed at Badge.None,
     * SecondsTimestamp(0) and five false flags.
     */
    override suspend fun getLocalUser(): User {
        val userId = getLocalUserId()
        val username = getLocalUsername()
        val outfit = fetchEquippedClothingItems()
        val privilege = getUserPrivilege()

        return User(UserId(userId), Username(username), Outfit(outfit), privilege, Badge.None, SecondsTimestamp(0), false, false, false, false, false)
    }
}
