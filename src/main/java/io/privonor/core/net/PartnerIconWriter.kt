package io.privonor.core.net

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import java.util.HashMap

/**
 * Writes the icon bytes of each package to the PartnerAppIcon table,
 * updating the existing row when the insert is ignored.
 */
internal class PartnerIconWriter(
    private val storageHolder: PartnerAppDatabase,
    private val iconsByPackage: HashMap<String, ByteArray>,
) : Function0<Unit> {
    override fun invoke() {
        val writableDb = storageHolder.database.value.writableDatabase
        for ((packageName, bytes) in iconsByPackage) {
            val values = ContentValues(2)
            values.put("package_name", packageName)
            values.put("image_data", bytes)

            // One transaction per package, so each icon row is committed on its own.
            writableDb.beginTransaction()
            try {
            val insertRowId = writableDb.insertWithOnConflict(
                "PartnerAppIcon",
                null,
                values,
                SQLiteDatabase.CONFLICT_IGNORE,
            )

            // insertWithOnConflict returns -1 when the PK already exists
            // (CONFLICT_IGNORE silently drops), in which case we update.
            if (insertRowId == -1L) {
                // Overwrites the existing row's image bytes for this package when the insert was
                // ignored.
                writableDb.update(
                    "PartnerAppIcon",
                    values,
                    "package_name = ?",
                    arrayOf(packageName),
                )
            }

                // Without marking success, endTransaction rolls the insert or update back.
                writableDb.setTransactionSuccessful()
            } finally {
                writableDb.endTransaction()
            }
        }
    }
}
