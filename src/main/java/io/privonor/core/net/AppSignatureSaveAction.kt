/*
 * Saves one package's signature in the AppSignature table by inserting it, or updating the
 * existing row when the insert is skipped. Both steps run inside one transaction on the helper's
 * writable database.
 */
package io.privonor.core.net

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

internal class AppSignatureSaveAction(
    private val provider: PartnerAppDatabase,
    private val packageName: String,
    private val signature: String,
) : () -> Unit {
    override fun invoke() {

        val helper = provider.database.value

        val db = helper.writableDatabase

        val values = ContentValues(2)
        values.put("package_name", packageName)
        values.put("signature", signature)
        db.beginTransaction()
        try {
            val id =
                db.insertWithOnConflict(
                    "AppSignature",
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_IGNORE,
                )
            // With CONFLICT_IGNORE, a constraint conflict skips the insert and returns -1, so the
            // existing row for this package name is overwritten with the new signature instead.
            if (id == -1L) {
                db.update(
                    "AppSignature",
                    values,
                    "package_name = ?",
                    arrayOf(packageName),
                )
            }
            // The transaction commits only if this line is reached; if the insert or update
            // throws, endTransaction in finally rolls both back.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        return
    }
}
