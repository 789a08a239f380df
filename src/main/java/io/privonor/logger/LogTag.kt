package io.privonor.logger

/**
 * A tag that groups related log entries.
 *
 * Tags can be nested through [parent]; [fullLabel] joins the parent's full label
 * and this tag's [label] with a dot, e.g. `parent.child`.
 */
class LogTag(val label: String, val parent: LogTag? = null) {
    /**
     * Computed once on first access; a root tag with label "child" under "parent" yields
     * "parent.child", and a root yields just its label.
     */
    val fullLabel by lazy { (parent?.fullLabel?.plus(".") ?: "") + label }
}
