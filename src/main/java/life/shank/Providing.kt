package life.shank

import java.util.Collections
import java.util.WeakHashMap

/** The key of an instance in its scope: the provider's hash combined with each argument's. */
internal fun instanceKey(provider: Any, vararg params: Any?): Int {
    var hash = provider.hashCode()
    for (p in params) hash = hash * 31 + (p?.hashCode() ?: 0) * 127
    return hash
}

/** The arguments that each scoped instance was built with, so that argument sets whose keys collide don't share one. */
private val instanceArguments = Collections.synchronizedMap(WeakHashMap<Any, List<Any?>>())

@Suppress("UNCHECKED_CAST")
internal fun <T> scopedInstance(
    provider: Any, scope: Scope, key: Int, factory: Scoped.() -> T, arguments: List<Any?> = emptyList(),
): T =
    synchronized(provider) {
        var slot = key
        while (true) {
            val cached = Shank.internalInstancesInScopesCache[scope]?.get(slot) ?: break
            if (instanceArguments[cached] == arguments) return cached as T
            slot++
        }
        val instance = InternalScoped(scope).factory()
        if (instance != null) instanceArguments[instance] = arguments
        Shank.internalInstancesInScopesCache.getOrPut(scope) { HashcodeHashMap() }.put(slot, instance)
        instance
    }

fun <T> scoped(factory: Scoped.() -> T): ScopedProvider0<T> = object : ScopedProvider0<T> {
    override fun invoke(scope: Scope): T = scopedInstance(this, scope, hashCode(), factory)
}

/** `scoped { a: A -> ... }`: an object, so that a lambda without arguments picks the function above. */
object ScopedWith {
    operator fun <A, T> invoke(factory: Scoped.(A) -> T): ScopedProvider1<A, T> = scoped1(factory)
    operator fun <A, B, T> invoke(factory: Scoped.(A, B) -> T): ScopedProvider2<A, B, T> = scoped2(factory)
    operator fun <A, B, C, T> invoke(factory: Scoped.(A, B, C) -> T): ScopedProvider3<A, B, C, T> =
        object : ScopedProvider3<A, B, C, T> {
            override fun invoke(scope: Scope, a: A, b: B, c: C): T =
                scopedInstance(this, scope, instanceKey(this, a, b, c), { factory(a, b, c) }, listOf(a, b, c))
        }
    operator fun <A, B, C, D, T> invoke(factory: Scoped.(A, B, C, D) -> T): ScopedProvider4<A, B, C, D, T> =
        object : ScopedProvider4<A, B, C, D, T> {
            override fun invoke(scope: Scope, a: A, b: B, c: C, d: D): T =
                scopedInstance(this, scope, instanceKey(this, a, b, c, d), { factory(a, b, c, d) }, listOf(a, b, c, d))
        }
}

val scoped = ScopedWith

internal fun <A, T> scoped1(factory: Scoped.(A) -> T): ScopedProvider1<A, T> = object : ScopedProvider1<A, T> {
    override fun invoke(scope: Scope, a: A): T =
        scopedInstance(this, scope, instanceKey(this, a), { factory(a) }, listOf(a))
}

internal fun <A, B, T> scoped2(factory: Scoped.(A, B) -> T): ScopedProvider2<A, B, T> =
    object : ScopedProvider2<A, B, T> {
        override fun invoke(scope: Scope, a: A, b: B): T =
            scopedInstance(this, scope, instanceKey(this, a, b), { factory(a, b) }, listOf(a, b))
    }

fun <T> scopedProvider(factory: Scoped.() -> T): ScopedProvider0<T> = scoped(factory)

val scopedProvider = ScopedWith

fun <T> single(factory: () -> T): SingleProvider0<T> = object : SingleProvider0<T> {
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    override fun invoke(): T {
        val key = hashCode()
        val cached = Shank.internalSingletonInstanceCache.get(key)
        if (cached != null) return cached as T
        return factory().also { Shank.internalSingletonInstanceCache.put(key, it) }
    }
}

fun <T> singleton(factory: () -> T): SingleProvider0<T> = single(factory)
fun <T> singleProvider(factory: () -> T): SingleProvider0<T> = single(factory)
fun <T> provideSingleInstance(factory: () -> T): SingleProvider0<T> = single(factory)

fun <T> new(factory: () -> T): NewProvider0<T> = object : NewProvider0<T> {
    override fun invoke(): T = factory()
}

/** `new { a: A -> ... }`. */
object NewWith {
    operator fun <A, T> invoke(factory: (A) -> T): NewProvider1<A, T> = object : NewProvider1<A, T> {
        override fun invoke(a: A): T = factory(a)
    }
}

val new = NewWith

fun <T> provider(factory: () -> T): NewProvider0<T> = new(factory)
fun <T> newProvider(factory: () -> T): NewProvider0<T> = new(factory)
