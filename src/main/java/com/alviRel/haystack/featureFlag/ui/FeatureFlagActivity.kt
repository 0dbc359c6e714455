/*
 * Hosts the feature flag screen in Compose, with its ViewModel built by an injected factory. Reset
 * and toggle events go straight to the ViewModel. Restart relaunches the whole app process.
 */
package com.alviRel.haystack.featureFlag.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.featureflag.ui.FeatureFlagScreen
import app.featureflag.ui.FeatureFlagViewModel
import com.alviRel.haystack.ui.ViewModelFactory
import com.jakewharton.processphoenix.ProcessPhoenix
import dagger.android.AndroidInjection
import javax.inject.Inject

class FeatureFlagActivity : ComponentActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel: FeatureFlagViewModel by viewModels {
        viewModelFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so viewModelFactory is set before anything in the
        // activity can touch it. The viewModels delegate is lazy and reads the factory only on
        // first access inside setContent.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        setContent {
            MaterialTheme {
                // Each new uiState value recomposes the screen.
                val uiState by viewModel.uiState.collectAsState()
                FeatureFlagScreen(
                    uiState = uiState,
                    onReset = viewModel::reset,
                    onFeatureFlagChange = viewModel::toggleFlag,
                    onRestart = ::restartApplication,
                )
            }
        }
    }

    private fun restartApplication() {
        // Kills and relaunches the process, so all in-memory state is lost and rebuilt on start.
        ProcessPhoenix.triggerRebirth(this)
    }
}
