/*
 * Gives Kotlin callers native lookups for clothing, emote, furniture and pet descriptors, color
 * palettes, clothing types and item search, and serves them through ShoppableProvider and
 * DescriptorService. Callers reach the native side in three ways. The RxJava Single methods post
 * the native call to cocosTaskRunner and emit its result. The suspend methods hand the native call
 * to cocosTaskRunner.get and then convert the returned arrays. The by-id lookups call the
 * companion's static natives directly, without the task runner.
 */
package com.valritix.android.bridge

import android.graphics.Color
import com.valritix.android.bridge.mapper.toBridge
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel
import com.valritix.android.jmodel.closet.model.ClothingGroupType
import com.valritix.android.jmodel.closet.model.ClothingType
import com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel
import com.valritix.android.jmodel.closet.model.PetDescriptorModel
import com.valritix.android.jmodel.room.model.EmoteDescriptorModel
import com.hr.inventory.DescriptorService
import com.hr.inventory.ShoppableProvider
import com.hr.models.BackgroundColor
import com.hr.models.FurnitureShoppable
import com.hr.models.FurnitureType
import com.hr.models.inventory.ClothingGroup
import io.reactivex.Single

class DescriptorBridge(private val cocosTaskRunner: CocosTaskRunner) : Bridge(), ShoppableProvider,
    DescriptorService {
    /**
     * Calls the native side directly instead of going through cocosTaskRunner, and returns null
     * when the native lookup finds no descriptor.
     */
    fun getClothingDescriptor(descriptorId: String): ClothingDescriptorModel? =
        nativeClothingDescriptorWithId(descriptorId)

    fun getEmoteDescriptor(descriptorId: String): EmoteDescriptorModel? =
        nativeEmoteDescriptorWithId(descriptorId)

    /**
     * Single.create does nothing until subscription. Each subscriber posts its own task and gets
     * exactly one onSuccess when that task runs.
     */
    fun colorsForClothingGroupType(clothingGroupType: ClothingGroupType): Single<Array<String>> =
        Single.create { source ->
            cocosTaskRunner.postTask { source.onSuccess(nativeColorsForClothingGroupType(clothingGroupType)) }
        }

    /**
     * The native side returns hex strings with no leading '#'. For example, "FF0000" becomes
     * "#FF0000" and parses to opaque red. Color.parseColor throws IllegalArgumentException on a
     * malformed string, and that happens here after get returns.
     */
    override suspend fun getColorsForClothingGroup(group: ClothingGroup) =
        cocosTaskRunner.get {
            nativeColorsForClothingGroupType(group.toBridge())
        }.map { BackgroundColor(Color.parseColor("#$it")) }

    fun clothingTypesForClothingGroup(clothingGroupType: ClothingGroup): Single<Array<ClothingType>> =
        Single.create { source ->
            cocosTaskRunner.postTask { source.onSuccess(nativeClothingTypesForClothingGroup(clothingGroupType.toBridge())) }
        }

    /**
     * Only the native call goes through cocosTaskRunner.get. The toClothingType conversion runs
     * afterwards, in the caller's coroutine.
     */
    override suspend fun getClothingTypesForGroup(group: ClothingGroup) =
        cocosTaskRunner.get {
            nativeClothingTypesForClothingGroup(group.toBridge())
        }.map { it.toClothingType() }

    fun skinColors(): Single<Array<String>> =
        Single.create { source ->
            cocosTaskRunner.postTask { source.onSuccess(nativeSkinColors()) }
        }

    /**
     * toSet drops duplicate ids and keeps the first-seen order, so ["a","b","a"] becomes {a, b}.
     */
    suspend fun searchClothing(filterString: String, searchIds: Array<String>): Set<String> =
        cocosTaskRunner.get {
            nativeSearchClothing(filterString, searchIds)
        }.toSet()

    suspend fun searchFurniture(filterString: String, searchIds: Array<String>): Set<String> =
        cocosTaskRunner.get {
            nativeSearchFurniture(filterString, searchIds)
        }.toSet()

    suspend fun searchEmotes(filterString: String, searchIds: Array<String>): Set<String> =
        cocosTaskRunner.get {
            nativeSearchEmotes(filterString, searchIds)
        }.toSet()

    /**
     * Unlike the other suspend methods, the conversion to FurnitureShoppable runs inside the get
     * block together with the native call.
     */
    suspend fun getFurnitureShoppablesForType(type: FurnitureType): List<FurnitureShoppable> =
        cocosTaskRunner.get {
            // The enum ordinal is what crosses to native code, so reordering FurnitureType changes
            // which furniture type is requested.
            nativeGetFurnitureShoppablesForType(type.ordinal).map { it.toFurnitureShoppable() }
        }

    /**
     * Returns null when no clothing descriptor exists for the id.
     */
    override fun getClothingShoppable(descriptorId: String) = getClothingDescriptor(descriptorId)?.toClothingShoppable()

    override fun getEmoteShoppable(descriptorId: String) = getEmoteDescriptor(descriptorId)?.toEmoteShoppable()

    /**
     * Uses the companion's static native directly, the same way as the clothing and emote lookups.
     */
    override fun getFurnitureShoppable(descriptorId: String) = nativeFurnitureDescriptorWithId(descriptorId)?.toFurnitureShoppable()

    override suspend fun getAvailableSkinColors(): List<BackgroundColor> =
        cocosTaskRunner.get {
            nativeSkinColors()
        }.map {
            BackgroundColor(Color.parseColor("#$it"))
        }

    private external fun nativeSearchClothing(filterString: String, searchIds: Array<String>): Array<String>
    private external fun nativeSearchFurniture(filterString: String, searchIds: Array<String>): Array<String>
    private external fun nativeSearchEmotes(filterString: String, searchIds: Array<String>): Array<String>
    private external fun nativeGetFurnitureShoppablesForType(type: Int): Array<FurnitureDescriptorModel>

    /**
     * These natives are internal rather than private, so other code in the module can call them
     * without the wrappers above.
     */
    internal external fun nativeColorsForClothingGroupType(clothingGroupType: ClothingGroupType): Array<String>
    internal external fun nativeClothingTypesForClothingGroup(clothingGroup: ClothingGroupType): Array<ClothingType>
    internal external fun nativeSkinColors(): Array<String>

    companion object {
        @JvmStatic
        external fun nativeClothingDescriptorWithId(descriptorId: String): ClothingDescriptorModel?
        @JvmStatic
        external fun nativeEmoteDescriptorWithId(descriptorId: String): EmoteDescriptorModel?
        @JvmStatic
        external fun nativeFurnitureDescriptorWithId(descriptorId: String): FurnitureDescriptorModel?
        @JvmStatic
        external fun nativePetDescriptorWithId(descriptorId: String): PetDescriptorModel?
    }
}
