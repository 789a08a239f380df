package io.privonor.core.net

import android.content.Context

/**
 * Creates the [ActivityDatabase] for the given [context].
 */
internal class DatabaseHelperFactory(private val context: Context) : () -> ActivityDatabase {
    /**
     * Each call creates a new database helper for the context.
     */
    override fun invoke(): ActivityDatabase = ActivityDatabase(context)
}
