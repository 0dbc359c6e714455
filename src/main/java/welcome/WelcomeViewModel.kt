/*
 * Holds welcome-screen state: a loading flag the fragment waits on, and a header state built from
 * the loaded user.
 */
package welcome

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.signin.DataSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import utils.coroutines.asFlow
import kotlin.time.Duration.Companion.seconds

class WelcomeViewModel(
    private val getUserInteractor: DataSource,
    private val isNewUser: Boolean,
) : ViewModel() {

    interface WelcomeViewModelFactory {
        fun create(isNewUser: Boolean): WelcomeViewModel
    }

    /**
     * Starts false; the first launch in init is its only writer, and it does not wait for the user
     * load to finish.
     */
    private val mutableLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = mutableLoading.asStateFlow()
    /**
     * Begins with only isNewUser known; email, name and avatarUrl stay null until the first user
     * arrives.
     */
    private val mutableUiState = MutableStateFlow(WelcomeUiState(null, isNewUser, null, null))
    val uiState = mutableUiState.asStateFlow()

    /*
    Asynchronously load a user object.
    Wait for a few seconds before reporting loading as done.
     */
    init {
        viewModelScope.launch {
            delay(3.seconds)
            mutableLoading.update { true }
        }
        viewModelScope.launch {
            // Each emitted user overwrites email (taken from getUserName), name and avatarUrl,
            // while isNewUser keeps its constructor value.
            getUserInteractor.load().asFlow().collect { user ->
                mutableUiState.update { ui ->
                    ui.copy(
                        email = user.getUserName(),
                        name = user.name,
                        avatarUrl = user.photoUrl,
                    )
                }
            }
        }
    }
}
