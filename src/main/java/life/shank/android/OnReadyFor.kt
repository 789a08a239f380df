package life.shank.android

import life.shank.ScopedProvider0
import life.shank.ScopedProvider1
import life.shank.ScopedProvider2
import life.shank.ScopedProvider3
import life.shank.ScopedProvider4

/** Runs [block] with the owner's instance once the owner's scope is ready. */
fun <T> ScopedProvider0<T>.onReadyFor(owner: AutoScoped, block: (T) -> Unit) =
    owner.onScopeReady { block(this(it)) }

fun <A, T> ScopedProvider1<A, T>.onReadyFor(owner: AutoScoped, a: A, block: (T) -> Unit) =
    owner.onScopeReady { block(this(it, a)) }

fun <A, B, T> ScopedProvider2<A, B, T>.onReadyFor(owner: AutoScoped, a: A, b: B, block: (T) -> Unit) =
    owner.onScopeReady { block(this(it, a, b)) }

fun <A, B, C, T> ScopedProvider3<A, B, C, T>.onReadyFor(owner: AutoScoped, a: A, b: B, c: C, block: (T) -> Unit) =
    owner.onScopeReady { block(this(it, a, b, c)) }

fun <A, B, C, D, T> ScopedProvider4<A, B, C, D, T>.onReadyFor(
    owner: AutoScoped, a: A, b: B, c: C, d: D, block: (T) -> Unit
) = owner.onScopeReady { block(this(it, a, b, c, d)) }

@JvmName("onReadyForProvider0")
fun <T> onReadyFor(provider: ScopedProvider0<T>, owner: AutoScoped, block: (T) -> Unit) =
    provider.onReadyFor(owner, block)

@JvmName("onReadyForProvider1")
fun <A, T> onReadyFor(provider: ScopedProvider1<A, T>, owner: AutoScoped, a: A, block: (T) -> Unit) =
    provider.onReadyFor(owner, a, block)
