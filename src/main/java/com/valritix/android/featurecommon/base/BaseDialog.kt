/*
 * Base for non-cancelable dialog fragments that inflate a subclass layout, route activity back
 * presses through onBack, and drive an optional presenter. The presenter is attached, subscribed
 * and asked for data after the view is built, then cleared and detached when the view is
 * destroyed.
 */
package com.valritix.android.featurecommon.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment

import io.reactivex.disposables.CompositeDisposable

import org.cocos2dx.lib.R

abstract class BaseDialog : DialogFragment() {

    private var onDismiss: () -> Unit = {}
    private var onViewReady: () -> Unit = { }
    /**
     * Enabled from the start; it dismisses the dialog only when onBack returns false.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!onBack()) {
                dismissDialog()
            }
        }
    }
    private val allowDismissOnBackground = true
    protected val disposables = CompositeDisposable()

    init {
        // Stops the dialog from being cancelled by back or outside touch, so onBack's default
        // dismiss runs only if a subclass sets it cancelable again.
        isCancelable = false
    }

    fun allowDismissOnBackground(): Boolean = allowDismissOnBackground

    abstract fun getLayoutResource(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutResource(), container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.apply {
            addCallback(backCallback)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are built and the ready hook runs before the presenter attaches, so its first
        // events find the views set up.
        initView()
        onViewReady()
        getPresenter()?.attachView(this)
        getPresenter()?.subscribeToEvents()
        getPresenter()?.fetchInitialData()
    }

    fun dismissDialog() {
        dismissAllowingStateLoss()
        onDismiss()
    }

    override fun onDestroyView() {
        disposables.clear()
        // Added in onCreate but taken off the dispatcher here, with the view.
        backCallback.remove()
        getPresenter()?.clearDisposables()
        getPresenter()?.detachView()
        super.onDestroyView()
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancellation does not go through dismissDialog, so the dismiss hook is called here as
        // well.
        onDismiss()
        super.onCancel(dialog)
    }

    /**
     * Returning true marks back as handled, which stops backCallback from dismissing; overrides
     * that return false get that dismissal.
     */
    open fun onBack(): Boolean {
        if (isCancelable) {
            dismissDialog()
        }
        return true
    }

    protected open fun getPresenter(): BasePresenter<Any?>? {
        return null
    }

    open fun initView() {}

    override fun getTheme(): Int = R.style.AppTheme_Dialog
}
