/*
 * Registers two ticket detail destinations in a Compose navigation graph and draws ticket state
 * inside a scaffold. Both destinations read a Parcelable TransitionArgs from the back stack entry
 * to pick their enter, exit, pop-enter and pop-exit animations, and fall back to a default
 * TransitionArgs. Each one creates a TicketDetailViewModel scoped to the local
 * ViewModelStoreOwner, or to the root activity when there is none. It collects that view model's
 * state flow and passes it to TicketDetailScreen. The back callback either pops the graph or hands
 * back handling to the activity, and the CTA callback opens a conversation after removing any
 * CONVERSATION entry.
 */
package io.intercom.android.sdk.m5.navigation

import androidx.activity.ComponentActivity
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navOptions
import io.intercom.android.sdk.m5.components.TopActionBar
import io.intercom.android.sdk.m5.convomessenger.getConversationalMessengerEnabled
import io.intercom.android.sdk.m5.navigation.transitions.TransitionArgs
import io.intercom.android.sdk.m5.navigation.transitions.getTransitionArgNavType
import io.intercom.android.sdk.tickets.TicketDetailContent
import io.intercom.android.sdk.tickets.TicketDetailErrorScreen
import io.intercom.android.sdk.tickets.TicketDetailState
import io.intercom.android.sdk.tickets.TicketDetailViewModel
import io.intercom.android.sdk.tickets.TicketDetailsLoadingScreen
import io.intercom.android.sdk.tickets.TicketLaunchedFrom
import io.intercom.android.sdk.ui.R
import io.intercom.android.sdk.ui.extension.getParcelableObject

/**
 * These keys appear both in the route templates and in the bundle lookups below, so renaming one
 * side alone makes the lookup miss and fall back to its default.
 */
const val TICKET_ID = "ticket_id"
const val LAUNCHED_FROM = "from"

const val SHOW_SUBMISSION_CARD = "show_submission_card"

fun NavGraphBuilder.ticketDetailDestination(
    navController: NavHostController,
    rootActivity: ComponentActivity,
) {
    // This route has no path segment, so it carries no ticket id, only optional query arguments,
    // for example TICKET_DETAIL?show_submission_card=true.
    val route =
        "TICKET_DETAIL?$SHOW_SUBMISSION_CARD={$SHOW_SUBMISSION_CARD}" +
            "&transitionArgs={transitionArgs}"

    composable(
        route,
        arguments =
            listOf(
                navArgument(SHOW_SUBMISSION_CARD) { type = NavType.BoolType },
                navArgument("transitionArgs") {
                    // The default means a navigate call that omits transitionArgs still produces a
                    // value, so the transition lambdas always have something to read.
                    type = getTransitionArgNavType()
                    defaultValue = TransitionArgs()
                },
            ),
        enterTransition = {
            targetState
                .getParcelableObject("transitionArgs", TransitionArgs::class.java, TransitionArgs())
                .enter.transition()
        },
        exitTransition = {
            initialState
                .getParcelableObject("transitionArgs", TransitionArgs::class.java, TransitionArgs())
                .exit.transition()
        },
        popEnterTransition = {
            targetState
                .getParcelableObject("transitionArgs", TransitionArgs::class.java, TransitionArgs())
                .popEnter.transition()
        },
        popExitTransition = {
            initialState
                .getParcelableObject("transitionArgs", TransitionArgs::class.java, TransitionArgs())
                .popExit.transition()
        },
    ) {
        // If the bundle or the key is missing, the submission card stays hidden.
        val showSubmissionCard = it.arguments?.getBoolean(SHOW_SUBMISSION_CARD) ?: false
        // No ticket id is available on this route, so the view model is always launched with a
        // Conversation origin.
        val viewModel: TicketDetailViewModel =
            TicketDetailViewModel.create(
                LocalViewModelStoreOwner.current ?: rootActivity,
                TicketLaunchedFrom.Conversation(),
                getConversationalMessengerEnabled(),
            )
        // collectAsState makes this block recompose on each emission, and reading .value right
        // away gives the current state for this pass.
        val ticketDetailState = viewModel.stateFlow.collectAsState().value
        TicketDetailScreen(
            ticketDetailState = ticketDetailState,
            onBackClicked = { onBackClicked(navController, rootActivity) },
            onConversationCTAClicked = { conversationId, isConversationalMode ->
                onConversationCTAClicked(navController, conversationId, isConversationalMode)
            },
            showSubmissionCard = showSubmissionCard,
        )
    }

    // Here the ticket id is a required path segment and from is an optional query, for example
    // TICKET_DETAIL/123?from=conversation.
    val ticketDestinationRoute =
        "TICKET_DETAIL/{$TICKET_ID}?$LAUNCHED_FROM={$LAUNCHED_FROM}" +
            "&transitionArgs={transitionArgs}"
    composable(
        ticketDestinationRoute,
        arguments =
            listOf(
                navArgument(TICKET_ID) { type = NavType.StringType },
                navArgument(LAUNCHED_FROM) {
                    type = NavType.StringType
                    // Nullable with a default, so a call that omits from or passes null reaches
                    // the screen as from_tickets_space.
                    nullable = true
                    defaultValue = "from_tickets_space"
                },
                navArgument("transitionArgs") {
                    type = getTransitionArgNavType()
                    defaultValue = TransitionArgs()
                },
            ),
        enterTransition = {
            targetState
                .getParcelableObject("transitionArgs", TransitionArgs::class.java, TransitionArgs())
                .enter.transition()
        },
        exitTransition = {
            initialState
                .getParcelableObject("transitionArgs", TransitionArgs::class.java, TransitionArgs())
                .exit.transition()
        },
        popEnterTransition = {
            targetState
                .getParcelableObject("transitionArgs", TransitionArgs::class.java, TransitionArgs())
                .popEnter.transition()
        },
        popExitTransition = {
            initialState
                .getParcelableObject("transitionArgs", TransitionArgs::class.java, TransitionArgs())
                .popExit.transition()
        },
    ) { navBackStackEntry ->
        var ticketId = navBackStackEntry.arguments?.getString(TICKET_ID) ?: ""
        // var, because the intent values below can override these route values.
        var from =
            navBackStackEntry.arguments?.getString(LAUNCHED_FROM) ?: "from_tickets_space"

        // Opened as the first screen: take the ticket from the activity's intent
        if (navController.previousBackStackEntry == null) {
            // The when has no else branch, so any other args type leaves the ticket id and from
            // taken from the route untouched. This only runs when there is no previous entry,
            // which means this screen is the first one in the graph.
            when (val args = getArgsForIntent(rootActivity.intent)) {
                is IntercomRootActivityArgs.TicketDetailsScreenArgs -> {
                    ticketId = args.ticketId
                    from = args.from
                }
            }
        }

        val viewModel: TicketDetailViewModel =
            TicketDetailViewModel.create(
                LocalViewModelStoreOwner.current ?: rootActivity,
                when {
                    // Only the exact string conversation maps to Conversation, and that drops the
                    // ticket id. Any other value passes both fields on, so ticketId 123 with the
                    // default from gives Other(123, from_tickets_space).
                    from == "conversation" -> TicketLaunchedFrom.Conversation()
                    else ->
                        TicketLaunchedFrom.Other(
                            ticketId = ticketId,
                            launchedFrom = from,
                        )
                },
                getConversationalMessengerEnabled(),
            )
        // Same state collection as the first destination, but without showSubmissionCard, so the
        // parameter's default of false applies.
        val ticketDetailState = viewModel.stateFlow.collectAsState().value
        TicketDetailScreen(
            ticketDetailState = ticketDetailState,
            onBackClicked = { onBackClicked(navController, rootActivity) },
            onConversationCTAClicked = { conversationId, isConversationalMode ->
                onConversationCTAClicked(navController, conversationId, isConversationalMode)
            },
        )
    }
}

