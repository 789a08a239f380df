/*
 * MVI view model that starts in Loading and, on an Init input, resolves a web page URL through
 * WebPageService and moves to Loaded.
 */
package com.hr.webpage

import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class WebPageViewModel(private val service: WebPageService) :
    Mvi<WebPageViewModel.Input, WebPageViewModel.State>(State.Loading) {

    sealed class Input {
        data class Init(val relativePath: String, val requiresLogin: Boolean) : Input()
    }

    sealed class State {
        object Loading : State()
        data class Loaded(val url: String) : State()
    }

    /**
     * Wraps the arguments in Init and hands them to the base class's input.
     */
    fun init(relativePath: String, requiresLogin: Boolean) =
        input(Input.Init(relativePath, requiresLogin))

    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Init -> doInit(input.relativePath, input.requiresLogin)
    }

    private fun doInit(relativePath: String, requiresLogin: Boolean): Flow<State.Loaded> {
        // Emits one Loaded state; an exception from the service propagates out of the flow before
        // anything is emitted.
        return flow {
            val webConfig = service.getDefaultConfiguration(relativePath)
            // Only pages that require login go through the suspending loginToWeb call.
            val url = if (!requiresLogin) {
                service.buildWebPageUrl(webConfig)
            } else {
                service.loginToWeb(webConfig)
            }
            emit(State.Loaded(url.absolutePath))
        }
    }
}
