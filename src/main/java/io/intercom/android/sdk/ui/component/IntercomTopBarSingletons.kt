/*
 * Holds fixed composable lambdas that call IntercomTopBar with hard-coded title and description
 * strings, varying only the icon and alignment arguments; the empty row-scoped lambda draws
 * nothing.
 */
package io.intercom.android.sdk.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import io.intercom.android.sdk.ui.R
import io.intercom.android.sdk.ui.common.IntercomTopBarState

internal val intercomTopBarLambda1: @Composable RowScope.() -> kotlin.Unit = {}

internal val intercomTopBarLambda2: @Composable () -> kotlin.Unit = {
    IntercomTopBar(
        Modifier,
        IntercomTopBarState(R.drawable.intercom_ic_back, "TopBar Title", "Description"),
        Alignment.CenterHorizontally
    )
}

/**
 * Passing null as the icon and leaving out alignment renders the no-icon case with that
 * parameter's default value.
 */
internal val intercomTopBarLambda3: @Composable () -> kotlin.Unit = {
    IntercomTopBar(
        Modifier,
        IntercomTopBarState(null, "TopBar Title", "Description")
    )
}
