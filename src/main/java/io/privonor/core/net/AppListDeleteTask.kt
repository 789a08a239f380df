/*
 * Deletes every AppList row whose package_name is in the given set, binding one ? placeholder per
 * name when invoked.
 */
package io.privonor.core.net

internal class AppListDeleteTask(
    private val database: PartnerAppDatabase,
    private val packageNames: Set<String>
) : () -> Unit {
    override fun invoke() {
        database.database().writableDatabase.delete(
            "AppList",
            "package_name IN (${packageNames.joinToString(",") { "?" }})",
            packageNames.toTypedArray()
        )
    }
}
