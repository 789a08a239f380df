package life.shank.android

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import life.shank.SingleProvider0
import life.shank.single

object AppContextModule {
    internal lateinit var context: Context

    val appContext: SingleProvider0<Context> = single { context }
}

/**
 * Hands the application context to [AppContextModule] as the app starts: Android creates the
 * manifest's content providers before Application.onCreate. Serves no data.
 */
class AppContextProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        AppContextModule.context = context!!.applicationContext
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0
}
