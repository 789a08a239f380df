/*
 * Hands out one shared PartnerAppDatabase, created on the first call.
 */
package io.privonor.core.net

import android.content.Context

class DatabaseProvider {
    // double-checked locking around the shared database instance
    fun getInstance(context: Context): PartnerAppDatabase =
        PartnerAppDatabase.instance ?: synchronized(this) {
            // Checked again under the lock so that callers racing past the first null check create
            // only one instance.
            PartnerAppDatabase.instance
                ?: PartnerAppDatabase(context).also { PartnerAppDatabase.instance = it }
        }
}
