/*
 * Resolves a relative page path into a loaded URL state: the model starts in Loading, init feeds
 * an Init input to handleInput, and doInit emits one Loaded state.
 */
package com.hr.webpage

import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class HighriseWebPageViewModel(
    private val service: WebPageService
) : Mvi<HighriseWebPageViewModel.Input, HighriseWebPageViewModel.State>(State.Loading) {

    sealed class Input {

        data class Init(val relativePath: String, val requiresLogin: Boolean) : Input()

    }

    sealed class State {

        object Loading : State()

        data class Loaded(val url: String) : State()

    }

    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Init -> doInit(input.relativePath, input.requiresLogin)
    }

    private fun doInit(relativePath: String, requiresLogin: Boolean): Flow<State.Loaded> = flow {
        // Both branches start from the service's default configuration for the path; only
        // requiresLogin decides whether the URL comes from a login call or is built directly.
        val url = when (requiresLogin) {
            false -> service.buildWebPageUrl(service.getDefaultConfiguration(relativePath))
            true -> service.loginToWeb(service.getDefaultConfiguration(relativePath))
        }
        emit(State.Loaded(url.absolutePath))
    }

    fun init(relativePath: String, requiresLogin: Boolean) = input(Input.Init(relativePath, requiresLogin))
}
