/*
 * Declares a single top-level compile-time Boolean constant whose value is false.
 */
package io.intercom.android.sdk.m5.conversation.usecase

const val sendVideoAsVideoFile = false