/**
 * With no earlier entry, navigateUp has nothing in the graph to return to, so back handling goes
 * to the activity's dispatcher instead.
 */
private fun onBackClicked(
    navController: NavHostController,
    rootActivity: ComponentActivity,
) {
    when (navController.previousBackStackEntry) {
        null -> {
            // Nothing to navigate back to inside the graph, so the activity handles back
            rootActivity.onBackPressedDispatcher.onBackPressed()
        }
        else -> {
            navController.navigateUp()
        }
    }
}

/**
 * openConversation receives popUpTo on CONVERSATION with inclusive set. That removes a matching
 * entry, and everything above it, before the new conversation is pushed, so repeated ticket and
 * conversation hops do not stack duplicates.
 */
private fun onConversationCTAClicked(
    navController: NavHostController,
    conversationId: String,
    isConversationalMode: Boolean,
) {
    navController.openConversation(
        conversationId = conversationId,
        conversationalMode = isConversationalMode,
        navOptions =
            navOptions {
                popUpTo("CONVERSATION") {
                    inclusive = true
                }
            },
    )
}

/**
 * The title comes only from the content state and is empty while loading or on error. The body is
 * chosen from the state below.
 */
@Composable
fun TicketDetailScreen(
    ticketDetailState: TicketDetailState,
    onBackClicked: () -> Unit = {},
    onConversationCTAClicked: (String, Boolean) -> Unit = { _, _ -> },
    showSubmissionCard: Boolean = false,
) {
    Scaffold(
        modifier = Modifier.testTag("ticket_detail_screen"),
        topBar = {
            TopActionBar(
                title = (ticketDetailState as? TicketDetailState.TicketDetailContentState)?.ticketName ?: "",
                onBackClicked = onBackClicked,
                backIcon = R.drawable.intercom_ic_close,
                backgroundColor = MaterialTheme.colors.surface,
                contentColor = MaterialTheme.colors.onSurface,
            )
        },
    ) {
        it.a()
        when {
            // Initial and Loading both show the loading screen. A state that matches none of the
            // three branches draws no body at all.
            ticketDetailState == TicketDetailState.Initial ||
                ticketDetailState == TicketDetailState.Loading -> {
                TicketDetailsLoadingScreen()
            }

            ticketDetailState is TicketDetailState.Error -> {
                TicketDetailErrorScreen(ticketDetailState.errorState)
            }

            ticketDetailState is TicketDetailState.TicketDetailContentState -> {
                // Keying remember on the callback and the state rebuilds the lambda only when
                // either one changes. The String passed in by TicketDetailContent is ignored, and
                // the conversation id and mode come from the current state.
                val onCta =
                    remember(onConversationCTAClicked, ticketDetailState) {
                        { _: String ->
                            onConversationCTAClicked(
                                ticketDetailState.conversationId,
                                ticketDetailState.isConversationalMode,
                            )
                        }
                    }
                TicketDetailContent(
                    ticketDetailContentState = ticketDetailState,
                    onConversationCTAClicked = onCta,
                    showSubmissionCard = showSubmissionCard,
                )
            }
        }
    }
}
