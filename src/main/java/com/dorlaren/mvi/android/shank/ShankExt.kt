package com.dorlaren.mvi.android.shank

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.dorlaren.mvi.Mvi
import com.dorlaren.mvi.android.MviStateCallback
import com.dorlaren.mvi.android.collectStatesOn as collectModelStatesOn
import life.shank.Scope
import life.shank.ScopedProvider0
import life.shank.ScopedProvider1
import life.shank.ScopedProvider2
import life.shank.ScopedProvider3
import life.shank.ScopedProvider4
import life.shank.android.AutoScoped

/**
 * Once the owner's scope is ready, collects the states of the owner's model: on a view while it is
 * attached, on a fragment or activity while it is started.
 */
fun <INPUT, STATE, MVI : Mvi<INPUT, STATE>> AutoScoped.collectStatesOf(
    model: (Scope) -> MVI,
    onState: suspend MVI.(STATE) -> Unit,
) = onScopeReady { scope ->
    val mvi = model(scope)
    when (val owner = this) {
        is View -> mvi.collectModelStatesOn(owner, mvi, onState)
        is LifecycleOwner -> mvi.collectModelStatesOn(owner, onState)
        else -> throw IllegalArgumentException("$owner is neither a view nor a lifecycle owner")
    }
}

fun <INPUT, STATE, MVI : Mvi<INPUT, STATE>> ScopedProvider0<MVI>.collectStatesOn(
    owner: AutoScoped,
    onState: suspend MVI.(STATE) -> Unit,
) = owner.collectStatesOf({ this(it) }, onState)

fun <INPUT, STATE, MVI : Mvi<INPUT, STATE>> ScopedProvider0<MVI>.collectStatesOn(
    owner: AutoScoped,
    onState: MviStateCallback<MVI, STATE>,
) = owner.collectStatesOf({ this(it) }) { state: STATE -> onState.onState(this, state) }

fun <A, INPUT, STATE, MVI : Mvi<INPUT, STATE>> ScopedProvider1<A, MVI>.collectStatesOn(
    owner: AutoScoped, a: A,
    onState: suspend MVI.(STATE) -> Unit,
) = owner.collectStatesOf({ this(it, a) }, onState)

fun <A, INPUT, STATE, MVI : Mvi<INPUT, STATE>> ScopedProvider1<A, MVI>.collectStatesOn(
    owner: AutoScoped, a: A,
    onState: MviStateCallback<MVI, STATE>,
) = owner.collectStatesOf({ this(it, a) }) { state: STATE -> onState.onState(this, state) }

fun <A, B, INPUT, STATE, MVI : Mvi<INPUT, STATE>> ScopedProvider2<A, B, MVI>.collectStatesOn(
    owner: AutoScoped, a: A, b: B,
    onState: suspend MVI.(STATE) -> Unit,
) = owner.collectStatesOf({ this(it, a, b) }, onState)

fun <A, B, INPUT, STATE, MVI : Mvi<INPUT, STATE>> ScopedProvider2<A, B, MVI>.collectStatesOn(
    owner: AutoScoped, a: A, b: B,
    onState: MviStateCallback<MVI, STATE>,
) = owner.collectStatesOf({ this(it, a, b) }) { state: STATE -> onState.onState(this, state) }

fun <A, B, C, INPUT, STATE, MVI : Mvi<INPUT, STATE>> ScopedProvider3<A, B, C, MVI>.collectStatesOn(
    owner: AutoScoped, a: A, b: B, c: C,
    onState: suspend MVI.(STATE) -> Unit,
) = owner.collectStatesOf({ this(it, a, b, c) }, onState)

fun <A, B, C, INPUT, STATE, MVI : Mvi<INPUT, STATE>> ScopedProvider3<A, B, C, MVI>.collectStatesOn(
    owner: AutoScoped, a: A, b: B, c: C,
    onState: MviStateCallback<MVI, STATE>,
) = owner.collectStatesOf({ this(it, a, b, c) }) { state: STATE -> onState.onState(this, state) }

fun <A, B, C, D, INPUT, STATE, MVI : Mvi<INPUT, STATE>> ScopedProvider4<A, B, C, D, MVI>.collectStatesOn(
    owner: AutoScoped, a: A, b: B, c: C, d: D,
    onState: suspend MVI.(STATE) -> Unit,
) = owner.collectStatesOf({ this(it, a, b, c, d) }, onState)

fun <A, B, C, D, INPUT, STATE, MVI : Mvi<INPUT, STATE>> ScopedProvider4<A, B, C, D, MVI>.collectStatesOn(
    owner: AutoScoped, a: A, b: B, c: C, d: D,
    onState: MviStateCallback<MVI, STATE>,
) = owner.collectStatesOf({ this(it, a, b, c, d) }) { state: STATE -> onState.onState(this, state) }

@JvmName("collectStatesOnProvider1")
fun <INPUT, STATE, MVI : Mvi<INPUT, STATE>> collectStatesOn(
    provider: ScopedProvider0<MVI>,
    owner: AutoScoped,
    onState: suspend MVI.(STATE) -> Unit,
) = provider.collectStatesOn(owner, onState)

@JvmName("collectStatesOnProvider2")
fun <INPUT, STATE, MVI : Mvi<INPUT, STATE>> collectStatesOn(
    provider: ScopedProvider0<MVI>,
    owner: AutoScoped,
    onState: MviStateCallback<MVI, STATE>,
) = provider.collectStatesOn(owner, onState)

@JvmName("collectStatesOnProvider3")
fun <A, INPUT, STATE, MVI : Mvi<INPUT, STATE>> collectStatesOn(
    provider: ScopedProvider1<A, MVI>,
    owner: AutoScoped, a: A,
    onState: suspend MVI.(STATE) -> Unit,
) = provider.collectStatesOn(owner, a, onState)

@JvmName("collectStatesOnProvider4")
fun <A, INPUT, STATE, MVI : Mvi<INPUT, STATE>> collectStatesOn(
    provider: ScopedProvider1<A, MVI>,
    owner: AutoScoped, a: A,
    onState: MviStateCallback<MVI, STATE>,
) = provider.collectStatesOn(owner, a, onState)
