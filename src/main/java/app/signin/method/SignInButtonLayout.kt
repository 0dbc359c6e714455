/*
 * Builds a centred column of sign-in buttons, spaced 8dp apart, from an ordered list of providers.
 * The first two providers get full-width buttons. The remaining providers are grouped two at a
 * time into rows of half-width buttons. Each button takes its look from the provider's
 * signInStyle() and reports its own provider through onProviderClick.
 */
package app.signin.method

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alviRel.haystack.ui.signIn.providers.ProviderID

@Composable
fun SignInButtonLayout(providers: List<ProviderID>, onProviderClick: (ProviderID) -> Unit, modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The first two providers get full-width buttons, the rest are laid out in pairs
        providers.take(2).forEach { providerID ->
            signInButtonStyled(
                style = providerID.signInStyle(),
                onClick = { onProviderClick(providerID) },
                modifier = Modifier.fillMaxWidth()
            )
        }
        // With five providers, drop leaves the third to fifth, and chunked yields [third, fourth]
        // and [fifth], giving one paired row and one full-width button; with two or fewer
        // providers this loop does nothing.
        providers.drop(n = 2).chunked(size = 2).forEach { providerIDs ->
            if (providerIDs.size > 1) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    providerIDs.forEach { providerID ->
                        halfSignInButtonStyled(
                            style = providerID.signInStyle(),
                            onClick = { onProviderClick(providerID) },
                            modifier = Modifier.weight(weight = 1f)
                        )
                    }
                }
            } else {
                // A one-element chunk can only be the last one, when an odd number of providers
                // follows the first two, so it gets a full-width button rather than a lone
                // half-width one.
                signInButtonStyled(
                    style = providerIDs[0].signInStyle(),
                    onClick = { onProviderClick(providerIDs[0]) },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
