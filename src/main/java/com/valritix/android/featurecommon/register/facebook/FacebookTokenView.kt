/*
 * Connects the host activity's Facebook login to FacebookTokenViewModel. When the view model
 * enters RequestingToken, the init collector asks the activity, through FacebookLoginHandler, to
 * start the login and then reports requested. While the view is attached, a callback registered
 * with the activity turns success, cancel and error into view model inputs. Detaching the view
 * unregisters that callback. The hosting activity must implement FacebookLoginHandler.
 */
package com.valritix.android.featurecommon.register.facebook

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.valritix.android.commonui.extensions.activity
import com.valritix.android.commonui.extensions.doNotInEditMode
import com.valritix.android.featurecommon.register.RegisterModule
import com.valritix.android.jmodel.login.model.FacebookToken
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor

class FacebookTokenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ParentScoped {

    init {
        doNotInEditMode {
            // States are collected against this view, and only RequestingToken triggers any work
            // here; every other state falls into the empty branch.
            RegisterModule.facebookTokenViewModel.collectStatesOn(this) {
                when (it) {
                    FacebookTokenViewModel.State.RequestingToken -> {
                        facebookLoginHandler.startFacebookLogin()
                        // Reporting requested moves the state on to WaitingForToken right after
                        // the login is started, so the state no longer reads RequestingToken.
                        requested()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Only moves the view model to RequestingToken; the login itself starts from the state
     * collector in init.
     */
    fun requestToken() {
        viewModel {
            request()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        doNotInEditMode {
            // The callback is registered on each attach and removed on detach, so login results
            // reach the view model only while the view is attached.
            facebookLoginHandler.registerCallback(object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    viewModel {
                        // Only the access token string is carried into FacebookToken.
                        succeed(FacebookToken(result.accessToken.token))
                    }
                }

                override fun onCancel() {
                    viewModel {
                        cancel()
                    }
                }

                override fun onError(error: FacebookException) {
                    viewModel {
                        fail(error)
                    }
                }
            })
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        facebookLoginHandler.unregisterCallback()
    }

    /**
     * Runs the block on the view model once onReadyFor supplies it for this view.
     */
    private fun viewModel(block: FacebookTokenViewModel.() -> Unit) {
        RegisterModule.facebookTokenViewModel.onReadyFor(this) { block(it) }
    }

    /**
     * Looked up from the view's activity on every access, so the host activity must implement
     * FacebookLoginHandler.
     */
    private val facebookLoginHandler: FacebookLoginHandler
        get() = activity as FacebookLoginHandler

    /**
     * Contract the host activity fulfils to run the Facebook login and pass back its result.
     */
    interface FacebookLoginHandler {
        fun startFacebookLogin()
        fun registerCallback(callback: FacebookCallback<LoginResult>)
        fun unregisterCallback()
    }
}
