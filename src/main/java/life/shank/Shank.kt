package life.shank

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object Shank {
    /** Per scope, the instances of its scoped providers, keyed by provider and argument hash. */
    @JvmField
    val internalInstancesInScopesCache: MutableMap<Scope, HashcodeHashMap<Any?>> = ConcurrentHashMap()

    /** The instances of single providers, keyed by the provider's hash. */
    @JvmField
    val internalSingletonInstanceCache = HashcodeHashMap<Any?>()

    private val scopedInstanceClearActions = CopyOnWriteArrayList<(Any) -> Unit>()

    /** [action] runs for every instance that a cleared scope held. */
    fun addScopedInstanceClearAction(action: (Any) -> Unit) {
        scopedInstanceClearActions.add(action)
    }

    internal fun clearScope(scope: Scope) {
        val instances = internalInstancesInScopesCache.remove(scope) ?: return
        for (instance in instances.values) {
            if (instance != null) scopedInstanceClearActions.forEach { it(instance) }
        }
    }

    fun <T> provideScoped(factory: Scoped.() -> T): ScopedProvider0<T> = scoped(factory)
    fun <A, T> scopedWith(factory: Scoped.(A) -> T): ScopedProvider1<A, T> = scoped1(factory)
    fun <A, B, T> scopedWith(factory: Scoped.(A, B) -> T): ScopedProvider2<A, B, T> = scoped2(factory)
    fun <T> provideSingle(factory: () -> T): SingleProvider0<T> = single(factory)
    fun <T> singleton(factory: () -> T): SingleProvider0<T> = single(factory)
    fun <T> provideNew(factory: () -> T): NewProvider0<T> = new(factory)
}
