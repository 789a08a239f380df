package life.shank.android

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewTreeLifecycleOwner
import java.util.UUID
import java.util.WeakHashMap
import life.shank.Scope
import life.shank.Scoped

/** Holds a fragment's or activity's scope in its view model store, and clears it with the store. */
class ScopeHolder : ViewModel() {
    val scope = Scope(UUID.randomUUID())

    override fun onCleared() = scope.clear()
}

internal object AndroidScopes {
    private val viewScopes = WeakHashMap<View, Scope>()

    fun onScopeReady(owner: AutoScoped, fn: (Scope) -> Unit) {
        when (owner) {
            is Fragment -> whenCreated(owner) { fn(scopeOf(owner)) }
            is Activity -> whenCreated(owner as LifecycleOwner) { fn(scopeOf(owner)) }
            is View -> whenAttached(owner) { fn(scopeOf(owner)) }
            else -> throw IllegalArgumentException("$owner is neither a fragment, an activity nor a view")
        }
    }

    private fun whenCreated(owner: LifecycleOwner, block: () -> Unit) {
        if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return block()
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_CREATE) {
                    source.lifecycle.removeObserver(this)
                    block()
                }
            }
        })
    }

    private fun whenAttached(view: View, block: () -> Unit) {
        if (view.isAttachedToWindow) return block()
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                block()
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }

    private fun holderScope(owner: ViewModelStoreOwner): Scope =
        ViewModelProvider(owner).get(ScopeHolder::class.java).scope

    fun scopeOf(fragment: Fragment): Scope = when {
        fragment is Scoped -> fragment.scope
        fragment !is ParentScoped && fragment is AutoScoped -> holderScope(fragment)
        else -> fragment.parentFragment?.let { scopeOf(it) } ?: scopeOf(fragment.requireActivity())
    }

    fun scopeOf(activity: Activity): Scope = when (activity) {
        is ViewModelStoreOwner -> holderScope(activity)
        else -> throw IllegalStateException("$activity keeps no view models, so it holds no scope")
    }

    fun scopeOf(view: View): Scope {
        if (view is AutoScoped && view !is ParentScoped) return ownScopeOf(view)
        var parent = view.parent
        while (parent is View) {
            if (parent is AutoScoped) return scopeOf(parent)
            parent = parent.parent
        }
        val fragment = runCatching { FragmentManager.findFragment<Fragment>(view) }.getOrNull()
        return fragment?.let { scopeOf(it) } ?: scopeOf(activityOf(view.context))
    }

    /**
     * A view's own scope, made on first use and cleared when its fragment (else its lifecycle owner) is destroyed: a fragment
     * that keeps its view (BaseCacheFragment) shows the same view again after its view's lifecycle ends.
     */
    private fun ownScopeOf(view: View): Scope = synchronized(viewScopes) {
        viewScopes.getOrPut(view) {
            val scope = Scope(UUID.randomUUID())
            val lifecycleOwner = runCatching { FragmentManager.findFragment<Fragment>(view) }.getOrNull() ?: ViewTreeLifecycleOwner.get(view)
            if (lifecycleOwner != null) {
                lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_DESTROY) clearViewScope(view, scope)
                    }
                })
            } else {
                view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {}
                    override fun onViewDetachedFromWindow(v: View) {
                        v.removeOnAttachStateChangeListener(this)
                        clearViewScope(view, scope)
                    }
                })
            }
            scope
        }
    }

    private fun clearViewScope(view: View, scope: Scope) {
        synchronized(viewScopes) { viewScopes.remove(view) }
        scope.clear()
    }

    private fun activityOf(context: Context): Activity {
        var current = context
        while (current !is Activity) {
            current = (current as? ContextWrapper)?.baseContext
                ?: throw IllegalStateException("$context belongs to no activity, so no scope holds it")
        }
        return current
    }
}
