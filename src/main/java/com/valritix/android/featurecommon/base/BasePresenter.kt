/*
 * Base presenter kept as a ViewModel. It holds the attached view and two disposable groups: one is
 * cleared by clearDisposables, the other is cleared on each detachView. Subscriptions can
 * therefore last for the screen or for one attachment.
 */
package com.valritix.android.featurecommon.base

import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BasePresenter<out VIEW> : ViewModel(), MvpPresenter<VIEW> {

    private var attached: VIEW? = null

    /** The attached view, as subclasses read it (view?.show...). */
    @get:JvmName("view")
    val view: VIEW? get() = attached

    fun getView(): VIEW? {
        return view
    }

    protected val disposables = CompositeDisposable()
    private var disposablesUntilDetached = CompositeDisposable()

    override fun attachView(view: @UnsafeVariance VIEW) {
        attached = view
    }

    override fun detachView() {
        attached = null
        disposablesUntilDetached.clear()
        // Replaced after clearing, so the next attachment's subscriptions start in an empty group.
        disposablesUntilDetached = CompositeDisposable()
    }

    override fun clearDisposables() {
        disposables.clear()
    }

    protected fun Disposable.untilDetached(): Unit {
        disposablesUntilDetached.add(this)
    }

    protected fun Disposable.untilCleared(): Unit {
        disposables.add(this)
    }

    override fun fetchInitialData() {

    }

    open fun subscribeToEvents() {

    }

    open fun checkForUpdates() {

    }

    companion object {
        /**
         * Because VIEW is out, this BasePresenter<Any> fits where BasePresenter<Any?> is expected.
         */
        val EMPTY: BasePresenter<Any> = object : BasePresenter<Any>() {}
    }
}
