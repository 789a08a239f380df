/*
 * Describes which kind of item dialog to open. Every variant exposes the item being shown, and the
 * sealed hierarchy lets callers branch exhaustively on the variant. All types are Serializable so
 * a config can be saved and restored.
 */
package com.hr.gameitem

import com.hr.models.CollectionItem
import com.hr.models.GameItem
import com.hr.models.shop.Gacha
import java.io.Serializable

sealed class GameItemDialogConfig : Serializable {
    abstract val gameItem: GameItem

    data class Default(override val gameItem: GameItem) : GameItemDialogConfig()

    data class PurchaseCollectionItem(
        val collectionItem: CollectionItem
    ) : GameItemDialogConfig() {
        /**
         * Taken from the collection entry rather than passed to the constructor.
         */
        override val gameItem: GameItem = collectionItem.gameItem
    }

    data class PurchaseItem(override val gameItem: GameItem) : GameItemDialogConfig()

    data class GachaReward(
        override val gameItem: GameItem,
        val gacha: Gacha,
        val mode: KompuMode,
    ) : GameItemDialogConfig()

    data class GachaItem(override val gameItem: GameItem) : GameItemDialogConfig()

    sealed class KompuMode : Serializable {
        object Regular : KompuMode() {
            /**
             * Returns the singleton when deserialized, so identity and type checks still match.
             */
            private fun readResolve(): Any = Regular
        }
        object LimitedTime : KompuMode() {
            private fun readResolve(): Any = LimitedTime
        }
        data class ProgressReward(val index: Int) : KompuMode()
    }
}
