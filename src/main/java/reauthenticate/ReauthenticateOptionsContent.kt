/*
 * Renders the provider list into a ComposeView as a column of full-width, 40 dp tall sign-in
 * buttons spaced 16 dp apart. Each button's style comes from the provider id, and a tap reports
 * that provider to the listener.
 */
package reauthenticate

import app.model.ProviderIdentity
import app.signin.method.signInButtonStyled
import app.signin.method.signInStyle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ReauthenticateOptionsContent {

    fun setProviders(composeView: ComposeView, providers: List<ProviderIdentity>, listener: ProviderSelectionListener?) {
        // Calling this again replaces the previous content, so the list is redrawn from the given
        // providers.
        composeView.setContent {
            Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                providers.forEach { provider ->
                    val style = provider.providerId.signInStyle(true)
                    // With a null listener, the buttons still show but taps do nothing, because of
                    // the safe call.
                    signInButtonStyled(
                        style,
                        { listener?.onProviderSelected(provider) },
                        Modifier
                            .fillMaxWidth()
                            .height(40.dp),
                        TextAlign.Start,
                        14.sp
                    )
                }
            }
        }
    }
}
