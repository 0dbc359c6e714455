package io.intercom.android.sdk.m5.components

import androidx.compose.runtime.Composable

// Composable content that draws nothing
internal val emptyHomeItemContent: @Composable () -> Unit = {}
