package life.shank

/** One instance per scope (and per argument set), kept until the scope is cleared. */
interface ScopedProvider0<T> {
    operator fun invoke(scope: Scope): T
}

interface ScopedProvider1<A, T> {
    operator fun invoke(scope: Scope, a: A): T
}

interface ScopedProvider2<A, B, T> {
    operator fun invoke(scope: Scope, a: A, b: B): T
}

interface ScopedProvider3<A, B, C, T> {
    operator fun invoke(scope: Scope, a: A, b: B, c: C): T
}

interface ScopedProvider4<A, B, C, D, T> {
    operator fun invoke(scope: Scope, a: A, b: B, c: C, d: D): T
}

/** One instance for the whole app. */
interface SingleProvider0<T> {
    operator fun invoke(): T
}

/** A new instance on every call. */
interface NewProvider0<T> {
    operator fun invoke(): T
}

interface NewProvider1<A, T> {
    operator fun invoke(a: A): T
}
