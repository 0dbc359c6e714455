/*
 * Writes a given UserMessagesAccordingUsage into CardCaptureActivity's package-private
 * userMessages field through a single static setter.
 */
package com.alviRel.haystack.ui.cardCapture;

import com.alviRel.haystack.common.UserMessagesAccordingUsage;

public final class CardCaptureActivity_MembersInjector {
    public static void injectUserMessages(CardCaptureActivity instance, UserMessagesAccordingUsage userMessages) {
        instance.userMessages = userMessages;
    }
}
