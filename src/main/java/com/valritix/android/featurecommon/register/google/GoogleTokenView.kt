/*
 * Hands the Google sign-in request between the shared view model from RegisterModule and the
 * hosting activity. requestToken sends a request input. The constructor's state collector reacts
 * to RequestingToken by launching the login through the activity, with this view as the result
 * listener, and then reports requested so the state moves on. The activity later calls onResult,
 * which turns a token into succeed and a null token into cancel.
 */
package com.valritix.android.featurecommon.register.google

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.valritix.android.commonui.extensions.doNotInEditMode
import com.valritix.android.commonui.extensions.getActivity
import com.valritix.android.featurecommon.register.RegisterModule
import com.valritix.android.jmodel.login.model.GoogleToken
import com.hr.ActivityResultManager
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor

class GoogleTokenView : FrameLayout, ParentScoped, ActivityResultManager.ResultListener<GoogleToken> {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // State collection is skipped in the layout editor preview.
        doNotInEditMode {
            // The host activity must implement ActivityResultManager, or the cast below throws
            // ClassCastException.
            RegisterModule.googleTokenViewModel.collectStatesOn(this) { model, state ->
                // Start the Google sign-in flow, then mark the request as sent
                if (state == GoogleTokenViewModel.State.RequestingToken) {
                    (getActivity() as ActivityResultManager).launchGoogleLogin(this)
                    model.requested()
                }
            }
        }
    }

    fun requestToken() = viewModel { model -> model.request() }

    /**
     * A null token means no account came back, and it is reported as a cancellation, not a
     * failure.
     */
    override fun onResult(token: GoogleToken?) = viewModel {
        if (token != null) {
            viewModel { model -> model.succeed(token) }
        } else {
            viewModel { model -> model.cancel() }
        }
    }

    /**
     * Defers the block until the view model is ready for this view.
     */
    private fun viewModel(block: (GoogleTokenViewModel) -> Unit) {
        RegisterModule.googleTokenViewModel.onReadyFor(this) { block(it) }
    }
}
