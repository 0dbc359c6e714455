/*
 * Holds the reauthentication flow as a small state machine in a BehaviorSubject. The subject
 * starts at Options and replays its latest state to every new subscriber. Choosing a provider
 * moves Options to PASSWORD. A back press moves PASSWORD to Options and any other state to Closed.
 * Either success callback moves the flow to Idle.
 */
package com.alviRel.haystack.ui.reauthenticate

import app.model.ProviderIdentity
import app.ui.DisposableViewModel
import com.alviRel.haystack.ui.ToolbarViewModel
import reauthenticate.ProviderOptionsActions
import reauthenticate.ReauthenticationCallback
import rx.Observable
import rx.subjects.BehaviorSubject

class ReauthenticateViewModel : DisposableViewModel(), ToolbarViewModel, ProviderOptionsActions,
                                ReauthenticationCallback {
    private val state: BehaviorSubject<ReauthenticateState> =
            BehaviorSubject.create(ReauthenticateState.Options)

    fun getState(): Observable<ReauthenticateState> {
        return state
    }

    override fun onBackPressed() {
        retry()
    }

    override fun onSuccess() {
        state.onNext(ReauthenticateState.Idle)
    }

    override fun onProviderChosen(providerIdentity: ProviderIdentity?) {
        // Choices that arrive outside Options are ignored; the !! throws if a null identity
        // arrives while in Options.
        if (state.value == ReauthenticateState.Options) {
            state.onNext(ReauthenticateState.PASSWORD(providerIdentity!!))
        }
    }

    // Going back from password entry returns to the options; otherwise the screen closes
    fun retry() {
        if (state.value is ReauthenticateState.PASSWORD) {
            state.onNext(ReauthenticateState.Options)
        } else {
            state.onNext(ReauthenticateState.Closed)
        }
    }

    override fun onReauthenticated() {
        state.onNext(ReauthenticateState.Idle)
    }

    sealed class ReauthenticateState {
        object Idle : ReauthenticateState()
        object Options : ReauthenticateState()
        data class PASSWORD(val providerIdentity: ProviderIdentity) : ReauthenticateState()
        object Closed : ReauthenticateState()
    }
}
