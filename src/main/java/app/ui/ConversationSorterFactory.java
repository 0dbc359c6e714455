/*
 * Dagger factory that builds an IntercomSupport from an Intercom.Companion and an IntercomService.
 * get() asks both providers for a value on every call and passes them to newInstance, so each call
 * yields a new IntercomSupport; create and newInstance let component code obtain the factory or an
 * instance without calling the constructors.
 */
package app.ui;

import io.intercom.android.sdk.Intercom;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.intercom.IntercomService;

public final class ConversationSorterFactory implements Factory<IntercomSupport> {
    private final Provider<Intercom.Companion> companionProvider;

    private final Provider<IntercomService> trackerProvider;

    public ConversationSorterFactory(Provider<Intercom.Companion> companionProvider, Provider<IntercomService> trackerProvider) {
        this.companionProvider = companionProvider;
        this.trackerProvider = trackerProvider;
    }

    public static ConversationSorterFactory create(Provider<Intercom.Companion> companionProvider, Provider<IntercomService> trackerProvider) {
        return new ConversationSorterFactory(companionProvider, trackerProvider);
    }

    public static IntercomSupport newInstance(Intercom.Companion intercom, IntercomService tracker) {
        return new IntercomSupport(intercom, tracker);
    }

    @Override
    public IntercomSupport get() {
        return newInstance(companionProvider.get(), trackerProvider.get());
    }
}
