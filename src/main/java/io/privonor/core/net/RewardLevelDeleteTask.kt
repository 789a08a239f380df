/*
 * Deletes a package's RewardLevel rows above the given level, so with level 3 the rows for levels
 * up to 3 stay.
 */
package io.privonor.core.net

internal class RewardLevelDeleteTask(
    private val database: PartnerAppDatabase,
    private val level: Int,
    private val packageName: String
) : () -> Unit {
    override fun invoke() {
        database.database().writableDatabase.delete(
            "RewardLevel",
            "package_name = ? AND level > $level",
            arrayOf(packageName)
        )
    }
}
