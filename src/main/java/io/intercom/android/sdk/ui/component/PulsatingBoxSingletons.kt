/*
 * Holds composable lambdas that run PulsatingBox as active, with a target scale of 1.5, around a
 * fixed magenta square.
 */
package io.intercom.android.sdk.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Typed with a BoxScope receiver so it can be passed as PulsatingBox's content; draws a 100 dp
 * magenta square.
 */
internal val pulsatingBoxLambda1: @Composable BoxScope.() -> kotlin.Unit = {
    Spacer(Modifier.size(100.dp).background(Color.Magenta))
}

internal val pulsatingBoxLambda2: @Composable () -> kotlin.Unit = {
    PulsatingBox(
        targetScale = 1.5f,
        isActive = true,
        content = pulsatingBoxLambda1
    )
}
