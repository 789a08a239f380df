/*
 * Declares the operations behind one user grab: choosing the active grab and observing its updates
 * and live spin records as flows, spinning, claiming and consuming items, reading history, tax,
 * room and shop data, and editing or enabling a grab. Thirteen methods suspend, while the
 * active-grab setter, both update streams and title building are plain calls.
 */
package com.hr.userGrab

import com.hr.models.FurnitureShoppable
import com.hr.models.GameItem
import com.hr.models.Identifier
import com.hr.models.Price
import com.hr.models.RarityProbabilityPair
import com.hr.models.RoomAddress
import com.hr.models.Title
import com.hr.models.UserGrab
import com.hr.models.UserGrabSpinRecord
import com.hr.userGrab.spin.SpinUserGrabResponse

import kotlinx.coroutines.flow.Flow

interface UserGrabService {

    fun setActiveGrabId(grabId: String?)

    fun getGrabUpdates(): Flow<UserGrab>

    /**
     * The result is nullable, so callers must handle having no room address.
     */
    suspend fun getCurrentRoomAddress(): RoomAddress?

    fun getGrabLiveSpinUpdates(): Flow<UserGrabSpinRecord>

    suspend fun getLocalUserId(): String

    suspend fun claimUserGrab(grabId: String): List<GameItem>

    suspend fun canAfford(price: Price): Boolean

    suspend fun spinGrab(
        grabId: String,
        numberOfSpins: Int
    ): SpinUserGrabResponse

    suspend fun sendLocalSpinRecord(
        grabId: Identifier,
        items: List<GameItem>
    )

    suspend fun getUserGrab(grabId: String): UserGrab

    suspend fun getGrabHistory(
        grabId: String,
        sinceId: String? = null
    ): List<UserGrabSpinRecord>

    /**
     * Callers must handle a null result for an unknown id.
     */
    suspend fun getFurnitureShoppable(id: String): FurnitureShoppable?

    fun getNewGrabTitle(username: String): Title

    /**
     * The enabled flag is passed through unchanged with the grab id.
     */
    suspend fun enableUserGrab(
        enabled: Boolean,
        grabId: String
    ): UserGrab

    /**
     * Every field of the grab definition is passed together, addressed by room, entity and grab
     * id.
     */
    suspend fun updateUserGrab(
        roomId: String,
        entityId: String,
        grabId: String,
        title: String,
        cost: Price,
        probabilities: List<RarityProbabilityPair>,
        items: List<GameItem>
    ): UserGrab

    suspend fun getTax(): Int

    suspend fun consumeItems(items: List<GameItem>, playLoss: Boolean)
}
