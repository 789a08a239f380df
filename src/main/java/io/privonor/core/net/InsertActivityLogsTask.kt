/*
 * Writes a batch of activity logs into the AppActivityLog table inside one transaction. Each row
 * is inserted first, and the code falls back to an update when the insert does not take.
 */
package io.privonor.core.net

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

class InsertActivityLogsTask(
        
            private val database: PartnerAppDatabase,
            private val logs: List<ActivityLog>
        
    ) : () -> Unit {
    override fun invoke() {
        val db: SQLiteDatabase = database.database.value.writableDatabase
        db.beginTransaction()
        try {
        for (log in logs) {
            val value =
                ContentValues().apply {
                    put("package_name", log.packageName)
                    put("start", log.start)
                    put("stop", log.stop)
                    put("is_partner_app", log.isPartnerApp)
                    put("is_sending", log.isSending)
                    put("transaction_id", log.transactionId)
                    put("updated_at", log.updatedAt)
                }
            // CONFLICT_IGNORE makes a clashing insert return -1 instead of throwing, so the loop
            // can go on to the update path.
            val status = db.insertWithOnConflict(
                "AppActivityLog",
                null,
                value,
                SQLiteDatabase.CONFLICT_IGNORE
            )
            if (status == -1L) {
                // The update targets rows with the same package_name and start and overwrites all
                // seven columns with this log's values.
                db.update(
                    "AppActivityLog",
                    value,
                    "package_name = ? AND start = ?",
                    arrayOf(log.packageName, log.start.toString())
                )
            }
        }
            // This line is reached only when every row went through; without it, endTransaction
            // rolls back the whole batch.
            db.setTransactionSuccessful()
        } finally {
            // In a finally block, so the transaction is always ended, even after an exception.
            db.endTransaction()
        }
    }
}
