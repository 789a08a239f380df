/*
 * Forwards one item consume call to native code with all the values captured at construction.
 * Nothing is returned or emitted.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.closet.model.PetInfoModel
import com.valritix.android.jmodel.inbox.model.GameItemType
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel

internal class LocalUserBridgeConsumeAction(
    private val bridge: LocalUserBridge,
    private val itemType: GameItemType,
    private val accountBound: Boolean,
    private val itemId: String,
    private val amount: Int,
    private val isAdd: Boolean,
    private val itemMetadataModel: ItemMetadataModel?,
    private val petInfo: PetInfoModel?
) : () -> Unit {
    override fun invoke() {
        // The item type crosses as its ordinal, so GameItemType order must match native code. The
        // nullable metadata and pet info are passed through unchanged.
        bridge.nativeConsume(
            itemType.ordinal,
            accountBound,
            itemId,
            amount,
            isAdd,
            itemMetadataModel,
            petInfo
        )
    }
}
