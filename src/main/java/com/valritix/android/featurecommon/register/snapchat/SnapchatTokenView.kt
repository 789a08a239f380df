/*
 * Connects the Snapchat login kit with SnapchatTokenViewModel for registration. Calling
 * requestToken moves the model to RequestingToken. The state collector reacts by starting the Snap
 * token grant and reporting requested. The login-state listener is registered only while the view
 * is attached to a window, and it turns the kit's success, logout or failure callbacks into
 * succeed or fail inputs.
 */
package com.valritix.android.featurecommon.register.snapchat

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.valritix.android.commonui.extensions.doNotInEditMode
import com.valritix.android.featurecommon.register.RegisterModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.dorberel.kit.sdk.SnapLogin
import com.dorberel.kit.sdk.core.controller.LoginStateController
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor

class SnapchatTokenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ParentScoped {

    /**
     * Each callback forwards into the view model through viewModel, so the kit's outcome reaches
     * the model as an input. Logout and login failure both end as a Failed state, each with its
     * own message.
     */
    private val snapchatListener = object : LoginStateController.OnLoginStateChangedListener {
        override fun onLoginSucceeded() {
            viewModel { succeed() }
        }

        override fun onLogout() {
            viewModel { fail(RuntimeException("Snapchat is logged out")) }
        }

        override fun onLoginFailed() {
            viewModel { fail(RuntimeException("Snapchat login failed")) }
        }
    }

    init {
        // Skipped in edit mode, so a layout preview never touches RegisterModule or the Snap kit.
        doNotInEditMode {
            RegisterModule.snapchatTokenViewModel.collectStatesOn(this@SnapchatTokenView) { model, state ->
                when (state) {
                    SnapchatTokenViewModel.State.RequestingToken -> {
                        // The grant starts here, and requested then moves the model on to
                        // WaitingForToken. The grant's result comes back later through
                        // snapchatListener.
                        SnapLogin.getAuthTokenManager(context).startTokenGrant()
                        model.requested()
                    }
                    else -> {
                        // Ignoring
                    }
                }
            }
        }
    }

    fun requestToken() {
        viewModel { request() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        doNotInEditMode {
            // Added on attach and removed on detach, so kit callbacks reach the model only while
            // the view is in a window.
            SnapLogin.getLoginStateController(context)
                .addOnLoginStateChangedListener(snapchatListener)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SnapLogin.getLoginStateController(context)
            .removeOnLoginStateChangedListener(snapchatListener)
    }

    /**
     * Every input this view sends goes through onReadyFor, with this view as the scope.
     */
    private fun viewModel(block: SnapchatTokenViewModel.() -> Unit) {
        RegisterModule.snapchatTokenViewModel.onReadyFor(this) {
            block(it)
        }
    }
}
