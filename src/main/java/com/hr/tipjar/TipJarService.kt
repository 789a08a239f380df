package com.hr.tipjar

import com.hr.models.Price
import com.hr.models.TipJar
import kotlinx.coroutines.flow.Flow

interface TipJarService {
    suspend fun claimTips(tipJarId: String): Price?

    suspend fun getTipJar(tipJarId: String): TipJar?

    suspend fun deleteTipMessage(id: String): Boolean

    fun getTipJarOwnerUpdates(): Flow<TipJarOwnerUpdate>
}
