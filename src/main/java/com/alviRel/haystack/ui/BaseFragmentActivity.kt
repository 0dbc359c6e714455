/*
 * Base activity that gets its Dagger members injected before super.onCreate and serves as the
 * injector for its fragments through HasAndroidInjector. It keeps one CompositeSubscription tied
 * to the started state: onStop unsubscribes it and onStart replaces it, so subclasses should add
 * subscriptions on or after onStart.
 */
package com.alviRel.haystack.ui

import android.os.Bundle
import app.activity.injection.BaseActivity
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription

abstract class BaseFragmentActivity(name: String) : BaseActivity(name), HasAndroidInjector {
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * The private setter means only this class swaps in a new composite; subclasses only read the
     * current one.
     */
    protected var subscriptions = CompositeSubscription()
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so androidInjector is set before fragments restored
        // in super.onCreate ask for it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // onStop unsubscribes the composite, which then cancels anything added later; isUnsubscribed() decides
        // whether a fresh one replaces it.
        if (subscriptions.isUnsubscribed()) {
            subscriptions = CompositeSubscription()
        }
    }

    override fun onStop() {
        super.onStop()
        subscriptions.unsubscribe()
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }
}
