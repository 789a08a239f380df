package life.shank

import java.io.Serializable

/**
 * Identifies one scope. Instances from scoped providers live in the scope until [clear] drops them
 * and hands each to the clear actions registered with [Shank.addScopedInstanceClearAction]. The
 * value is what travels in a bundle, so an equal value names the same scope again.
 */
data class Scope(val value: Serializable) : Serializable {
    fun clear() = Shank.clearScope(this)
}
