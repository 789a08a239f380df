/*
 * Empties the AppActivityLog table inside one transaction on the shared database and logs how many
 * rows were removed.
 */
package io.privonor.core.net

internal class ClearAppActivityLogTask(private val database: PartnerAppDatabase) : () -> Unit {

    override fun invoke() {
        val tableName = "AppActivityLog"

        database.database.value.writableDatabase.let { database ->
            database.beginTransaction()
            try {

            // A null where-clause and null arguments delete every row; count is the number
            // deleted, 0 for an empty table.
            val count = database.delete(tableName, null, null)
            LoggerHolder.logger.value.trace("Deleted records from app activity log")
                .withTag(PartnerAppDatabase.logTag)
                .withData("count", count)
                .withData("table", tableName)
                .log()

            // Without this mark, endTransaction rolls the delete back.
            database.setTransactionSuccessful()
            } finally {
            // endTransaction runs even when the delete or the log call throws.
            database.endTransaction()
            }
        }
    }
}
