/*
 * Declares a Dagger subcomponent whose generated builder creates the injector that fills
 * dependencies into CallReceiver instances.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.receivers.CallReceiver;

import dagger.android.AndroidInjector;

public abstract class BroadcastReceiverBuilder_BindCallReceiver {
    public interface CallReceiverSubcomponent extends AndroidInjector<CallReceiver> {
        /**
         * Dagger generates this builder's concrete implementation.
         */
        abstract class Builder extends AndroidInjector.Builder<CallReceiver> {}
    }
}
