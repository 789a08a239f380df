/*
 * Upserts each RewardLevel row inside one transaction. For each row it first tries an insert that
 * ignores conflicts. If the insert is ignored, it updates the row that matches the same
 * package_name and level. Either all rows are committed together or none are.
 */
package io.privonor.core.net

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

/**
 * Persists reward level configurations into the local database.
 **/
class SaveRewardLevelsAction(
    private val databaseHolder: PartnerAppDatabase,
    private val rewardLevels: ArrayList<RewardLevel>
) : () -> Unit {
    override fun invoke() {
        val database = databaseHolder.database.value.writableDatabase
        database.beginTransaction()
        try {
        for (rewardLevel in rewardLevels) {
            val contentValues = ContentValues().apply {
                put("level", rewardLevel.level)
                put("package_name", rewardLevel.packageName)
                put("seconds", rewardLevel.seconds)
                put("value", rewardLevel.value)
                put("currency", rewardLevel.currency)
            }
            // With CONFLICT_IGNORE, insertWithOnConflict returns -1 instead of throwing when the
            // row cannot be inserted, and that -1 selects the update path.
            val rowId = database.insertWithOnConflict(
                "RewardLevel",
                null,
                contentValues,
                SQLiteDatabase.CONFLICT_IGNORE
            )
            // The row already exists, so update it instead.
            if (rowId == -1L) {
                database.update(
                    "RewardLevel",
                    contentValues,
                    "package_name = ? AND level = ?",
                    arrayOf(rewardLevel.packageName, rewardLevel.level.toString())
                )
            }
        }
            // If any insert or update throws, this line is skipped, so endTransaction in the
            // finally block rolls back every row written in this call.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
