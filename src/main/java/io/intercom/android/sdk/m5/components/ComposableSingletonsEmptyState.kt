/*
 * Holds fixed composable lambdas that build a messages empty state, each later one reusing an
 * earlier one as its content.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import io.intercom.android.sdk.R

object ComposableSingletonsEmptyStateKt {
    internal val lambda_1 =
        emptyStateLambda1
    internal val lambda_2 =
        emptyStateLambda2
    internal val lambda_3 =
        emptyStateLambda3
    internal val lambda_4 =
        emptyStateLambda4
    /**
     * Fixed title, subtitle and icon; lambda_4 fills the actions slot and is read only when this
     * lambda runs.
     */
    internal val lambda_5: @Composable () -> Unit = {
        EmptyState(
            title = "No messages",
            subtitle = "Messages from the team, queries and support tickets will be visible here",
            iconId = R.drawable.intercom_messages_icon,
            actions = ComposableSingletonsEmptyStateKt.lambda_4
        )
    }
    /**
     * Places the lambda_5 empty state inside a default Material Surface.
     */
    internal val lambda_6: @Composable () -> Unit = {
        Surface(
            content = ComposableSingletonsEmptyStateKt.lambda_5
        )
    }
}
