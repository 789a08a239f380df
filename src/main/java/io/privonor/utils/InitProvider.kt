/*
 * When the provider is declared in the manifest, the system creates it during process start,
 * before Application.onCreate. initialize therefore runs without an explicit call from app code.
 */
package io.privonor.utils

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

/**
 * A content provider that passes the application to [initialize] when it is created.
 * All data operations are no-ops.
 */
internal abstract class InitProvider :
    ContentProvider() {

    override fun onCreate(): Boolean {
        (context?.applicationContext as? Application)?.also {
            initialize(it)
        }

        // Returning true reports that the provider loaded, even when initialize was skipped.
        return true
    }

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int =
        0

    override fun getType(uri: Uri): String? =
        null

    override fun insert(uri: Uri, values: ContentValues?): Uri? =
        null

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? =
        null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int =
        0

    abstract fun initialize(application: Application)
}
