package life.shank

/**
 * Something that lives in a scope. Inside it, scoped providers are called without the scope, which
 * comes from here.
 */
interface Scoped {
    val scope: Scope

    operator fun <T> ScopedProvider0<T>.invoke(): T = invoke(scope)
    operator fun <A, T> ScopedProvider1<A, T>.invoke(a: A): T = invoke(scope, a)
    operator fun <A, B, T> ScopedProvider2<A, B, T>.invoke(a: A, b: B): T = invoke(scope, a, b)
    operator fun <A, B, C, T> ScopedProvider3<A, B, C, T>.invoke(a: A, b: B, c: C): T = invoke(scope, a, b, c)
    operator fun <A, B, C, D, T> ScopedProvider4<A, B, C, D, T>.invoke(a: A, b: B, c: C, d: D): T =
        invoke(scope, a, b, c, d)
}

/** The scope that a scoped provider's factory runs in. */
class InternalScoped(override val scope: Scope) : Scoped
