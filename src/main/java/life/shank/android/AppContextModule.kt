package life.shank.android

import android.content.Context
import life.shank.SingleProvider0
import life.shank.single

/** The application context, which the Application hands over as it attaches. */
object AppContextModule {
    internal lateinit var context: Context

    val appContext: SingleProvider0<Context> = single { context }
}
