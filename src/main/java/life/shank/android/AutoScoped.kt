package life.shank.android

import life.shank.Scope

/**
 * A fragment, activity or view that owns a scope of its own. A fragment's or activity's scope
 * outlives configuration changes and is cleared when the owner is finished for good; a view's is
 * cleared when its lifecycle owner is destroyed. [onScopeReady] runs its block once the scope is
 * known: at once if it is, else when the owner is created or the view attached.
 */
interface AutoScoped {
    fun onScopeReady(fn: (Scope) -> Unit) = AndroidScopes.onScopeReady(this, fn)
}

/** A fragment or view that uses the scope of the nearest [AutoScoped] (or [life.shank.Scoped]) fragment, view or activity above it. */
interface ParentScoped : AutoScoped
