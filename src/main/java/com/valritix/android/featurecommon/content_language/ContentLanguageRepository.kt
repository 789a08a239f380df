/*
 * Holds the app's content-language state: which languages can be chosen and which ones the user
 * picked. At construction, two independent coroutines load the saved choice from shared
 * preferences and the available list from the bridge. Each one feeds its result back through
 * input. handleInput turns every Input into a Flow of the next State. Toggles are written through
 * the bridge before the new selection is emitted.
 */
package com.valritix.android.featurecommon.content_language

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.jmodel.user.model.ContentLanguage
import com.valritix.android.locale.LocaleProvider
import com.valritix.android.sharedpreferences.SharedPreferencesManager
import com.dorlaren.mvi.Mvi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class ContentLanguageRepository(
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val localUserBridge: LocalUserBridge
) : Mvi<ContentLanguageRepository.Input, ContentLanguageRepository.State>(
    State()
) {

    init {
        launch {
            runCatching {
                // Each stored string becomes a ContentLanguage, and toSet drops duplicates.
                sharedPreferencesManager.getSelectedContentLanguages().map {
                    ContentLanguage(it)
                }.toSet()
            }.onSuccess {
                input(Input.SetUserSelected(it))
            }.onFailure {
                // Cancellation is rethrown silently, so a cancelled scope is not reported as a
                // crash.
                if (it !is CancellationException) {
                    FirebaseCrashlytics.getInstance().recordException(it)
                    it.printStackTrace()
                }
            }
        }
        launch {
            runCatching {
                localUserBridge.getAvailableContentLanguages()
            }.onSuccess {
                input(Input.SetAvailable(it))
            }.onFailure {
                if (it !is CancellationException) {
                    FirebaseCrashlytics.getInstance().recordException(it)
                    it.printStackTrace()
                    // Falls back to English only, so isLoaded can still become true after a failed
                    // fetch.
                    input(Input.SetAvailable(listOf(ContentLanguage("en"))))
                }
            }
        }
    }

    /**
     * Toggle comes from the UI, while the two Set inputs come only from the loads in init.
     */
    sealed class Input {
        data class Toggle(val contentLanguage: ContentLanguage) : Input()
        data class SetAvailable(val contentLanguages: List<ContentLanguage>) : Input()
        data class SetUserSelected(val contentLanguages: Set<ContentLanguage>) : Input()
    }

    data class State(
        val availableContentLanguages: List<ContentLanguage> = emptyList(),
        val userSelectedContentLanguages: Set<ContentLanguage>? = null
    ) {
        /**
         * Stays false until both loads have arrived; an empty available list keeps it false for
         * good.
         */
        val isLoaded = availableContentLanguages.isNotEmpty() && userSelectedContentLanguages != null

        // Falls back to the phone's language when none of the user's selections is available
        val selectedContentLanguages = userSelectedContentLanguages
            ?.filter { availableContentLanguages.contains(it) }
            ?.takeIf { it.isNotEmpty() }
            ?.toSet()
            ?: setOf(ContentLanguage(LocaleProvider.getPhoneLocaleLanguage()))
    }

    fun toggleContentLanguage(contentLanguage: ContentLanguage) = input(Input.Toggle(contentLanguage))

    override fun handleInput(input: Input): Flow<State> {
        // SetAvailable and SetUserSelected replace their field wholesale rather than merging.
        return when (input) {
            is Input.Toggle -> toggle(input.contentLanguage)
            is Input.SetAvailable -> flowOf(state.copy(availableContentLanguages = input.contentLanguages))
            is Input.SetUserSelected -> flowOf(state.copy(userSelectedContentLanguages = input.contentLanguages))
        }
    }

    private fun toggle(contentLanguage: ContentLanguage): Flow<State> {
        // Toggles against the effective selection, so a fallback phone language counts as
        // selected.
        val newUserSelected = if (contentLanguage in state.selectedContentLanguages) {
            state.selectedContentLanguages.minus(contentLanguage)
        } else {
            state.selectedContentLanguages.plus(contentLanguage)
        }.ifEmpty {
            return flowOf(state)
        }

        // The flow is cold, so the bridge write runs only once it is collected. The emitted copy
        // reads state at that moment.
        return flow {
            runCatching {
                localUserBridge.setSelectedContentLanguages(newUserSelected)
            }.onSuccess {
                emit(state.copy(userSelectedContentLanguages = newUserSelected))
            }.onFailure {
                if (it !is CancellationException) {
                    FirebaseCrashlytics.getInstance().recordException(it)
                    it.printStackTrace()
                    // On failure the current state is re-emitted, so the toggle is dropped. On
                    // cancellation nothing is emitted.
                    emit(state)
                }
            }
        }
    }

}
