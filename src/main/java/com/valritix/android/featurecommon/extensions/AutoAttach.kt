package com.valritix.android.featurecommon.extensions

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.Presenter
import life.shank.ScopedProvider0
import life.shank.ScopedProvider1
import life.shank.ScopedProvider3
import life.shank.ScopedProvider4
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

/**
 * Attaches the owner's scoped presenter to the owner (a fragment that is the presenter's view)
 * while the owner is started: actions that the presenter queues meanwhile reach the owner when it
 * starts again.
 */
fun <V : AutoScoped, P : Presenter<*, in V>> ScopedProvider0<P>.autoAttachOn(owner: V) =
    onReadyFor(owner) { attachWhileStarted(it, owner) }

fun <A, V : AutoScoped, P : Presenter<*, in V>> ScopedProvider1<A, P>.autoAttachOn(owner: V, a: A) =
    onReadyFor(owner, a) { attachWhileStarted(it, owner) }

fun <A, B, C, V : AutoScoped, P : Presenter<*, in V>> ScopedProvider3<A, B, C, P>.autoAttachOn(owner: V, a: A, b: B, c: C) =
    onReadyFor(owner, a, b, c) { attachWhileStarted(it, owner) }

fun <A, B, C, D, V : AutoScoped, P : Presenter<*, in V>> ScopedProvider4<A, B, C, D, P>.autoAttachOn(owner: V, a: A, b: B, c: C, d: D) =
    onReadyFor(owner, a, b, c, d) { attachWhileStarted(it, owner) }

@JvmName("autoAttachProviderOn")
fun <V : AutoScoped, P : Presenter<*, in V>> autoAttachOn(provider: ScopedProvider0<P>, owner: V) = provider.autoAttachOn(owner)

private fun <V> attachWhileStarted(presenter: Presenter<*, in V>, owner: V) {
    (owner as LifecycleOwner).lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onStart(lifecycleOwner: LifecycleOwner) = presenter.attach(owner)
        override fun onStop(lifecycleOwner: LifecycleOwner) = presenter.detach(owner)
    })
}

/** The same for a BasePresenter, attached while the owner is resumed. */
infix fun <P : BasePresenter<*>> ScopedProvider0<P>.autoAttachOnResumeOnBasePresenter(owner: AutoScoped) =
    onReadyFor(owner) { attachWhileResumed(it, owner) }

fun <A, P : BasePresenter<*>> ScopedProvider1<A, P>.autoAttachOnResumeOnBasePresenter(owner: AutoScoped, a: A) =
    onReadyFor(owner, a) { attachWhileResumed(it, owner) }

private fun attachWhileResumed(presenter: BasePresenter<Any?>, owner: AutoScoped) {
    (owner as LifecycleOwner).lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onResume(lifecycleOwner: LifecycleOwner) = presenter.attachView(owner)
        override fun onPause(lifecycleOwner: LifecycleOwner) = presenter.detachView()
    })
}
